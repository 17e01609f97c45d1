/*
 * Offers a menu of the two attribute control charts. It builds a two-item list of title and
 * description pairs from string resources, shows it through the custom adapter, and opens the
 * p-chart screen or the c-chart screen when the matching row is tapped.
 */
package es.dortavex.statisticalprocesscontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class SpcAtributos extends Activity {

	private ArrayList<Custom> fetch = new ArrayList<Custom>();
	private CustomAdapter adapter;
	private ListView lv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inicio);

		String pchart = getString(R.string.pchart);
		String pchartdesc = getString(R.string.pchartdesc);
		String cchart = getString(R.string.cchart);
		String cchartdesc = getString(R.string.cchartdesc);
		Custom pchartItem = new Custom(pchart,pchartdesc);
		Custom cchartItem = new Custom(cchart,cchartdesc);

		fetch.add(pchartItem);
		fetch.add(cchartItem);

		lv = (ListView)findViewById(R.id.spclistview);
		adapter = new CustomAdapter(this,R.id.spclistview,fetch);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(
			new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position, long id) {
					// Row positions follow the order in which items were added to fetch, so
					// reordering or adding items needs this switch changed too; other positions do
					// nothing.
					switch (position) {

						case 0: 
							Intent pchartIntent = new Intent(SpcAtributos.this, Pchart.class);
								startActivity(pchartIntent);
								break;
						case 1:
							Intent cchartIntent = new Intent(SpcAtributos.this, Cchart.class);
								startActivity(cchartIntent);
							break;
					}
				}
			}
		);
	}
}
