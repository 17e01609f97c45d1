/*
 * Provides a form for process capability. The user enters a description, an id, USL, LSL, standard
 * deviation and mean. Every edit re-parses the four numbers, recomputes Cp and the two one-sided
 * Cpk values through Calcula, colours the results, and saves all six inputs to the "pref"
 * preferences. It then rebuilds the chart tab, CpkFragmento2, which reads the same keys. onResume
 * restores the saved inputs before the watchers are added, and the options menu can clear the
 * form, open help, open store pages or show a dialog for several other items.
 */
package es.dortavex.statisticalprocesscontrol;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public class CpkFragmento1 extends SherlockFragment{
	
	/**
	 * Each view field is re-fetched on every resume; the previous EditText reference is compared
	 * with the new one to tell whether watchers are already attached.
	 */
	private EditText descripcion;
	private String descripcionText;
	private EditText idnumeros;
	private String idnumerosText;
	private EditText uslInput;
	private EditText lslInput;
	private EditText sdpInput;
	private EditText meanpInput;
	private String uslText;
	private String lslText;
	private String sdpText;
	private String meanpText;
	/**
	 * The last values that parsed successfully; a field that fails to parse leaves its value here
	 * unchanged.
	 */
	private float uslValue;
	private float lslValue;
	private float sdpValue;
	private float meanpValue;
	private float cpValue;   // resultado del calculo
	private float cpkuValue;
	private float cpklValue;
	/**
	 * This is display text, not a number: it lists both one-sided values inside "min(...)".
	 */
	private String cpkValue;      // el valor que debera ser calculado
	private TextView cpOutput;
	private TextView cpkOutput;
	/**
	 * The "pref" file and its keys are shared with CpkFragmento2, which reads cpusl, cplsl, meanp
	 * and cpsdp to draw its chart.
	 */
	private SharedPreferences misPreferencias;                //Preferencias
	
	
	private int modo=Context.MODE_PRIVATE;                            //Preferencias
	

	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The retained instance keeps these fields across configuration changes, so after a rotation
	// they still point at the old views until onResume replaces them.
	setRetainInstance(true);
	// Without this, onCreateOptionsMenu below would never be called for this fragment.
	setHasOptionsMenu(true);
	}
	
	public View onCreateView(LayoutInflater inflater,
	  ViewGroup container,
	  Bundle savedInstanceState) {
	return inflater.inflate(R.layout.cpkfragmento_1, null);
	 }
	public void onResume() {
	super.onResume();
	// Null on the first resume; after that it is the description view from the previous resume.
	EditText anterior = descripcion;
		// recogida de editText e inserción en las fuentes
	descripcion = (EditText) getActivity().findViewById(R.id.cpDescription);
	idnumeros = (EditText) getActivity().findViewById(R.id.cpIdnumber);
	uslInput = (EditText) getActivity().findViewById(R.id.usl);
	lslInput = (EditText) getActivity().findViewById(R.id.lsl);
	sdpInput = (EditText) getActivity().findViewById(R.id.sdp);
	meanpInput = (EditText) getActivity().findViewById(R.id.mediap);
	cpOutput = (TextView) getActivity().findViewById(R.id.cpValue);
	cpkOutput = (TextView) getActivity().findViewById(R.id.cpkValue);
		
		// On the first resume the fields are filled from the preferences before the watchers
		// below are added, so restoring the saved text does not fire compartir and rewrite them.
		updateValues();
		// Recomputes from the restored numbers and replaces whatever updateValues wrote into the
		// two result views.
		aCalcular();
		// Views that this fragment kept already have their watchers.
		if (descripcion == anterior) return;
	
	/*Text Watchers*/
	descripcion.addTextChangedListener(new TextWatcher() {
	    public void afterTextChanged(Editable s) {
	        
	    }

	    public void beforeTextChanged(CharSequence s, int start,
	        int count, int after) {

	    }

	    public void onTextChanged(CharSequence s, int start,
	        int before, int count) {
	  compartir();
	  
	    }
	});
	
	idnumeros.addTextChangedListener(new TextWatcher() {
	    public void afterTextChanged(Editable s) {
	        
	    }

	    public void beforeTextChanged(CharSequence s, int start,
	        int count, int after) {

	    }

	    public void onTextChanged(CharSequence s, int start,
	        int before, int count) {
	  compartir();
	  
	    }
	});
	
	uslInput.addTextChangedListener(new TextWatcher() {
	    public void afterTextChanged(Editable s) {
	        
	    }

	    public void beforeTextChanged(CharSequence s, int start,
	        int count, int after) {

	    }

	    public void onTextChanged(CharSequence s, int start,
	        int before, int count) {
	  compartir();
	  
	    }
	});
	
	lslInput.addTextChangedListener(new TextWatcher() {
	    public void afterTextChanged(Editable s) {
	        
	    }

	    public void beforeTextChanged(CharSequence s, int start,
	        int count, int after) {

	    }

	    public void onTextChanged(CharSequence s, int start,
	        int before, int count) {
	  compartir();
	  
	    }
	});
	
	sdpInput.addTextChangedListener(new TextWatcher() {
	    public void afterTextChanged(Editable s) {
	        
	    }

	    public void beforeTextChanged(CharSequence s, int start,
	        int count, int after) {

	    }

	    public void onTextChanged(CharSequence s, int start,
	        int before, int count) {
	  compartir();
	  
	    }
	});
	
	meanpInput.addTextChangedListener(new TextWatcher() {
	    public void afterTextChanged(Editable s) {
	        
	    }

	    public void beforeTextChanged(CharSequence s, int start,
	        int count, int after) {

	    }

	    public void onTextChanged(CharSequence s, int start,
	        int before, int count) {
	  compartir();
	  
	    }
	});
	
	}
	
	 public void compartir(){ 
		   
		    // The two texts are saved as typed, with no validation.
		    idnumerosText = idnumeros.getText().toString();
		    descripcionText = descripcion.getText().toString();
		    
	    try{
	    	// Empty or malformed text throws NumberFormatException; the value keeps its previous
	    	// number. For example, deleting the whole USL text leaves uslValue at its last parsed
	    	// value, and that value is what gets saved.
	    	uslValue = Float.valueOf(uslInput.getText().toString());
	    	}
	    	catch (NumberFormatException nfe) {
	    		nfe.printStackTrace();
	    	}
	     
	    try{
	    	lslValue = Float.valueOf(lslInput.getText().toString());
	    	}
	    	catch (NumberFormatException nfe) {
	    		nfe.printStackTrace();
	    	}
	     	
	    	try{
	    	sdpValue = Float.valueOf(sdpInput.getText().toString());
	    	}
	    	catch (NumberFormatException nfe) {
	    		nfe.printStackTrace();
	    	}
	    	
		    try{
		    	meanpValue = Float.valueOf(meanpInput.getText().toString());
		    	}
		    	catch (NumberFormatException nfe) {
		    		nfe.printStackTrace();
		    	}
		   
		    // Computing before saving makes the result views match the values about to be stored.
		    aCalcular();
		
		 misPreferencias = getActivity().getSharedPreferences("pref", modo);    //Preferencias
	     SharedPreferences.Editor miEditor = misPreferencias.edit();
	     miEditor.putString("cpidnum", idnumerosText);	
	     miEditor.putString("cpdescripcion", descripcionText);
	     miEditor.putFloat("cpusl", uslValue);
	     miEditor.putFloat("cplsl", lslValue);
	     miEditor.putFloat("cpsdp", sdpValue);
	     miEditor.putFloat("meanp", meanpValue);
	     // commit writes synchronously, so the chart rebuilt below already reads the new values.
	     miEditor.commit();  
	     // The tag is set by CpkFragmento2 in its onCreateView, so it stays null until the chart
	     // tab has been created once; until then nothing is refreshed.
	     String TabOfFragmentB=((Cpk) getActivity()).getTabFragmentB();
			if (TabOfFragmentB!= null) {
				CpkFragmento2 fragmentB = (CpkFragmento2) getActivity().getSupportFragmentManager()
						.findFragmentByTag(TabOfFragmentB);
				FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
				// Detaching and re-attaching destroys and recreates the chart fragment's view, so
				// its onCreateView rereads the preferences and builds a new graph.
				ft.detach(fragmentB);
				ft.attach(fragmentB);
				ft.commit();
			}
	  
	 }
	
	 /**
	  * Missing keys default to "" for the texts and 0 for the numbers, so a first run shows "0.0"
	  * in every numeric field.
	  */
	 public void updateValues(){     // toma valores de los shared preferences 
	     
		 
		 misPreferencias = getActivity().getSharedPreferences("pref", modo);   //Preferencias
		 idnumerosText=misPreferencias.getString("cpidnum", "");
		 descripcionText = misPreferencias.getString("cpdescripcion", "");
		 uslValue = misPreferencias.getFloat("cpusl", 0);
		 lslValue = misPreferencias.getFloat("cplsl", 0);
		 sdpValue = misPreferencias.getFloat("cpsdp", 0);
		 meanpValue = misPreferencias.getFloat("meanp", 0);
		
		     
		        idnumeros.setText(idnumerosText);
			    descripcion.setText(descripcionText);
			    // Float.toString writes the stored value back as text, for example 12.5 becomes
			    // "12.5", which parses back to the same float.
			    uslInput.setText(Float.valueOf(uslValue).toString());
			     
			    lslInput.setText(Float.valueOf(lslValue).toString());
			      
			    sdpInput.setText(Float.valueOf(sdpValue).toString());
			    meanpInput.setText(Float.valueOf(meanpValue).toString());
			    // These show whatever the fields held from the last calculation; on the first
			    // resume cpValue is 0 and cpkValue is still null, which a TextView shows as empty,
			    // and aCalcular overwrites both right after.
			    cpOutput.setText(Float.valueOf(cpValue).toString());
			    cpkOutput.setText(cpkValue);
		 
	 }
	 
	/**
	 * Results come from Calcula; this method only stores them, colours them and decides whether to
	 * show them.
	 */
	private void aCalcular(){    // realiza el calculo
		
		 cpValue=Calcula.getCp(uslValue,lslValue,sdpValue);   // arroja resultado
		 cpkuValue=Calcula.getcpku(uslValue, meanpValue, sdpValue);
		 cpklValue=Calcula.getcpkl(lslValue, meanpValue, sdpValue);
		 // For example, cpku 1.5 and cpkl 0.8 display as "min(1.5, 0.8)".
		 cpkValue="min("+cpkuValue+", "+cpklValue+")";
		 
		 // The threshold is 1: values below it are red, and 1.0 or more is green.
		 if (cpValue<1) cpOutput.setTextColor(Color.RED);
		 else cpOutput.setTextColor(Color.GREEN);
		 
		 // Cpk turns red when either one-sided value is below 1, which matches the minimum of the
		 // two being below 1.
		 if (cpkuValue<1 || cpklValue<1) cpkOutput.setTextColor(Color.RED);
		 else cpkOutput.setTextColor(Color.GREEN);
		 
		 // Results appear only when USL is strictly greater than LSL; equal limits, such as both 0
		 // after clearing the form, take the error branch. The colours above are set in both
		 // cases.
		 if (uslValue>lslValue){
			 cpOutput.setText(Float.valueOf(cpValue).toString());
			 cpkOutput.setText(cpkValue);
		 }
		 else{ 
		  	 
		        // The error is attached to the USL field whichever of the two limits is wrong.
		        uslInput.setError("USL > LSL");
		        cpOutput.setText("");
		        cpkOutput.setText("");
		  }
		 
	}
	
	/*###################################
	 *            ACTION BAR
	 ##################################*/
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	super.onCreateOptionsMenu(menu, inflater);
	// Inflates the items from the cpmenu resource; the case labels below match their ids.
	inflater.inflate(R.menu.cpmenu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	// Handle item selection
		boolean result = true;
	// Every handled case returns true; unknown ids return false so other handlers can take them.
	switch (item.getItemId()) {
	case R.id.cpNuevo:
		//limpia todos los campos
		descripcion.setText("");
		idnumeros.setText("");
	    uslInput.setText("");
	    lslInput.setText("");
	    sdpInput.setText("");
	    meanpInput.setText("");
	    
	     
	    uslValue=0;
	    lslValue=0;
	    sdpValue=0;
	    meanpValue=0;
	    aCalcular();
	    compartir();
	    result=true;
	    break;
		
	case R.id.cpOpen:
		 // This dialog takes its title, message and button labels from string resources; its
		 // positive button opens the store page for a fixed package id, and its negative button
		 // only dismisses it.
		 AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());
         final   String cancel=getResources().getString(R.string.cancel);
         String nofeature=getResources().getString(R.string.nofeature);
         String profeature=getResources().getString(R.string.profeature);
         String gopro=getResources().getString(R.string.gopro);
         alert.setTitle(nofeature);
         alert.setMessage(profeature);
         alert.setPositiveButton(gopro, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Esto es lo que ocurre al pulsar el botón "ok"
					Context context = getActivity();
			    		// A market: URI needs a store app to handle it; when none is installed,
			    		// startActivity throws ActivityNotFoundException and a toast is shown
			    		// instead.
			    		Uri uri = Uri.parse("market://details?id=" + "es.example.statisticalprocesscontrolPro");
			    		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			    		try	{
			    			context.startActivity(goToMarket);
			    		}
			    		catch (ActivityNotFoundException e) {
			    			Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
			    			}
			    					    			
				}
		});

         alert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Esto es lo que ocurre al pulsar el botón cancel
					
				}
		});
            
         alert.show();
         result=true;
	    break;
	   
	    
	// Same dialog as the open item.
	case R.id.cpSave:
		 AlertDialog.Builder alert1=new AlertDialog.Builder(getActivity());
         final   String cancel1=getResources().getString(R.string.cancel);
         String nofeature1=getResources().getString(R.string.nofeature);
         String profeature1=getResources().getString(R.string.profeature);
         String gopro1=getResources().getString(R.string.gopro);
         alert1.setTitle(nofeature1);
         alert1.setMessage(profeature1);
         alert1.setPositiveButton(gopro1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Esto es lo que ocurre al pulsar el botón "ok"
					Context context = getActivity();
			    		Uri uri = Uri.parse("market://details?id=" + "es.example.statisticalprocesscontrolPro");
			    		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			    		try	{
			    			context.startActivity(goToMarket);
			    		}
			    		catch (ActivityNotFoundException e) {
			    			Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
			    			}
			    					    			
				}
		});

         alert1.setNegativeButton(cancel1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Esto es lo que ocurre al pulsar el botón cancel
					
				}
		});
            
         alert1.show();
         result=true;
	    break;
	    
	// Same dialog as the open item.
	case R.id.cpUpdate:
		AlertDialog.Builder alert2=new AlertDialog.Builder(getActivity());
        final   String cancel2=getResources().getString(R.string.cancel);
        String nofeature2=getResources().getString(R.string.nofeature);
        String profeature2=getResources().getString(R.string.profeature);
        String gopro2=getResources().getString(R.string.gopro);
        alert2.setTitle(nofeature2);
        alert2.setMessage(profeature2);
        alert2.setPositiveButton(gopro2, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Esto es lo que ocurre al pulsar el botón "ok"
				Context context = getActivity();
			    		Uri uri = Uri.parse("market://details?id=" + "es.example.statisticalprocesscontrolPro");
			    		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			    		try	{
			    			context.startActivity(goToMarket);
			    		}
			    		catch (ActivityNotFoundException e) {
			    			Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
			    			}
			    					    			
			}
	});

        alert2.setNegativeButton(cancel2, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Esto es lo que ocurre al pulsar el botón cancel
				
			}
	});
           
        alert2.show();
        result=true;
	    break;
	    
	// Same dialog as the open item.
	case R.id.cpDelete:
		AlertDialog.Builder alert3=new AlertDialog.Builder(getActivity());
        final   String cancel3=getResources().getString(R.string.cancel);
        String nofeature3=getResources().getString(R.string.nofeature);
        String profeature3=getResources().getString(R.string.profeature);
        String gopro3=getResources().getString(R.string.gopro);
        alert3.setTitle(nofeature3);
        alert3.setMessage(profeature3);
        alert3.setPositiveButton(gopro3, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Esto es lo que ocurre al pulsar el botón "ok"
				Context context = getActivity();
			    		Uri uri = Uri.parse("market://details?id=" + "es.example.statisticalprocesscontrolPro");
			    		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			    		try	{
			    			context.startActivity(goToMarket);
			    		}
			    		catch (ActivityNotFoundException e) {
			    			Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
			    			}
			    					    			
			}
	});

        alert3.setNegativeButton(cancel3, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Esto es lo que ocurre al pulsar el botón cancel
				
			}
	});
           
        alert3.show();
        result=true;
	    break;

	case R.id.cpHelp :
		// Opens the Help activity; the form's values are already saved, so leaving loses nothing.
		Intent i = new Intent(this.getActivity(), Help.class);
        getActivity().startActivity(i);
        result=true;
		 break;
		    
	    
	case R.id.cpRate:
	    
		Context context = getActivity();
		// Uses this app's own package name, so the store opens this app's page.
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try	{
			context.startActivity(goToMarket);
		}
		catch (ActivityNotFoundException e) {
			Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
			}
	result=true;
	    break;
	    
	    
	case R.id.cpPro:
	   
		Context context1 = getActivity();
    		// Unlike the rate item, this opens the page for the fixed package id used in the
    		// dialogs.
    		Uri uri1 = Uri.parse("market://details?id=" + "es.example.statisticalprocesscontrolPro");
    		Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
    		try	{
    			context1.startActivity(goToMarket1);
    		}
    		catch (ActivityNotFoundException e) {
    			Toast.makeText(context1, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
    			}
     result=true;
	    break;
	    
	
	default:
		result=false;
	}
	return result;
	
	}
   
	
	
	}
