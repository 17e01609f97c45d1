/*
 * Lets the user type a description, an id and a list of counts, keeps them in the shared
 * preferences file "pref", and makes the tab fragment that draws the chart rebuild from those
 * preferences after every edit. onResume looks up the three EditTexts in the activity, fills them
 * with the saved values through updateValues, then attaches watchers so that every change runs
 * compartir. compartir commits the field values and the parsed list, then detaches and reattaches
 * the chart fragment whose tag the Cchart activity holds, so that fragment's onCreateView reads
 * the new preferences. The options menu clears the inputs, opens help or opens store pages; the
 * open, save, update and delete items only show a dialog that points to a different package's
 * store page.
 */
package es.dortavex.statisticalprocesscontrol;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

/**
 * The EditText fields are looked up again on every onResume. lista is the list text that compartir
 * saves; only updateValues and the list watcher set it, never the raw field.
 */
public class CchartFragmento1 extends SherlockFragment {

    // nombre de archivo de preferencias
    private static final String ARCHIVO_PREFERENCIAS = "pref";
    /**
     * MODE_PRIVATE keeps the preferences file readable only by this app; CchartFragmento2 opens
     * the same "pref" file with the same mode.
     */
    private int modo = Context.MODE_PRIVATE;
    /**
     * This is fetched again in compartir and in updateValues before each use, so it never needs to
     * be set up early.
     */
    private SharedPreferences misPreferencias;
    private EditText cchartDescription;
    private EditText cchartIdNumber;
    private EditText cchartLista;
    private String descripcion;
    private String idnumeros;
    private String lista;
    /**
     * This is rebuilt from scratch on every change to the list field and holds only the values
     * that parsed as non-negative ints, in the order typed.
     */
    private ArrayList<Integer> listado;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across configuration changes, which lets onResume
        // compare the old cchartLista reference with the new lookup.
        setRetainInstance(true);
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected below are never called
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The EditTexts are not read from this returned view. onResume finds them through the
        // activity, so they must be in the activity's hierarchy by then.
        View view = inflater.inflate(R.layout.cchartfragmento_1, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This keeps the reference from the previous resume (null the first time), so the check
        // below can tell whether the lookups returned new views.
        EditText anterior = cchartLista;
        cchartDescription = (EditText) getActivity().findViewById(R.id.cchartDescription);
        cchartIdNumber = (EditText) getActivity().findViewById(R.id.cchartIdNumber);
        cchartLista = (EditText) getActivity().findViewById(R.id.cchartList);
        // On the first resume the fields are filled before the watchers below are added, so
        // loading saved text does not write it straight back.
        updateValues();
        // Views that this fragment kept already have their watchers, which have just saved.
        if (cchartLista == anterior) return;

        // Every keystroke in the description saves all three values and rebuilds the chart
        // fragment.
        cchartDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                compartir();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cchartIdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                compartir();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cchartLista.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read from the field rather than from s, which holds the same
                // content.
                String sample = cchartLista.getText().toString();
                // Runs of any other characters split the values, so "3, 5;7" gives "3", "5", "7".
                String delimiter = "[^0-9.-]+";  // separa por cualquier caracter que no sea digito, punto o -
                String[] temp = sample.split(delimiter);
                listado = new ArrayList<Integer>();
                for (int i = 0; i < temp.length; i++) {
                    try {
                        // Tokens that pass the split but are not ints, such as "2.5" or "1-2",
                        // throw and are skipped.
                        int valor = Integer.valueOf(temp[i].trim());
                        // "-4" parses, but it is flagged and kept out of listado, so negative
                        // counts never reach the chart.
                        if (valor >= 0) {
                            listado.add(valor);
                        } else {
                            cchartLista.setError("check for negative values!");
                        }
                    } catch (NumberFormatException nfe) {
                        // The loop keeps going after a bad token, so later valid values are still
                        // collected; each setError call replaces the previous message.
                        cchartLista.setError("check list, " + nfe.getMessage());
                    }

                }
                // The saved list is rebuilt from the accepted values, so rejected tokens never
                // reach the preferences.
                lista = Utilidades.intArrayList2string(listado);
                compartir();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // This runs on the first resume only, after the watchers are attached. It saves the loaded
        // values and refreshes the chart once without any edit.
        compartir();
    }

    public void compartir() {


        // The description and id are read from the fields on each call, but the list comes from
        // lista, which is already normalized.
        idnumeros = cchartIdNumber.getText().toString();
        descripcion = cchartDescription.getText().toString();

        // cargamos el archivo de preferencias
        misPreferencias = getActivity().getSharedPreferences(ARCHIVO_PREFERENCIAS, modo);

        // editamos el archivo de preferencias
        SharedPreferences.Editor editor = misPreferencias.edit();
        // These keys are the ones updateValues reads back; CchartFragmento2.update reads
        // "cchartlista" to plot the counts.
        editor.putString("cchartidnum", idnumeros);
        editor.putString("cchartdescripcion", descripcion);
        editor.putString("cchartlista", lista);
        // commit writes synchronously, so the chart fragment recreated below reads the new list
        // rather than the old one.
        editor.commit();
        // This cast requires the host activity to be Cchart. The tag stays null until
        // CchartFragmento2.onCreateView has registered it, and then the refresh is skipped.
        String TabOfFragmentB = ((Cchart) getActivity()).getTabFragmentB();


        if (TabOfFragmentB != null) {

            // The tag is the one CchartFragmento2 stored for itself, so this finds the chart
            // fragment that is currently added.
            CchartFragmento2 fragmentB = (CchartFragmento2) getActivity()
                    .getSupportFragmentManager().findFragmentByTag(TabOfFragmentB);
            // detach and attach the fragment so that its view is recreated (onCreateView)
            FragmentTransaction ft = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            // Detaching destroys the fragment's view, and attaching it again makes onCreateView
            // run, which calls update and draws a new graph from the preferences.
            ft.detach(fragmentB);
            ft.attach(fragmentB);
            ft.commit();
        }
    }

    public void updateValues() {

        // cargamos el archivo de preferencias
        misPreferencias = getActivity().getSharedPreferences(ARCHIVO_PREFERENCIAS, modo);

        // Missing keys default to empty strings, so a first run shows blank fields.
        descripcion = misPreferencias.getString("cchartdescripcion", "");
        idnumeros = misPreferencias.getString("cchartidnum", "");
        lista = misPreferencias.getString("cchartlista", "");

        // On a later resume the watchers are already attached, so each setText here saves and
        // refreshes the chart again.
        cchartDescription.setText(descripcion);
        cchartIdNumber.setText(idnumeros);
        cchartLista.setText(lista);
    }


    // * ----------------- Las opciones del menu -------------------------- *//

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu items come from R.menu.cchartmenu; each id handled below must exist there.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.cchartmenu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {


            // Each setText fires the watchers, so the cleared values are saved and the chart is
            // rebuilt three times.
            case R.id.cchartNuevo:
                cchartDescription.setText("");
                cchartIdNumber.setText("");
                cchartLista.setText("");
                return true;

            case R.id.cchartOpen:


                // OPEN

                String cancel, nofeature, profeature, gopro;
                // The open, save, update and delete items each build this same dialog: it only
                // offers the store page of a separate package and has no other action.
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());  // for buttons, instantiate the builder class
                Resources res = getResources();


                cancel = res.getString(R.string.cancel);
                nofeature = res.getString(R.string.nofeature);
                profeature = res.getString(R.string.profeature);
                gopro = res.getString(R.string.gopro);
                alert.setTitle(nofeature);
                alert.setMessage(profeature);
                // The market URI needs an app that can handle it. Without one, startActivity
                // throws ActivityNotFoundException and a toast is shown instead of a crash.
                alert.setPositiveButton(gopro, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Context context = getActivity();
                        String dst = "market://details?id=es.dortavex.statisticalprocesscontrolPro";
                        Uri uri = Uri.parse(dst);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            context.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The negative button's listener is empty; tapping it only dismisses the dialog.
                alert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                alert.show();

                // Returning true marks the item as handled so that no other menu callback
                // processes it.
                return true;

            // The same dialog as for open, with local names suffixed 2 so they do not clash within
            // the shared switch scope.
            case R.id.cchartSave:


                // SAVE

                AlertDialog.Builder alert2 = new AlertDialog.Builder(getActivity());  // for buttons, instantiate the builder class
                Resources res2 = getResources();

                String cancel2, nofeature2, profeature2, gopro2;

                cancel2 = res2.getString(R.string.cancel);
                nofeature2 = res2.getString(R.string.nofeature);
                profeature2 = res2.getString(R.string.profeature);
                gopro2 = res2.getString(R.string.gopro);
                alert2.setTitle(nofeature2);
                alert2.setMessage(profeature2);
                alert2.setPositiveButton(gopro2, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Context context = getActivity();
                        String dst = "market://details?id=es.dortavex.statisticalprocesscontrolPro";
                        Uri uri = Uri.parse(dst);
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

                return true;

            // The same dialog again; each case needs its own names because all cases share one
            // block.
            case R.id.cchartUpdate:


                // UPDATE

                AlertDialog.Builder alert3 = new AlertDialog.Builder(getActivity());  // for buttons, instantiate the builder class
                Resources res3 = getResources();

                String cancel3, nofeature3, profeature3, gopro3;

                cancel3 = res3.getString(R.string.cancel);
                nofeature3 = res3.getString(R.string.nofeature);
                profeature3 = res3.getString(R.string.profeature);
                gopro3 = res3.getString(R.string.gopro);
                alert3.setTitle(nofeature3);
                alert3.setMessage(profeature3);
                alert3.setPositiveButton(gopro3, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Context context = getActivity();
                        String dst = "market://details?id=es.dortavex.statisticalprocesscontrolPro";
                        Uri uri = Uri.parse(dst);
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

                return true;

            // The same dialog a fourth time, with names suffixed 4.
            case R.id.cchartDelete:


                // DELETE

                AlertDialog.Builder alert4 = new AlertDialog.Builder(getActivity());  // for buttons, instantiate the builder class
                Resources res4 = getResources();

                String cancel4, nofeature4, profeature4, gopro4;

                cancel4 = res4.getString(R.string.cancel);
                nofeature4 = res4.getString(R.string.nofeature);
                profeature4 = res4.getString(R.string.profeature);
                gopro4 = res4.getString(R.string.gopro);
                alert4.setTitle(nofeature4);
                alert4.setMessage(profeature4);
                alert4.setPositiveButton(gopro4, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Context context = getActivity();
                        String dst = "market://details?id=es.dortavex.statisticalprocesscontrolPro";
                        Uri uri = Uri.parse(dst);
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

                return true;

            // This launches the Help activity with an explicit intent; nothing is passed to it.
            case R.id.cchartHelp:
                Intent i = new Intent(getActivity(), Help.class);
                getActivity().startActivity(i);
                return true;

            case R.id.cchartRate:
                Context context = getActivity();
                // The id comes from getPackageName, so this opens the store page of the running
                // app itself.
                String dst = "market://details?id=" + context.getPackageName();
                Uri uri = Uri.parse(dst);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
                }
                return true;

            // Unlike the dialog items, this case goes straight to the separate package's store
            // page without asking.
            case R.id.cchartPro:
                Context mContext = getActivity();
                String muri = "market://details?id=es.dortavex.statisticalprocesscontrolPro";
                Uri uri2 = Uri.parse(muri);
                Intent goToMarket2 = new Intent(Intent.ACTION_VIEW, uri2);
                try {
                    mContext.startActivity(goToMarket2);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
                }
                return true;

            default:
                // Returning false lets the activity or other fragments handle ids this switch does
                // not know.
                return false;
        }


    }
    // -----------------------------------------------------------------------------//


}
