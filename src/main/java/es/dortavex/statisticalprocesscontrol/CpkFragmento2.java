/*
 * Draws the capability chart tab. Each time its view is created, it records its own tag with the
 * Cpk activity so the form tab can find and rebuild it. It then reads USL, LSL, mean and standard
 * deviation from the preferences keys the form writes, and returns a GaussGraphView built from
 * them as its whole view.
 */
package es.dortavex.statisticalprocesscontrol;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

public class CpkFragmento2 extends SherlockFragment {
	
	private String[] horlabels;
    private String[] verlabels;
    private String title = "titulo";
    private float usl;
    private float lsl;
    private float mean;
    private float sd;
    private SharedPreferences misPreferencias;      //Preferencias
	
	
  private int modo=Context.MODE_PRIVATE;                          //Preferencias
  
  /**
   * Missing keys give 0, so before anything is saved the graph is built from all-zero values.
   */
  private void update(){             //Preferencias
	  
	  // vuelca las preferencias
	  misPreferencias = getActivity().getSharedPreferences("pref", modo);   //Preferencias
		 usl = misPreferencias.getFloat("cpusl", 0);
		 lsl = misPreferencias.getFloat("cplsl", 0);
		 mean = misPreferencias.getFloat("meanp", 0);
		 sd = misPreferencias.getFloat("cpsdp", 0);
	  
	  
  }
	
	 /**
	  * This runs again each time CpkFragmento1 detaches and re-attaches this fragment, which is
	  * how edits reach the chart.
	  */
	 public View onCreateView(LayoutInflater inflater,
			  ViewGroup container,
			  Bundle savedInstanceState) {
		 /*llamada a un gráfico*/
		String myTag = this.getTag();
		((Cpk) getActivity()).setTabFragmentB(myTag);
		// Must come before the graph is built, since the constructor takes the values rather than
		// reading them later.
		update();
		
		//aqui es donde se define la grafica
		GaussGraphView grafica = new GaussGraphView(getActivity(),usl,lsl,mean,sd,title);                     //Preferencias
		 
		return grafica; 
			 }

}
