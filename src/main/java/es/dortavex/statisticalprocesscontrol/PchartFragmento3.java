/*
 * Shows a help page about p-charts as rich text. One of two fixed HTML strings, chosen by the
 * device language, is rendered into a TextView from the fragment's layout. The inner image getter
 * turns each img source name into a packaged drawable resource, shrunk to the screen width when
 * needed. The layout is inflated in onCreateView, but the text is filled in only in onResume, by
 * looking the TextView up through the host activity, so it relies on the fragment's view already
 * being part of the activity's hierarchy at that point.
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

public class PchartFragmento3 extends SherlockFragment {
	/**
	 * English help text; every img src here is a name that the image getter below must map to a
	 * drawable, so a new image needs both an entry here and a matching branch there.
	 */
	private final String htmlTextEn="<body><p><strong>P-Charts</strong></p>"
			+"<p>P-Charts are used to measure the proportion of items in a sample that are defective. "
			+"Examples are the proportion of defective bulbs in a batch or proportion of broken cookies in a box.</p>"
			+"<p>P-Chart are appropiate when both the number of defectives measured and the size of total sample can be counted.</p>"
			+"<p>The center line is computed as the average proportion defective in the population. This is obtained by taking"
			+" a number of samples of observation at random and compute the average value of p across the samples</p>"
			+"<p>To construct the upper and lower control limits for a p-chart, we use the following formulas:</p>"
			+"<img src=\"pchart.png\">"
			+"<p>The sample standard deviation is computed as follows:</p>"
			+"<img src=\"psd.png\">"
			+"<p></p>"
			+"<p>Example:</p>"
			+"<p>Alpha caps company manufacture plastic caps on mass production basis. At some intermediate point of production line, 15 samples "
			+"of size 100 each have been taken. Plastic caps were classified into good or bad. The related data are given in the following "
			+"table.</p>"
			+"<img src=\"pchart1.png\">"
			+"</body>";

	/**
	 * Spanish counterpart, shown only for a Spanish default locale; it points to Spanish formula
	 * images but reuses the same example table image as the English text.
	 */
	private final String htmlTextEs="<body><p><strong>P-Charts</strong></p>"
			+"<p>P-Charts se utilizan para medir la proporción de unidades defectuosas en una muestra. Por ejemplo "
			+"la proporción de bombillas defectuosas en un batch o la proporción de galletas rotas en una caja.</p>"
			+"<p>Las gráficas de control P-Chart son apropiadas cuando podemos contar tanto el número de unidades "
			+"defectuosas como el tamaño total de la muestra.</p>"
			+"<p>La línea central se calcula como la proporción media de elementos defectuosos en una población. "
			+"Ésta se obtiene tomando de forma aleatoria un número de muestras y calcular el valor medio de la "
			+"proporción de defectos en las muestras</p>"
			+"<p>Para obtener el valor del límite superior e inferior de una gráfica de control tipo p-chart, "
			+"utilizamos las siguientes fórmulas:</p>"
			+"<img src=\"pchartes.png\">"
			+"<p>La desviación estándar de la muestra se calcula según la fórmula:</p>"
			+"<img src=\"psdes.png\">"
			+"<p></p>"
			+"<p>Ejemplo:</p>"
			+"<p>La compañía Alpha Caps fabrica tapones de plástico en grandes cantidades. "
			+"En un punto intermedio de la línea de producción, toma un total de 15 muestras"
			+" de 100 tapones cada una.Los tapones se clasifica en conformes o defectuosos."
			+"Los datos obtenidos se muestran en la siguiente tabla.</p>"
			+"<img src=\"pchart1.png\">"
			+"</body>";

	/**
	 * Android re-creates fragments through a public no-argument constructor, so this one must
	 * stay.
	 */
	public PchartFragmento3() {};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.pchartfragmento_3,null);
		return view;
	}

	@Override
	public void onResume () {
		super.onResume();

		// Found through the activity rather than through the inflated view, which works because by
		// onResume the fragment's layout is attached to the activity.
		TextView textView=(TextView)getActivity().findViewById(R.id.html_text2);

		// Only a language code of exactly es selects Spanish; every other locale falls back to
		// English. A new image getter is made for each rendering.
		if(Locale.getDefault().getLanguage().equals("es")) {
			textView.setText(Html.fromHtml(htmlTextEs, new ImageGetter(), null));
		} else {
			textView.setText(Html.fromHtml(htmlTextEn, new ImageGetter(), null));
		}
	}

	/**
	 * Html.fromHtml calls this once per img tag with its src value; it maps known names to
	 * drawable resources and sets bounds, which fix the size the image takes in the text.
	 */
	private class ImageGetter implements Html.ImageGetter {
		/** Handle images */

		public Drawable getDrawable(String nombre) {

			int id=0;

			// Exact, case-sensitive match on the src text; more names are mapped here than the two
			// help texts use.
			if (nombre.equals("cl.png")) id = R.drawable.cl; 
			else if (nombre.equals("ucllcl.png")) id = R.drawable.ucllcl;
			else if (nombre.equals("range.png")) id = R.drawable.range;
			else if (nombre.equals("pchart.png")) id = R.drawable.pchart;
			else if (nombre.equals("psd.png")) id = R.drawable.psd;
			else if (nombre.equals("pchart1.png")) id = R.drawable.pchart1;
			else if (nombre.equals("cles.png")) id = R.drawable.cles;
			else if (nombre.equals("ucllcles.png")) id = R.drawable.ucllcles;
			else if (nombre.equals("rangees.png")) id = R.drawable.rangees;
			else if (nombre.equals("pchartes.png")) id = R.drawable.pchartes;
			else if (nombre.equals("psdes.png")) id = R.drawable.psdes;
			else if (nombre.equals("cchartes.png")) id = R.drawable.cchartes;
			else if (nombre.equals("constant.png")) id = R.drawable.constant;

			else {
				// Unknown names yield no drawable, so nothing is loaded, measured or scaled for
				// them.
				return null;
			}

			// Este código es para que solo escale las imágenes que no
			// caben en una pantalla estándar.
			DisplayMetrics metrics=new DisplayMetrics();
			// Reads the current display width in pixels on every call.
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

			int widthScr = metrics.widthPixels;

			Drawable d = getResources().getDrawable(id);

			// Intrinsic sizes are in pixels for the current screen density.
			int heightDrw = d.getIntrinsicHeight();
			int widthDrw = d.getIntrinsicWidth();

			// Only images wider than the screen are narrowed, and their height is scaled with
			// them.
			if (widthDrw > widthScr) {heightDrw = heightDrw * widthScr / widthDrw; widthDrw = widthScr;}

			// For example, a 1080 by 300 image on a 720-pixel-wide screen becomes 720 by 200,
			// since 300 * 720 / 1080 = 200. Multiplying before dividing keeps the integer result
			// from truncating early.
			d.setBounds(0, 0, widthDrw, heightDrw);

			return d;
		}
	};

}
