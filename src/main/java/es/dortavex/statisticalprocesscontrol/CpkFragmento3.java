/*
 * Shows a help page on process capability (Cp and Cpk) as styled HTML in a TextView. The text is
 * Spanish when the device's default language is Spanish and English otherwise. onCreateView only
 * inflates the layout. onResume picks one of the two HTML strings and renders it with
 * Html.fromHtml. Each <img> tag is resolved by the inner ImageGetter, which maps the file name to
 * a drawable resource and shrinks it to the screen width. The TextView is looked up through the
 * activity, so it must be in the activity's view tree by the time onResume runs.
 */
package es.dortavex.statisticalprocesscontrol;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.Locale;

public class CpkFragmento3 extends SherlockFragment{
	/**
	 * English page; its two <img> names, cp.png and cpk.png, must match branches in ImageGetter or
	 * those images are not resolved.
	 */
	private final String htmlTextEn = "<body><p><strong>Process Capability</strong></p>"
		+ "<p>We assume that a process is in a state of control and there is not assignable causes of variations. We use "
		+ "the Process Capability to measure the ability of a production process to meet or exceed the preset specifications.</p>"
		+ "<p>There are three possible range of values for Cp.</p>"
		+ "<p>- Cp = 1, the process variability just meets specifications. The process is minimally capable</p>"
		+ "<p>- Cp \u2264 1, the process variability is outside the range of specifications. The process is not capable of producing "
		+ "within specification.</p>"
		+ "<p>- Cp  \u2265 1, the process variability is tighter than specifications and exceed minimal capability.</p>"
		+ "<p>A Cp = 1 means that 99.74% of products produces fall within the specification limits.</p>"
		+ "<p>The Process Capability index is computed as follows:</p>"
		+ "<img src=\"cp.png\">"
		+ "<p>However, this method  has a shortcoming: it assumes that process variability is centered on specification range. Unfortunatly "
		+ "is not always the case.</p>"
		+ "<p>Cp does not indicate how well the process is performing, rather how good it could be.</p>"
		+ "<p>Because of this, Cpk is used more frequently:</p>"
		+ "<img src=\"cpk.png\">"
		+ "<p>Cpk is the capability on the K side of the distribution. The K factor, or side, has the most risk and therefore is the "
		+ "worst of two possible measurements in a bilateral specification.</p>"
		+ "<p>Cpk of 1.33 indicates 4 Sigma Capability, Cpk of 2 indicates <strong>6 Sigma Capability</strong>. The greater the Cpk the less likely "
		+ "nonconformance will be present.</p>"
		+ "<p>Cpk estimates if a process is capable of producing, considering that the process mean may not be centered between the specification "
		+ "limits.</p></body>";
	
	/**
	 * Spanish counterpart of htmlTextEn; it refers to cpes.png and cpkes.png, so each language
	 * pulls its own pictures.
	 */
	private final String htmlTextEs = "<body><p><strong>Capacidad del Proceso</strong></p>"
		+ "<p>Asumimos que un proceso est\u00e1 en un estado de control y no hay causas asignables de variaciones. Utilizamos la capacidad del "
		+ "proceso para medir la capacidad de un proceso de producci\u00f3n para cumplir o exceder las especificaciones preestablecidas.</p>"
		+ "<p>Existen tres rangos de valores que puede tomar Cp.</p>"
		+ "<p>- Cp = 1, la variabilidad del proceso cumple, en el l\u00edmite, con las especificaciones. El proceso es minimamente capaz</p>"
		+ "<p>- Cp \u2264 1, la variabilidad del proceso est\u00e1 fuera del rango de las especificaciones. "
		+ "El proceso no es capaz de producir dentro del rango de especificaciones.</p>"
		+ "<p>- Cp  \u2265 1, la variabilidad del proceso es menor que el intervalo de las especificaciones. "
		+ "El proceso es capaz de producir dentro del tango de especificaciones.</p>"
		+ "<p>Un valor de Cp = 1 significa que el 99.74% de la producci\u00f3n cae dentro de los l\u00edmites de tolerancia de las especificaciones.</p>"
		+ "<img src=\"cpes.png\">"
		+ "<p>Sin embargo este m\u00e9todo tiene un problema: supone que la variabilidad del proceso est\u00e1 centrada en el rango de tolerancias. "
		+ "Desafortunadamente \u00e9ste no es siempre el caso.</p>"
		+ "<p>Cp no nos indica lo bien que se desarrolla un proceso, m\u00e1s bien nos indica lo bueno que puede llegar a ser.</p>"
		+ "<p>Por esta raz\u00f3n, Cpk se utiliza con m\u00e1s frecuencia:</p>"
		+ "<img src=\"cpkes.png\">"
		+ "<p>Cpk nos mide la capacidad en cada uno de los lados de la distribuci\u00f3n. El factor K o lado de la distribuci\u00f3n con un valor "
		+ "menor es el de mayor riesgo. Tomaremos el menor valor como indicador de Cpk.</p>"
		+ "<p>Un Cpk de 1.33 indica una capacidad 4 Sigma, Cpk de 2 indica una capacidad <strong>6 sigma</strong>. Cuanto mayor es Cpk menos "
		+ "productos no conformes obtendremos.</p>"
		+ "<p>Cpk nos da una estimaci\u00f3n de si el proceso es capaz o no de producir dentro de un intervalo de tolerancias, considerando "
		+ "que el proceso puede no estar centrado entre los l\u00edmites de las especificaciones.</p></body>";
	
	/**
	 * Non-static inner class so it can reach the fragment's activity and resources, which means it
	 * must only be used while the fragment is attached. Html.fromHtml calls getDrawable once per
	 * <img> tag with its src value.
	 */
	private class ImageGetter implements Html.ImageGetter {
		public Drawable getDrawable(String source) {
			int id;
			
			// The src name is matched exactly against a fixed list that also covers images not
			// used by this page; any other name returns null, leaving that image to
			// Html.fromHtml's own handling.
			if (source.equals("cp.png")) {
				id = R.drawable.cp;
			}
			else if (source.equals("cpk.png")) {
				id = R.drawable.cpk;
			}
			else if (source.equals("cpes.png")) {
				id = R.drawable.cpes;
			}
			else if (source.equals("cpkes.png")) {
				id = R.drawable.cpkes;
			}
			else if (source.equals("psd.png")) {
	            id = R.drawable.psd;
	            }
			else if (source.equals("pchart1.png")) {
	            id = R.drawable.pchart1;
	            }
			else if (source.equals("cles.png")) {
				id = R.drawable.cles;
			}
			else if (source.equals("ucllcles.png")) {
				id = R.drawable.ucllcles;
			}
			else if (source.equals("rangees.png")) {
				id = R.drawable.rangees;
			}
			else if (source.equals("pchartes.png")) {
				id = R.drawable.pchartes;
			}
			else if (source.equals("psdes.png")) {
				id = R.drawable.psdes;
			}
			else if (source.equals("cchartes.png")) {
				id = R.drawable.cchartes;
			}
			else if (source.equals("constant.png")) {
				id = R.drawable.constant;
			}
			else 
				return null;
		 
			// Ajustamos el ancho de la imagen al de la pantalla

			DisplayMetrics metrics = new DisplayMetrics();
			// The whole display width is the limit, not the TextView's width.
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int widthScr = metrics.widthPixels;
		 
			Drawable d = getResources().getDrawable(id);
			int heightDrw = d.getIntrinsicHeight();
			int widthDrw = d.getIntrinsicWidth();
		 
			int ancho;
			int alto;
			// The width is clamped and the height scaled with it. An 800x200 image on a 480 px
			// screen becomes 480x120.
			if (widthDrw > widthScr) {
				ancho = widthScr;
				// Multiplying before the integer division keeps precision, but the result still
				// truncates: a 333x100 image on a 320 px screen gets height 100*320/333 = 96.
				alto = heightDrw * widthScr / widthDrw;
			}
			else {
				// Images narrower than the screen keep their own size and are never enlarged.
				ancho = widthDrw;
				alto = heightDrw;
			}
		 
			// A Drawable starts with empty bounds and would draw nothing, so the computed size has
			// to be set here.
			d.setBounds(0, 0, ancho, alto);
			return d;
		}
	};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	// Inflated without a parent, so the framework attaches the returned view itself.
    	View view = inflater.inflate(R.layout.cpkfragmento_3, null);

    	return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // html_text4 is searched in the activity's whole view tree, not only in this fragment's
        // view.
        TextView htmlTextView = (TextView)getActivity().findViewById(R.id.html_text4);
        // Only the language code is compared, so any Spanish locale such as es_MX gets the Spanish
        // text and every other language gets English.
        String lang = Locale.getDefault().getLanguage();
        if (lang.equals("es")){
        	// Runs on every resume, rebuilding the text with a fresh ImageGetter each time.
        	htmlTextView.setText(Html.fromHtml(htmlTextEs, new ImageGetter(), null));
        }else{
        	htmlTextView.setText(Html.fromHtml(htmlTextEn, new ImageGetter(), null));
        }
	}
}
