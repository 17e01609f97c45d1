/*
 * Edits the inputs of a p chart: a description, id numbers, a sample size and a list of counts.
 * onResume finds the four edit fields in the activity, fills them from the "pref" shared
 * preferences and attaches text watchers. From then on every edit calls compartir. compartir reads
 * the fields, writes them back to the preferences, and detaches and reattaches the fragment shown
 * in the hosting Pchart activity's second tab so its view is rebuilt. The list watcher parses the
 * counts and keeps only those between 0 and the current sample size. The options menu clears the
 * form, opens help, or opens market pages.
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
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

public class PchartFragmento1 extends SherlockFragment {

	/**
	 * Mode used both when saving and when loading the "pref" preferences.
	 */
	private int modo = Context.MODE_PRIVATE;
	private String idnumeros;
	private String descripcion;
	private int sampleSize;
	private String lista;
	/**
	 * Counts accepted from the last parse of the list field; rebuilt on every list edit.
	 */
	private ArrayList<Integer> listado;

	private SharedPreferences misPreferencias;


	private EditText pchartIdNumber;
	private EditText pchartDescription;
	private EditText pchartSize;
	private EditText pchartLista;

	public PchartFragmento1(){

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The retained instance keeps its fields across activity recreation. This is what lets
		// onResume compare the newly found list view with the one it saw before.
		setRetainInstance(true);
		setHasOptionsMenu(true);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fields are looked up later, in onResume, through the activity rather than through
		// this root view.
		View rootView = inflater.inflate(R.layout.pchartfragmento_1, null);
		return rootView;
	}

	@Override
	public void onResume(){
		super.onResume();
		// Captured before the lookups below, so that a resume which finds the same list view again
		// can be recognised.
		EditText anterior = pchartLista;


		pchartDescription = (EditText) getActivity().findViewById(R.id.pchartDescription);
		pchartIdNumber = (EditText) getActivity().findViewById(R.id.pchartIdNumber);
		pchartLista = (EditText) getActivity().findViewById(R.id.pchartList);
		pchartSize = (EditText) getActivity().findViewById(R.id.samplesize);

		// On the first resume saved values are loaded before the watchers are added, so the
		// setText calls do not trigger compartir for each field.
		updateValues();
		// Views that this fragment kept already have their watchers, which have just saved.
		if (pchartLista == anterior) return;

		pchartDescription.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				compartir();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


		pchartIdNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				compartir();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		pchartSize.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				compartir();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		pchartLista.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String sample = pchartLista.getText().toString();
				// Any run of characters other than digits, '.' and '-' separates entries, so "3,
				// 5;7" gives 3, 5 and 7. A token such as "2.5" passes the split but fails the
				// integer parse and sets an error. A leading separator produces an empty first
				// token, which fails the same way.
				String delimiter = "[^0-9.-]+";
				String[] temp = sample.split(delimiter);
				int f;

				listado = new ArrayList<Integer>();
				for (int i=0;i<temp.length;i++) {
					try {
						f = Integer.valueOf(temp[i].trim());
						// Only counts in the range 0 to sampleSize are kept. Out-of-range
						// entries set an error but are dropped silently from the list.
						if (f>=0){
							// The check uses sampleSize as last read by compartir or updateValues,
							// not the value currently typed in the size field.
							if (f<=sampleSize)
								listado.add(f);
							else
								pchartLista.setError(getResources().getString(R.string.ssize)+": "+sampleSize);
						}
						else{
							pchartLista.setError("check for negative values!");
						}
					} catch (NumberFormatException nfe) {
						pchartLista.setError("check list! "+nfe.getMessage());
					}
				}


				// The saved list is rebuilt from the parsed counts rather than from the raw text,
				// and compartir then stores it.
				lista = Utilidades.intArrayList2string(listado);
				compartir();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// On the first resume this stores the loaded values and refreshes the other tab once,
		// since setText ran before any watcher existed.
		compartir();

	}

	/**
	 * este es el metodo que se conecta con el pager.
	 */
	public void compartir(){

		// Called by every watcher, so each keystroke in any field saves all four values and
		// refreshes the other tab.
		idnumeros = pchartIdNumber.getText().toString();
		descripcion = pchartDescription.getText().toString();
		try {
			// If the size text does not parse, for example when it is empty, sampleSize keeps its
			// previous value and that value is saved.
			sampleSize = Integer.valueOf(pchartSize.getText().toString());
		} catch (java.lang.NumberFormatException nfe) {
			nfe.printStackTrace();
		}

		// guardar los datos en las preferencias.
		misPreferencias = getActivity().getSharedPreferences("pref", modo);
		SharedPreferences.Editor editor = misPreferencias.edit();
		editor.putString("pchartidnum", idnumeros);
		editor.putString("pchartdescripcion", descripcion);
		editor.putString("pchartlista", lista);
		editor.putInt("pchartsize", sampleSize);
		// commit writes the preferences synchronously, before the other tab's view is rebuilt
		// below.
		editor.commit();

		// The cast requires the host activity to be Pchart. A null tag means the second tab has no
		// fragment yet, so no refresh is done.
		String TabOfFragmentB = ((Pchart)getActivity()).getTabFragmentB();
		if (TabOfFragmentB!=null){
			PchartFragmento2 fragmentB = (PchartFragmento2)getActivity().getSupportFragmentManager().findFragmentByTag(TabOfFragmentB);
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			// Detaching and then attaching within one transaction makes the fragment manager
			// destroy and recreate that fragment's view.
			ft.detach(fragmentB);
			ft.attach(fragmentB);
			ft.commit();
		}

	}

	/**
	 * este metodo obtiene las preferencias compartidas para que sean leidas por el interfaz.
	 */
	public void updateValues() {

		// leer las preferencias.
		misPreferencias = getActivity().getSharedPreferences("pref", modo);
		// Defaults are used when nothing has been saved: empty strings and a sample size of 2.
		descripcion = misPreferencias.getString("pchartdescripcion", "");
		idnumeros = misPreferencias.getString("pchartidnum", "");
		sampleSize = misPreferencias.getInt("pchartsize", 2);
		lista = misPreferencias.getString("pchartlista", "");

		// On later resumes the watchers are already attached, so each of these setText calls runs
		// compartir.
		pchartDescription.setText(descripcion);
		pchartIdNumber.setText(idnumeros);
		pchartLista.setText(lista);
		pchartSize.setText(Integer.valueOf(sampleSize).toString());
	}

	@SuppressWarnings("unused")
	@Override
	public void onCreateOptionsMenu (Menu menu, MenuInflater inflater){
		super.onCreateOptionsMenu(menu, inflater);
		// Adds the pchartmenu items. They are shown because onCreate calls
		// setHasOptionsMenu(true).
		inflater.inflate(R.menu.pchartmenu, menu);
	}

	@Override
	public boolean onOptionsItemSelected (final MenuItem item){

		boolean devolver = false;

		switch (item.getItemId()) {
		case R.id.pchartNuevo:{
			// Each setText fires that field's watcher, so the form is saved and the other tab
			// refreshed four times. sampleSize is zeroed only after those saves.
			pchartDescription.setText("");
			pchartIdNumber.setText("");
			pchartLista.setText("");
			pchartSize.setText("");
			sampleSize=0;
			devolver = true;
			break;
		}
		case R.id.pchartOpen:{

			// Open, Save, Update and Delete all show this same dialog. Its positive button opens a
			// market page for a different package name.
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			String cancel = getResources().getString(R.string.cancel);
			String nofeature = getResources().getString(R.string.nofeature);
			String profeature = getResources().getString(R.string.profeature);
			String gopro = getResources().getString(R.string.gopro);

			alert.setTitle(nofeature);
			alert.setMessage(profeature);

			alert.setPositiveButton(gopro, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					Context context = getActivity();
					String appPackageName = "es.exampledev.statisticalprocesscontrolPro";
					Uri uri = Uri.parse("market://details?id=" + appPackageName);
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

					try
					{
						// ActivityNotFoundException is thrown when no installed app handles the
						// market: URI, and only a toast is shown then.
						context.startActivity(goToMarket);
					} 
					catch (ActivityNotFoundException e) 
					{
						Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
					}

				}
			});

			alert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Canceled.
				}
			});

			alert.show();
			devolver = true;
			break;

		}
		case R.id.pchartSave:{
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			String cancel = getResources().getString(R.string.cancel);
			String nofeature = getResources().getString(R.string.nofeature);
			String profeature = getResources().getString(R.string.profeature);
			String gopro = getResources().getString(R.string.gopro);

			alert.setTitle(nofeature);
			alert.setMessage(profeature);

			alert.setPositiveButton(gopro, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					Context context = getActivity();
					String appPackageName = "es.exampledev.statisticalprocesscontrolPro";
					Uri uri = Uri.parse("market://details?id=" + appPackageName);
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

					try
					{
						context.startActivity(goToMarket);
					} 
					catch (ActivityNotFoundException e) 
					{
						Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
					}

				}
			});

			alert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Canceled.
				}
			});

			alert.show();
			devolver = true;
			break;
		}
		case  R.id.pchartUpdate:{
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			String cancel = getResources().getString(R.string.cancel);
			String nofeature = getResources().getString(R.string.nofeature);
			String profeature = getResources().getString(R.string.profeature);
			String gopro = getResources().getString(R.string.gopro);

			alert.setTitle(nofeature);
			alert.setMessage(profeature);

			alert.setPositiveButton(gopro, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					Context context = getActivity();
					String appPackageName = "es.exampledev.statisticalprocesscontrolPro";
					Uri uri = Uri.parse("market://details?id=" + appPackageName);
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

					try
					{
						context.startActivity(goToMarket);
					} 
					catch (ActivityNotFoundException e) 
					{
						Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
					}

				}
			});

			alert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Canceled.
				}
			});

			alert.show();
			devolver = true;
			break;
		}
		case R.id.pchartDelete:{
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			String cancel = getResources().getString(R.string.cancel);
			String nofeature = getResources().getString(R.string.nofeature);
			String profeature = getResources().getString(R.string.profeature);
			String gopro = getResources().getString(R.string.gopro);

			alert.setTitle(nofeature);
			alert.setMessage(profeature);

			alert.setPositiveButton(gopro, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					Context context = getActivity();
					String appPackageName = "es.exampledev.statisticalprocesscontrolPro";
					Uri uri = Uri.parse("market://details?id=" + appPackageName);
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

					try
					{
						context.startActivity(goToMarket);
					} 
					catch (ActivityNotFoundException e) 
					{
						Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
					}

				}
			});

			alert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Canceled.
				}
			});

			alert.show();
			devolver = true;
			break;
		}
		case R.id.pchartHelp:{
			Intent i = new Intent(getActivity(), es.dortavex.statisticalprocesscontrol.Help.class);
			getActivity().startActivity(i);
			devolver = true;
			break;
		}    
		case R.id.pchartRate:{
			Context context = getActivity();
			// Rate uses this app's own package name, unlike the dialogs and the Pro item.
			String appPackageName = context.getPackageName();
			Uri uri = Uri.parse("market://details?id=" + appPackageName);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

			try
			{
				context.startActivity(goToMarket);
			} 
			catch (ActivityNotFoundException e) 
			{
				Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
			}
			devolver = true;
			break;

		} case R.id.pchartPro:{
			Context context = getActivity();
			String appPackageName = "es.exampledev.statisticalprocesscontrolPro";
			Uri uri = Uri.parse("market://details?id=" + appPackageName);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

			try
			{
				context.startActivity(goToMarket);
			} 
			catch (ActivityNotFoundException e) 
			{
				Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
			}
			devolver = true;
			break;
		}       
		}
		// True for every menu item handled above; false lets other handlers process unknown items.
		return devolver;
	}

}
