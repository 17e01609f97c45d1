/*
 * Start screen listing four menu entries, each a title and a description from string resources,
 * shown through CustomAdapter. A tap opens the activity for that row, chosen by the row's
 * position. The order in which the items are added to fetch must therefore match the cases of the
 * click listener's switch.
 */
package es.dortavex.statisticalprocesscontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.util.ArrayList;

public class Inicio extends Activity {
	
	private ArrayList<Custom> fetch;
	private ListView lv;
	private CustomAdapter adapter;
	
	/**
	 * The list exists before onCreate fills it, and the adapter is given this same list.
	 */
	public Inicio() {
	     fetch = new ArrayList<Custom>();
	}
	   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inicio);	
		
		String variable = this.getString(R.string.variable);
		String variabledesc = this.getString(R.string.variabledesc);
		
		String attribute = this.getString(R.string.attribute);
		String attributedesc = this.getString(R.string.attributedesc);
		
		String cpk = this.getString(R.string.cpk);
		String cpkdesc = this.getString(R.string.cpkdesc);
		
		String spc = this.getString(R.string.spc);
		String spcdesc = this.getString(R.string.spcdesc);
		
        Custom variableItem = new Custom(variable,variabledesc);
        Custom attributeItem = new Custom(attribute,attributedesc);
        Custom cpkItem = new Custom(cpk,cpkdesc);
        Custom spcItem = new Custom(spc,spcdesc);
 
        fetch.add(variableItem);
        fetch.add(attributeItem);
        fetch.add(cpkItem);
        fetch.add(spcItem);

        lv = (ListView) findViewById(R.id.spclistview);
        // Rows are not built from R.id.spclistview; CustomAdapter.getView inflates its own row
        // layout.
        adapter = new CustomAdapter(this, R.id.spclistview, fetch);
        lv.setAdapter(adapter);
		
        lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
        		// Positions 0 to 3 match the variable, attribute, Cpk and theory items in the
        		// order they were added; any other position does nothing.
        		switch (position) {
	        		case 0:
	    			    Intent variableIntent = new Intent(Inicio.this, SpcVariable.class);
	    			    Inicio.this.startActivity(variableIntent);
	    			    break;
	        		case 1:
	    			    Intent atributosIntent = new Intent(Inicio.this, SpcAtributos.class);
	    			    Inicio.this.startActivity(atributosIntent);
        		    	break;
        		    case 2:
	    			    Intent cpkIntent = new Intent(Inicio.this, Cpk.class);
	    			    Inicio.this.startActivity(cpkIntent);
        		    	break;
        		    case 3:
	    			    Intent theoryIntent = new Intent(Inicio.this, SpcTheory.class);
	    			    Inicio.this.startActivity(theoryIntent);
        		    	break;
        		}
                
            }
        });

	}

}
