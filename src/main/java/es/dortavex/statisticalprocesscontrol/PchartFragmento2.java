package es.dortavex.statisticalprocesscontrol;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

public class PchartFragmento2 extends SherlockFragment {

	private SharedPreferences misPreferencias;

	private int modo = Activity.MODE_PRIVATE;

	/*Preferencias compartidas*/
	private int psize;
	private String pLista;
	private String[] horlabels;
	private String[] verlabels;
	private float pmedia;
	private float psd;
	private ArrayList<Float> pArrayList;
	private float[] proporciones;
	private float[] pmedias;
	private String titulo;
	private float ucl;
	private float lcl;

	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String tag = getTag();
		((Pchart) getActivity()).setTabFragmentB(tag);

		// update() fills every field the view constructor reads below, so it must run before the
		// view is built.
		update();

		SpcGraphViewMean vista = new SpcGraphViewMean(getActivity(),
							false,
							proporciones,
							pmedia, 
							ucl,
							lcl, 
							titulo, 
							horlabels, 
							verlabels, 
							SpcGraphViewMean.LINE);

	return vista;
	}


	private void update() {
		// Creamos la referencia a SharedPreferences con el nombre "pref"
		misPreferencias = getActivity().getSharedPreferences("pref", modo);
		/* Obtenemos los valores del fichero de preferencias */
		psize = misPreferencias.getInt("pchartsize", 2);
		pLista = misPreferencias.getString("pchartlista", "");
		// Lista de proporciones
		pmedias = Utilidades.String2floatArray(pLista.trim());
		// Lista de proporciones como un ArrayList para calcular la media.
		pArrayList = Utilidades.arrayfloat2arrayListfloat(pmedias);
		// Calculamos la media de proporciones.
		pmedia = Calcula.proporcionMedia(pArrayList, psize);
		// Calculamos las proporciones.
		proporciones = Calcula.proporciones(pmedias, psize);
		// Calculamos la desviación típica de la proproción.
		psd = Calcula.sdProporcion(pmedia, psize);
		// Calculamos los límites: 3 sigmas en tipificada.
		ucl = pmedia + 3 * psd;
		// Limits are the mean plus or minus three sigma. For example, pmedia 0.1 and psd 0.03 give
		// UCL 0.19 and LCL 0.01.
		lcl = pmedia - 3 * psd;
		// A proportion cannot be negative, so the lower limit is held at zero.
		if (lcl < 0.0f) {
			lcl = 0.0f;
		}

		// leyendas() reads ucl, lcl and pmedias, so it has to run after they are computed.
		leyendas();
	}


	// El titulo del grafico, etque los ejes (label)
	public void leyendas() {

		titulo = getResources().getString(R.string.pchart);

		verlabels = new String[pmedias.length];
		// There is one more horizontal label than points. The loop fills indices 0 to length,
		// labelled "1" to "n+1".
		horlabels = new String[pmedias.length + 1];

		for (int i=0;i<=pmedias.length;i++) {

			horlabels[i] = String.valueOf(i+1);

		}

		// Valor greatest.
		float great = (float) (ucl + Math.abs((ucl-lcl)*0.3));
		// Valor lowest.
		float low = (float) (lcl - Math.abs((ucl-lcl)*0.3));

		float dif = great - low;

		// Vertical labels step evenly from great down to low. For example, great 0.25, low -0.05
		// and 4 points give a term of 0.1 and labels 0.25, 0.15, 0.05, -0.05. One point gets 0.25
		// alone.
		float term = dif/Math.max(pmedias.length-1, 1);

		float numeroVertical;
		double redondeo = 0.0;

		for (int i=0;i<pmedias.length;i++) {
			numeroVertical = great-(i*term);
			// Magnitudes above 0.01 keep two decimals. Smaller ones keep four, and those under
			// 0.0001 six, so they do not round to 0.
			if (Math.abs(numeroVertical)>0.01) {
				redondeo = Redondear(numeroVertical,2);
			} else if (Math.abs(numeroVertical)<0.0001) {
				redondeo = Redondear(numeroVertical, 6);
			} else if (Math.abs(numeroVertical)<0.01) {
				redondeo = Redondear(numeroVertical, 4);
			}
			verlabels[i] = String.valueOf(redondeo);
		}
	}

	/**
	 * Math.rint sends halves to the even neighbour. For example, 0.125 with 2 decimals gives
	 * rint(12.5) = 12, so the result is 0.12.
	 */
	public static double Redondear(double numero, int decimales) {

		int e = (int) Math.pow(10,decimales);

		return Math.rint(e * numero)/e;
	}
}
