/*
 * Lets the user build a set of equal-sized samples of measured values, keeps them in the private
 * preferences file "pref", and refreshes a sibling tab whenever they change. onResume looks up the
 * views through the hosting activity, restores the id, description, sample size and sample list
 * through updateValues, and then wires the listeners. The add button parses the typed values and
 * appends them as one row only when their count equals sampleCount. compartir then saves
 * everything and detaches and reattaches the fragment tagged by SpcVariable.getTabFragmentB. The
 * row click and most menu items show a dialog whose positive button opens a store listing.
 */
package es.dortavex.statisticalprocesscontrol;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;

public class VarFragmento1 extends SherlockFragment{
	private String ID = "SpcVariablesFragmento1";
	private EditText varLista;
	private Button addNext;
	private SeekBar varSeekBar;
	private TextView varSampleText;
	private String sample;
	/**
	 * Observations required per sample: seekbar progress plus 2, saved under "contador".
	 */
	private int sampleCount;
	/**
	 * Values parsed by the latest press of the add button.
	 */
	private ArrayList<Float> listado;
	private EditText varIdNumber;
	private EditText varDescription;
	private String idnumeros, descripcion;
	private SharedPreferences misPreferencias;
	/**
	 * Access mode used for every preferences lookup in this class.
	 */
	private int modo=Context.MODE_PRIVATE;
	private ArrayAdapter<String> adaptador;
	/**
	 * One formatted row per accepted sample; the adapter wraps this same list, so it is changed in
	 * place and followed by notifyDataSetChanged.
	 */
	private ArrayList<String> sampleList;
	private ListView varListview;
	private Tracker tracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance and its fields across configuration changes, which is why onResume
		// compares view references before adding text watchers.
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; onResume finds the views through getActivity() rather than
		// through this returned view.
		View view = inflater.inflate(R.layout.varfragmento_1, null);
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Remember the previous description view so the end of this method can tell whether the
		// views are the same objects as last time.
		EditText anterior = varDescription;
		
		varDescription = (EditText)getActivity().findViewById(R.id.varDescription);
		varIdNumber = (EditText)getActivity().findViewById(R.id.varIdNumber);
		varLista = (EditText)getActivity().findViewById(R.id.varlista);
		varListview = (ListView)getActivity().findViewById(R.id.varlistview);
		varSeekBar = (SeekBar)getActivity().findViewById(R.id.varseekBar1);
		addNext = (Button) getActivity().findViewById(R.id.varbutton1);
		varSampleText = (TextView)getActivity().findViewById(R.id.varSampleNumber);
		// These defaults are overwritten by updateValues with the stored list and count;
		// updateValues must run after the views above are found because it writes into them.
		sampleList = new ArrayList<String>();
		sampleCount = 2;
		varSampleText.setText("2");
		varSeekBar.setProgress(0);
		updateValues();

		addNext.setOnClickListener(addbutton);
		// Built after updateValues because that method replaces sampleList with a new list; an
		// adapter made earlier would show the old one.
		adaptador = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.row_spinner, sampleList);
		varListview.setAdapter(adaptador);
		varListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View clickedView, final int pos,
					long id) {
				
				final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
				final String variable = getResources().getString(R.string.variable);
                final String eodl = getResources().getString(R.string.editordel);
                String delete = getResources().getString(R.string.delete);
                String cancel = getResources().getString(R.string.cancel);
                String nofeature = getResources().getString(R.string.nofeature);
                String profeature = getResources().getString(R.string.profeature);
                String gopro = getResources().getString(R.string.gopro);
                
				alert.setTitle(nofeature);
				alert.setMessage(eodl + ". " + profeature);

				// Show the selected sample in the dialog
				final EditText input = new EditText(getActivity());
				input.setInputType(InputType.TYPE_CLASS_PHONE);
				input.setText(sampleList.get(pos));
				alert.setView(input);

				alert.setPositiveButton(gopro, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Context context = getActivity();
					Uri uri = Uri.parse("market://details?id=com.example.statisticalprocesscontrolPro");
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					// When no app can open a market: URI, startActivity throws
					// ActivityNotFoundException, and the failure is shown as a toast instead.
					try {
					    context.startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
					    Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
					}
					}
				});

				alert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int whichButton) {
				  }
				});

				alert.show();
			}
		});

		varSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Progress 0 means 2 observations, so progress 3 gives sampleCount 5.
				sampleCount = progress + 2;
				String texto = String.valueOf(progress + 2);
				varSampleText.setText(texto);

			}
		});

		// Views that this fragment kept already have their watchers.
		if (varDescription == anterior) return;
		varDescription.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count){
				// Each keystroke in the description or id field saves all state through compartir
				// and refreshes the other tab.
				compartir();
			}
		});

		varIdNumber.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count){
				compartir();
			}
		});

	}

	public View.OnClickListener addbutton = new View.OnClickListener() {
		String [] temp;
		@Override
		public void onClick(View v) {
			// Same splitting rule as Utilidades: "1.2, 3" gives ["1.2", "3"], while a leading
			// separator gives an empty first token that fails to parse.
			sample = varLista.getText().toString();
			String delimiter="[^0-9.-]+";
			temp = sample.split(delimiter);
			listado = new ArrayList<Float>();
			for (int i=0; i<temp.length; i++) {
				try {
					float f = Float.valueOf(temp[i].trim());
					listado.add(f);
				} catch (NumberFormatException nfe) {
					// A failing token is reported but not added, so the sample can still be
					// accepted when the remaining values match; for example " 4 5" with
					// sampleCount 2 parses to [4.0, 5.0].
					varLista.setError("check list, " + nfe.getMessage());
				}
			}

			int sizeSample = listado.size();

			// Only a sample of exactly sampleCount values is kept, so every row has the same size.
			if(sizeSample == sampleCount && sampleCount != 0) {
				// Locks the sample size once a row exists; only the varNuevo menu action enables
				// the seekbar again.
				varSeekBar.setEnabled(false);
				// Stored as text with a space before each value, e.g. [4.0, 5.0] becomes " 4.0
				// 5.0".
				sampleList.add(Utilidades.floatArrayList2string(listado));
				adaptador.notifyDataSetChanged();
				varLista.setText("");
				compartir();
			} else {
				varLista.setError(sampleCount+" "+"observation values expected");
			}
		}
	};

	public void compartir () {
		// Writes the id, description and sample size, then the sample rows, to "pref"; commit
		// writes synchronously and returns whether it succeeded.
		idnumeros = varIdNumber.getText().toString();
		descripcion = varDescription.getText().toString();
		misPreferencias = getActivity().getSharedPreferences("pref",modo);
		SharedPreferences.Editor editor = misPreferencias.edit();
		editor.putString("idnum", idnumeros);
		editor.putString("descripcion", descripcion);
		editor.putInt("contador", sampleCount);
		editor.commit();
		if (sampleList != null) {
			String [] temporal = Utilidades.ArrayList2StringArray(sampleList);
			saveArray(temporal, "valores", getActivity());
		}

		//Update fragmentB
		String TabOfFragmentB = ((SpcVariable)getActivity()).getTabFragmentB();

		if(TabOfFragmentB != null) {
			VarFragmento2 fragmentB = (VarFragmento2) getActivity().getSupportFragmentManager().findFragmentByTag(TabOfFragmentB);
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			// Detaching and reattaching in one transaction destroys and recreates that fragment's
			// view, so it is rebuilt after the new values are saved.
			ft.detach(fragmentB);
			ft.attach(fragmentB);
			ft.commit();
		}
	}

	/**
	 * Stores the length under name + "_size" and each element under name + "_" + index; two rows
	 * saved as "valores" give valores_size = 2, valores_0 and valores_1. Keys beyond a shorter new
	 * length stay in the file, but loadArray never reads past the stored size.
	 */
	public boolean saveArray(String[] array, String arrayName, Context mContext) {  
		SharedPreferences prefs = mContext.getSharedPreferences("pref", modo);  
		SharedPreferences.Editor editor = prefs.edit();  
		editor.putInt(arrayName + "_size", array.length);  
		for(int i=0;i<array.length;i++)  
			editor.putString(arrayName + "_" + i, array[i]);  
		return editor.commit();  
	} 

	/**
	 * Reads the layout saveArray writes; with nothing saved the size defaults to 0 and the result
	 * is an empty array, and a missing element comes back null.
	 */
	public String[] loadArray(String arrayName, Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("pref",  modo);     
		int size = prefs.getInt(arrayName + "_size", 0);  
		String array[] = new String[size];  
		for(int i=0;i<size;i++)  
			array[i] = prefs.getString(arrayName + "_" + i, null);  
		return array;  
	}
	
	/**
	 * Restores the stored state into the fields and views; a missing count defaults to 2, which is
	 * seekbar progress 0.
	 */
	public void updateValues() {
		misPreferencias = getActivity().getSharedPreferences("pref",modo);
		String [] listaTmp = loadArray("valores", getActivity());
		sampleList = Utilidades.ArrayString2ArrayListString(listaTmp);
		descripcion = misPreferencias.getString("descripcion", "");
		idnumeros = misPreferencias.getString("idnum", "");
		sampleCount = misPreferencias.getInt("contador", 2);
		varDescription.setText(descripcion);
		varIdNumber.setText(idnumeros);
		varSeekBar.setProgress(sampleCount-2);
		varSampleText.setText(String.valueOf(sampleCount));
		// The seekbar stays disabled after a restore, even with no rows, until varNuevo enables
		// it.
		varSeekBar.setEnabled(false);
		
		if(sampleList.size() != 0) {
			adaptador = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.row_spinner, sampleList);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.inicio, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {

		case R.id.varNuevo:
			// Clears the list in place so the adapter, which holds the same list, sees the change.
			// Clearing the two text fields then fires the watchers added in onResume, whose
			// compartir calls save the empty list and count 2.
			sampleList.clear();
			adaptador.notifyDataSetChanged();
			varSeekBar.setEnabled(true);
			sampleCount = 2;
			varSeekBar.setProgress(0);
			varSampleText.setText("2");
			varDescription.setText("");
			varIdNumber.setText("");
			handled = true;
			break;

		// This item and varSave, varUpdate and varDelete each show the same dialog: a message, a
		// button that opens the store listing with the missing-app case turned into a toast, and a
		// cancel button.
		case R.id.varOpen:

			AlertDialog.Builder alert3 = new AlertDialog.Builder(getActivity());
            String cancel3 = getResources().getString(R.string.cancel);
            String nofeature3 = getResources().getString(R.string.nofeature);
            String profeature3 = getResources().getString(R.string.profeature);
            String gopro3 = getResources().getString(R.string.gopro);
            
			alert3.setTitle(nofeature3);
			alert3.setMessage(profeature3);

			alert3.setPositiveButton(gopro3, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Context context = getActivity();
				Uri uri = Uri.parse("market://details?id=com.example.statisticalprocesscontrolPro");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
				    context.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
				    Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
				}
				}
			});

			alert3.setNegativeButton(cancel3, new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) {
			  }
			});

			alert3.show();
			handled = true;
			break;
			
		case R.id.varSave:
			
			AlertDialog.Builder alert2 = new AlertDialog.Builder(getActivity());
            String cancel2 = getResources().getString(R.string.cancel);
            String nofeature2 = getResources().getString(R.string.nofeature);
            String profeature2 = getResources().getString(R.string.profeature);
            String gopro2 = getResources().getString(R.string.gopro);
            
			alert2.setTitle(nofeature2);
			alert2.setMessage(profeature2);

			alert2.setPositiveButton(gopro2, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Context context = getActivity();
				Uri uri = Uri.parse("market://details?id=com.example.statisticalprocesscontrolPro");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
				    context.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
				    Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
				}
				}
			});

			alert2.setNegativeButton(cancel2, new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) {
			  }
			});

			alert2.show();
			handled = true;
			break;
			
		case R.id.varUpdate:
			
			final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            String cancel = getResources().getString(R.string.cancel);
            String nofeature = getResources().getString(R.string.nofeature);
            String profeature = getResources().getString(R.string.profeature);
            String gopro = getResources().getString(R.string.gopro);
            
			alert.setTitle(nofeature);
			alert.setMessage(profeature);

			alert.setPositiveButton(gopro, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Context context = getActivity();
				Uri uri = Uri.parse("market://details?id=com.example.statisticalprocesscontrolPro");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
				    context.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
				    Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
				}
				}
			});

			alert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) {
			  }
			});

			alert.show();
			handled = true;
			break;
			
		case R.id.varDelete:
			AlertDialog.Builder alert4 = new AlertDialog.Builder(getActivity());
            String cancel4 = getResources().getString(R.string.cancel);
            String nofeature4 = getResources().getString(R.string.nofeature);
            String profeature4 = getResources().getString(R.string.profeature);
            String gopro4 = getResources().getString(R.string.gopro);
            
			alert4.setTitle(nofeature4);
			alert4.setMessage(profeature4);

			alert4.setPositiveButton(gopro4, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Context context = getActivity();
				Uri uri = Uri.parse("market://details?id=com.example.statisticalprocesscontrolPro");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
				    context.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
				    Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
				}
				}
			});

			alert4.setNegativeButton(cancel4, new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) {
			  }
			});

			alert4.show();
			handled = true;
			break;
		
		case R.id.varHelp:
			Intent i3 = new Intent(getActivity(), Help.class);
			getActivity().startActivity(i3);
			handled = true;
			break;
			
		case R.id.varRate:
			Context context2 = getActivity();
			// Uses this app's own package name, so the store page opened is the installed app's
			// listing.
			final String rate2 = context2.getPackageName();
			Uri uri2 = Uri.parse("market://details?id=" + rate2);
			Intent goToMarket2 = new Intent(Intent.ACTION_VIEW, uri2);
			try {
			    context2.startActivity(goToMarket2);
			} catch (ActivityNotFoundException e) {
			    Toast.makeText(context2, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
			}
			handled = true;
			break;
			
		case R.id.varPro:
			Context context = getActivity();
			Uri uri = Uri.parse("market://details?id=com.example.statisticalprocesscontrolPro");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
			    context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			    Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
			}
			handled = true;
			break;
		}
		// False for any other item id, so the item is left to other handlers.
		return handled;
	}
}
