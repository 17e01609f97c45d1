/*
 * Builds the range chart view. update reads the stored sample strings and the sample size from the
 * private "pref" preferences and converts them to per-sample ranges. Their mean becomes the center
 * line, and scaling it by the D4 and D3 factors gives the limits; leyendas then derives the axis
 * labels. onCreateView calls update before creating the graph view because the view is built from
 * the fields that update fills.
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

public class VarFragmento3 extends SherlockFragment {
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
		
		update();
		
		SpcGraphViewMean grafica = new SpcGraphViewMean(getActivity(), false, rangos, rango, ucl, lcl, titulo, horlabels, verlabels, SpcGraphViewMean.LINE);
		return grafica;
		
	}

    private void update(){
    	 misPreferencias = getActivity().getSharedPreferences("pref", modo);     	 
    	 String[] listaTmp = loadArray("valores", getActivity());
    	 sampleCount = misPreferencias.getInt("contador", 2);
        
         rangos = Utilidades.arrayString2rangeArrayFloat(listaTmp); 
 
         
         ArrayList<Float> listaRangos = Utilidades.arrayfloat2arrayListfloat(rangos);
         
         rango = Calcula.mean(listaRangos);
         
         // Both limits are multiples of the mean range, so a D3 of 0 puts the lower limit at zero.
         ucl = rango*Calcula.getD4(sampleCount);
         lcl = rango*Calcula.getD3(sampleCount); 
         leyendas();
    	
    }

    public void leyendas(){ 
    	
         titulo = getResources().getString(R.string.rchar);
         horlabels = new String[rangos.length + 1];
         verlabels = new String[rangos.length];
         
         for(int i=0;i<=rangos.length; i++) horlabels[i]=String.valueOf(i+1);
         
         // With limits 10 and 0 the axis runs from 13 down to -3, so labels can go below zero;
         // five ranges step by 4: 13, 9, 5, 1, -3.
         float mayor = (float) (ucl+Math.abs((ucl-lcl)*0.3)); //ciento mas
         float menor = (float) (lcl-Math.abs((ucl-lcl)*0.3)); // ciento menos
         float diferencia = mayor-menor;
         float factor = diferencia/Math.max(rangos.length-1, 1);
         double leyenda = 0.0;
         float numero;
       
             
         for(int i=0;i<rangos.length; i++) {
             numero = mayor-i*factor;   
        	 // Smaller magnitudes keep more decimals so that labels near zero don't round to 0.0:
        	 // 0.00523 becomes 0.0052, and 0.0000123 becomes 0.000012.
        	 if (Math.abs(numero)>0.01){ leyenda = Redondear(numero,2);}
        	 else if (Math.abs(numero)<0.0001){leyenda = Redondear(numero,6);} 
        	 else if (Math.abs(numero)<0.01){ leyenda = Redondear(numero,4);}
        	 verlabels[i]=String.valueOf(leyenda);
       }
    }
         
	
	public static double Redondear ( double numero, int digitos ){
		int cifras=(int) Math.pow(10,digitos);
		return Math.rint(numero*cifras)/cifras;
	}

    public String[] loadArray(String arrayName, Context mContext)  {
	     SharedPreferences prefs = mContext.getSharedPreferences("pref", modo); 
	    
	     // Elements are stored under the keys arrayName_0 up to arrayName_(size-1).
	     int size = prefs.getInt(arrayName + "_size", 0);   
	     String array[] = new String[size];
	     for(int i=0;i<size;i++)
	     array[i] = prefs.getString(arrayName + "_" + i, null);
	     
	     return array;
	}
}
