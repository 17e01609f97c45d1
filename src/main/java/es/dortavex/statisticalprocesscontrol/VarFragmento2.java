/*
 * Builds the x-bar chart view. onCreateView passes the fragment's tag to the hosting activity.
 * update reads the stored sample strings and the sample size from the private "pref" preferences,
 * turns them into per-sample means and ranges, and derives the center line and control limits.
 * leyendas then builds the axis labels from those limits, and the fields carry all of it into the
 * graph view constructor.
 */
package es.dortavex.statisticalprocesscontrol;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

public class VarFragmento2 extends SherlockFragment {
	 private float[] medias;
	 private float[] rangos;
	 private float media;
	 private float ucl;
	 private float lcl;
	 private float rango;
	 private SharedPreferences misPreferencias;
	 private int sampleCount;

	 private int modo = Activity.MODE_PRIVATE;
	 private String titulo;
	 private String[] horlabels;
     private String[] verlabels;
     
     @Override
 	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String myTag = this.getTag(); 
		
		((SpcVariable) this.getActivity()).setTabFragmentB(myTag);
		// Must come before the constructor call below, which reads medias, media, ucl, lcl and the
		// label arrays that update fills.
		update();
		
		SpcGraphViewMean grafica = new SpcGraphViewMean(getActivity(), false, medias, media, ucl, lcl, titulo, horlabels, verlabels, SpcGraphViewMean.LINE);
		return grafica;
		
	}

    private void update(){
    	 misPreferencias = getActivity().getSharedPreferences("pref", modo);     	 
    	 String[] listaTmp = loadArray("valores", getActivity());
    	 // Sample size used to pick the A2 factor; it is 2 when never stored.
    	 sampleCount = misPreferencias.getInt("contador", 2);
         medias = Utilidades.arrayString2meanArrayFloat(listaTmp);         
         rangos = Utilidades.arrayString2rangeArrayFloat(listaTmp); 
         
         ArrayList<Float> listamedias = Utilidades.arrayfloat2arrayListfloat(medias);
         ArrayList<Float> listarangos = Utilidades.arrayfloat2arrayListfloat(rangos);
         
         media = Calcula.mean(listamedias);
         rango = Calcula.mean(listarangos);
         
         // The limits sit symmetric about the mean of means, each rango times A2 away: mean 10,
         // mean range 2 and a factor of 1 give 12 and 8.
         ucl = media + rango*Calcula.getA2(sampleCount);
         lcl = media -  rango*Calcula.getA2(sampleCount);
         leyendas();
    	
    }

    public void leyendas(){ 
    	
         titulo = getResources().getString(R.string.xbar);
         // There is one more horizontal label than there are means, numbered from 1, so three
         // means give "1" to "4".
         horlabels = new String[medias.length + 1];
         verlabels = new String[medias.length];
         
         for(int i=0;i<=medias.length; i++) horlabels[i]=String.valueOf(i+1);
         
         // The axis extends 30% of the limit spread past each limit. Limits 12 and 8 give 13.2
         // down to 6.8; with five means the step is 1.6, so the labels are 13.2, 11.6, 10.0, 8.4
         // and 6.8. A single mean gets the top label alone.
         float mayor = (float) (ucl+Math.abs((ucl-lcl)*0.3)); //ciento mas
         float menor = (float) (lcl-Math.abs((ucl-lcl)*0.3)); // ciento menos
         float diferencia = mayor-menor;
         float factor = diferencia/Math.max(medias.length-1, 1);
         double leyenda = 0.0;
         float numero;
       
             
         for(int i=0;i<medias.length; i++) {
             numero = mayor-i*factor;   
        	 if (Math.abs(numero)>0.01){ leyenda = Redondear(numero,2);}
        	 else if (Math.abs(numero)<0.0001){leyenda = Redondear(numero,6);} 
        	 else if (Math.abs(numero)<0.01){ leyenda = Redondear(numero,4);}
        	 verlabels[i]=String.valueOf(leyenda);
       }
         
    }
    
	/**
	 * Rounds to digitos decimals with Math.rint, which sends halves to the even neighbour: 3.14159
	 * with 2 gives 314.159, rounded to 314, so 3.14.
	 */
	public static double Redondear ( double numero, int digitos ){
		int cifras=(int) Math.pow(10,digitos);
		return Math.rint(numero*cifras)/cifras;
	}

    public String[] loadArray(String arrayName, Context mContext)  {
	     SharedPreferences prefs = mContext.getSharedPreferences("pref", modo); 
	    
	     // A missing size key gives an empty array, and a missing element key leaves null in its
	     // slot.
	     int size = prefs.getInt(arrayName + "_size", 0);   
	     String array[] = new String[size];
	     for(int i=0;i<size;i++)
	     array[i] = prefs.getString(arrayName + "_" + i, null);
	     
	     return array;
	}
}
