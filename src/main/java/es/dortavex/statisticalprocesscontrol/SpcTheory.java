/*
 * Shows a screen of statistical process control theory. onCreate picks the English or the Spanish
 * HTML text from the default locale's language and renders it into a TextView with Html.fromHtml.
 * While the text is parsed, an inner ImageGetter turns each img src name into a drawable resource
 * and scales it down to fit the screen width. After the text is in place, a banner ad is appended
 * to the screen's layout and an ad is requested. onDestroy tears the ad view down before the
 * activity finishes.
 */
package es.dortavex.statisticalprocesscontrol;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Locale;

/**
 * Both language versions are held as constant strings. The text is rendered once per onCreate,
 * with no later refresh.
 */
public class SpcTheory extends Activity
{	
	/**
	 * Set in onCreate after the text is rendered, so it stays null if onCreate stops before that
	 * point. onDestroy checks for that case.
	 */
	private AdView adView;

	// Put in this variable your real AdMob Publisher ID
	private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";	
	/**
	 * Every img src in this text must be one of the names ImageGetter recognises; any other name
	 * gets no drawable. The English names here are cl, ucllcl, range, pchart, psd, cchart,
	 * constant, cp and cpk, each with a .png suffix.
	 */
	private final String htmlTextEn = "<body><p><strong>STATISTICAL PROCESS CONTROL:</strong> using statistical process control we want to " + 
			"determinate the amount of variation that is common or normal.</p>" +
			
			"<p>Then we monitor the production process to make sure production stays within " +
			"this normal range. The most commonly used tool for monitoring the production " +
			"process is a control chart</p>" +
			
			"<p>A quality control chart is a graph that show whether a sample of data falls " +
			"within the common or normal range of variation</p>" + 
	
			"<p>The upper and lower control limits on a control chart are usually set at ± " +
			"3 standard deviation from the mean. If we assume a normal distribution. This control " +
			"limits capture 99.74% of the normal variation. ± 2 standard variation from the " +
			"mean would capture 95.4% of the values</p>" + 

			"<p>The different characteristics that can be measured by control charts can be divided " +
			"in two groups:</p>" +
			
			"<br>- Variables</br>" +  
			"<br>- Attributes</br>" +  
			
			"<p>A <strong>Control Chart for Variables</strong> is used to monitor characteristics than can " +
			"be measured and have a continuum of values, such as height, weight, volume " +
			"or temperature.</p>" +  
			
			"<p>A <strong>Control Chart for Attributes</strong> is used to monitor characteristics that " +
			"have discrete values and can be counted. Often they can be evaluated with " +
			"a single decision: yes/no, acceptable/unacceptable,or counting the number of " +
			"defects (e.g. number of broken cookies in the box, number of colonies in a " +
			"Petri dish...).</p>" +  

			"<h3>CONTROL CHARTS FOR VARIABLES</h3>" +
			
			"<p>Control Charts for variables monitor both, central tendency of the data and " +
			"variability of the data. When observed values go outside the control limits, the " +
			"process is assumed not to be in control.You should stop production, identify " +
			"the cause of problems and correct it.</p>" +  
			
			"<p>Two of the most commonly used charts are:</p>" +
			
			"<br>- Mean (x-Bar) Charts</br>" +  
			"<br>- Range (R) Charts</br>" +
			
			"<p><strong>Mean (x-Bar) Charts</strong></p>" +
			
			"<p>Is used to monitor changes in the mean of a process. To construct a mean chart " +
			"we take multiple samples and compute their means. We usually take 4 or 5 " +
			"observations by sample.Each sample has its own mean. The center line (C.L) of " +
			"the chart is computed as the mean of all K sample means, where K is the number " +
			"of samples.</p>" + 
			
			"<img src=\"cl.png\">" + 

			"<p>To construct the upper and lower control limits of the charts, we use the following " +
			"formulas:</p>" + 
			
			"<img src=\"ucllcl.png\">" + 

			"<p><strong>Range (R) Charts</strong></p>" + 
			
			"<p>Range Charts monitor the dispersion or variability of the process.</p>" + 
			
			"<p>The center line of the control chart is the average range, to compute the upper " +
			"and lower control limits we use the following formulas:</p>" +   
			
			"<img src=\"range.png\">" +

			"<h3>CONTROL CHARTS FOR ATTRIBUTES</h3>" + 
			
			"Control Chart for attributes are used to measure quality characteristics that are " +
			"counted rather than measured. Two of the most common types of control charts " +
			"for attributes are:</p>" +    
			
			"<p></p>" +
			
			"<br>- P-Charts</br>" +
			"<br>- C-Charts</br>" + 
			
			"<p><strong>P-Charts</strong></p>" + 
			
			"<p>P-Charts are used to measure the proportion of items in a sample that are " +
			"defective. Examples are the proportion of defective bulbs in a batch or " +
			"proportion of broken cookies in a box.</p>" + 
			
			"<p>P-Chart are appropiate when both the number of defectives measured and " +
			"the size of total sample can be counted.</p>" + 
			
			"<p>The center line is computed as the average proportion defective in the population. " +
			"This is obtained by taking a number of samples of observation at random " +
			"and compute the average value of p across the samples</p>" + 
	
			"<p>To construct the upper and lower control limits for a p-chart, we use the following " +
			"formulas:</p>" + 
			
			"<img src=\"pchart.png\">" +
			
			"<p>The sample standard deviation is computed as follows:</p>" + 
			
			"<img src=\"psd.png\">" + 
			
			"<p><strong>C-Charts</strong></p>" + 
			
			"<p>Are used to monitor the number of defects per unit. Examples are the number " +
			"of bacteria in a millimiter of water or the number of returned meals in a " +
			"restaurant.</p>" + 
			
			"<p>The center line is the average number of defects. The upper and lower control " +
			"limits are computed as follows:</p>" + 
			
			"<img src=\"cchart.png\">" +
			
			"<p></p>" +		 
	
			"<img src=\"constant.png\">" +
			
			"<p></p>" +		 
	
			"<p><strong>Process Capability</strong></p>" + 
	
			"<p>We assume that a process is in a state of control and there is not assignable " +
			"causes of variations. We use the Process Capability to measure the ability of " +
			"a production process to meet or exceed the preset specifications.</p>" + 
			
			"<p>There are three possible range of values for Cp.</p>" + 
	
			"<p>- Cp = 1, the process variability just meets specifications. The process is minimally " +
			"capable</p>" + 
	
			"<p>- Cp ≤ 1, the process variability is outside the range of specifications. The " +
			"process is not capable of producing within specification.</p>" + 
	
			"<p>- Cp  ≥ 1, the process variability is tighter than specifications and exceed minimal " +
			"capability.</p>" + 
	
			"<p>A Cp = 1 means that 99.74% of products produces fall within the specification " +
			"limits.</p>" +
			
			"<p>The Process Capability index is computed as follows:</p>" + 
			
			"<img src=\"cp.png\">" + 
			
			"<p>However, this method  has a shortcoming: it assumes that process variability " +
			"is centered on specification range. Unfortunatly is not always the case.</p>" + 
			
			"<p>Because of this, Cpk is used more frequently:</p>" +
			
			"<img src=\"cpk.png\">" + 
					
			"<p>Cpk estimates if a process is capable of producing, considering that the process " +
			"mean may not be centered between the specification limits.</p>" + 
			"</body>";
	
	//Html en español
	private final String htmlTextEs = "<body><p><strong>CONTROL ESTADÍSTICO DE PROCESOS, en inglés SPC:</strong> Al utilizar un proceso de control estadítico queremos determinar la cantidad de variación que es común o normal.</p>" + 
			"<p>Con este fin monitorizamos el proceso de producción para asegurarnos que se mantiene dentro de un rango normal. La herramienta más utilizada para monitorizar el proceso de producción son los gráficos de control o (control chart)</p>" + 
			"<p>Una gráfica de control de calidad es una gráfica que nos muestra cuando una muestra de datos está dentro de un rango normal de variación</p>" + 
			"<p>Los límites superior e inferior de un gráfico de control de calidad se establecen en ± 3 veces la desviación estandar de la media. Si suponemos una distribución normal. Estos límites capturan el 99.74% de los valores con variaciones por causas normales. ± 2 veces la variación estándar captura el 95.4% de los valores</p>" +
			"<p>Las principales características que pueden medirse con las gráficas de control se dividen en dos grupos:</p>" +
			"<br>- Variables</br>" + 
			"<br>- Atributos</br>" +
			"<p>Una <strong>Gráfica de Control de Variables</strong> se utiliza parra monitorizar características que pueden medirse porque sus valores son contínuos, como altura, peso, volumen o temperatura.</p>" +
			"<p>Una <strong>Gráfica de Control de Atributos</strong> se utiliza para monitorizar caracteríticas que tienen valores discretos que se pueden contar. A menudo se pueden evaluar con una única decisión: si/no, aceptable/inaceptable, o contar el número de defectos (v.gr. el número de galletas rotas en una caja, numero de colonias presentes en una placa Petri...).</p>" +
			"<h3>GRÁFICOS DE CONTROL DE VARIABLES</h3>" +
			"<p>Los gráficos de control monitorizan simultaneamente, la tendencia central y la variación de los datos. Cuando observamos valores que caen fuera de los límites de control, asumimos que el proceso está fuera de control.Deberíamos detener la producción, identificar la causa del problema y corregirlo.</p>" +
			"<p>Las dos gráficas de control más utilizadas son:</p>" + 
			"<br>- Mean (x-Bar) Charts</br>" +
			"<br>- Range (R) Charts</br>" +
			"<p><strong>Mean (x-Bar) Charts</strong></p>" +
			"<p>Se utilizan para monitorizar los cambios de la media en un proceso. Para construir una gráfica de control de la media tomamos múltiples muestras y calculamos sus medias. Normalmente se hacen 4 o 5 observaciones por muestra.Cada muestra tendrá su propia media. La linea central (C.L) de la gráfica se calcula como la media de las K medias de las muestras, donde K es el número de muestras.</p>" + 
			"<img src=\"cles.png\">" +
			"<p>Para calcular los límites superior e inferior de las gráficas, utilizamos las siguientes fórmulas:</p>" +
			"<img src=\"ucllcles.png\">" +
			"<p><strong>Range (R) Charts</strong></p>" +
			"<p>Las gráficas de control del Rango monitorizan la dispersión o la variabilidad de un proceso.</p>" +
			"<p>La línea central del gráfico de control es el rango medio, para calcular el límite superior y el límite inferior usamos las siguientes fórmulas:</p>" +
			"<img src=\"rangees.png\">" +
			"<h3>GRÁFICAS DE CONTROL DE ATRIBUTOS</h3>" +
			"Las gráfica de control por atributos se utilizan para medir características de calidad que pueden ser contadas. Dos de las gráficas de control por atributos más utilizadas son:" + 
			"</p>" +
			"<p></p>" +
			"<br>- P-Charts</br>" +
			"<br>- C-Charts</br>" +
			"<p><strong>P-Charts</strong></p>" +
			"<p>P-Charts se utilizan para medir la proporción de unidades defectuosas en una muestra. Por ejemplo la proporción de bombillas defectuosas en un batch o la proporción de galletas rotas en una caja.</p>" +
			"<p>Las gráficas de control P-Chart son apropiadas cuando podemos contar tanto el número de unidades defectuosas como el tamaño total de la muestra.</p>" +
			"<p>La línea central se calcula como la proporción media de elementos defectuosos en una población. Ésta se obtiene tomando de forma aleatoria un número de muestras y calcular el valor medio de la proporción de defectos en las muestras</p>" +
			"<p>Para obtener el valor del límite superior e inferior de una gráfica de control tipo p-chart, utilizamos las siguientes fórmulas:</p>" +
			"<img src=\"pchartes.png\">" +
			"<p>La desviación estándar de la muestra se calcula según la fórmula:</p>" + 
			"<img src=\"psdes.png\">" + 
			"<p><strong>C-Charts</strong></p>" +
			"<p>Se utiliza para calcular el número de defectos por unidad. Por ejemplo el número de bacterias en un mililitro de agua o el número de platos rechazados en un restaurante por unidad de tiempo.</p>" +
			"<p>La línea central es el promedio del número de defectos. El límite superior y el límite inferior se calculan según la fórmula:</p>" +
			"<img src=\"cchartes.png\">" +
			"<p></p>" +
			"<img src=\"constant.png\">" + 
			"<p></p>" + 
			"<p><strong>Capacidad del Proceso</strong></p>" +
			"<p>Asumimos que un proceso está en un estado de control y no hay causas asignables de variaciones. Utilizamos la capacidad del proceso para medir la capacidad de un proceso de producción para cumplir o exceder las especificaciones preestablecidas.</p>" +
			"<p>Existen tres rangos de valores que puede tomar Cp.</p>" +
			"<p>- Cp = 1, la variabilidad del proceso cumple, en el límite, con las especificaciones. El proceso es minimamente capaz</p>" +
			"<p>- Cp ≤ 1, la variabilidad del proceso está fuera del rango de las especificaciones. El proceso no es capaz de producir dentro del rango de especificaciones.</p>" +
			"<p>- Cp  ≥ 1, la variabilidad del proceso es menor que el intervalo de las especificaciones. El proceso es capaz de producir dentro del tango de especificaciones.</p>" +
			"<p>Un valor de Cp = 1 significa que el 99.74% de la producción cae dentro de los límites de tolerancia de las especificaciones.</p>" +
			"<img src=\"cpes.png\">" + 
			"<p>Sin embargo este método tiene un problema: supone que la variabilidad del proceso está centrada en el rango de tolerancias. Desafortunadamente éste no es siempre el caso.</p>" +
			"<p>Por esta razón, Cpk se utiliza con más frecuencia:</p>" +
			"<img src=\"cpkes.png\">" + 
			"<p>Cpk nos da una estimación de que el proceso es capaz o no de producir dentro de un intervalo de tolerancias, considerando que el proceso puede no estar centrado entre los límites de las especificaciones.</p>" + 
			"</body>";
	

	/**
	 * The order matters here: setContentView must run before findViewById, otherwise the lookups
	 * find no views. The text is set before the ad is added, so the rendered text never waits on
	 * the ad.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.spctheory);
		// R.id.html_text3 must be a TextView inside the spctheory layout, or the cast or the
		// setText call below fails.
		TextView htmlTextView = (TextView)super.findViewById(R.id.html_text3);
		// Only the language part of the locale is compared, so Spanish from any region picks the
		// Spanish text. Every other language, including an empty one, falls back to English.
		if ( Locale.getDefault().getLanguage().equals("es") )
		{
			// Html.fromHtml calls the getter for each img tag while it builds the text. This means
			// the screen width is read and the images are sized once, at this point.
			htmlTextView.setText(Html.fromHtml(htmlTextEs, new ImageGetter(), null));
		}
		else
		{
			htmlTextView.setText(Html.fromHtml(htmlTextEn, new ImageGetter(), null));
		}
		// Create an ad.
	    adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
	    // addView appends the ad after the children the layout already has, so it comes after the
	    // text view in the layout's order. R.id.spctheory must be a LinearLayout in the inflated
	    // layout.
	    LinearLayout layout = (LinearLayout)super.findViewById(R.id.spctheory);
	    layout.addView(adView);        

	    // The view is attached to the layout before the request is made, so a loaded ad has a
	    // place to show.
	    adView.loadAd(new AdRequest());
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) 
	{
        return inflater.inflate(R.layout.pchartfragmento_3, null);
    }
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	/**
	 * The ad's child views are removed and the ad is destroyed before super.onDestroy, while the
	 * activity is still valid. The null check covers the case where onCreate never created the ad
	 * view.
	 */
	@Override
	public void onDestroy()
	{
		if (adView != null)
		{
			adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
	}

	/**
	 * A non-static inner class, so it can call the enclosing activity's getWindowManager and
	 * getResources. It only works while that activity exists. One instance is created for each
	 * Html.fromHtml call.
	 */
	private class ImageGetter implements Html.ImageGetter 
	{
        @Override
        public Drawable getDrawable(String source) 
        {
    		Drawable d = null;
    		// Zero is the "no match" marker. Generated resource IDs are never zero, so a nonzero
    		// value means one of the names below matched.
    		int idRecurso = 0;
        	
			// The tests are independent ifs rather than an else-if chain, so every comparison
			// runs. Because all the names differ, at most one of them sets the ID. Passing a null
			// source would throw here, since equals is called on it.
			if (source.equals("cl.png"))
			{
				idRecurso = R.drawable.cl;
			}
			
			if (source.equals("ucllcl.png"))
			{
				idRecurso = R.drawable.ucllcl;
			}
			
			if (source.equals("range.png"))
			{
		        idRecurso = R.drawable.range;
			}
			
			if (source.equals("pchart.png"))
			{
		        idRecurso = R.drawable.pchart;
			}
			
			if (source.equals("psd.png"))
			{
		        idRecurso = R.drawable.psd;
			}
			
			if (source.equals("cchart.png"))
			{
		        idRecurso = R.drawable.cchart;
			}
			
			//ES
			if (source.equals("cles.png"))
			{
				idRecurso = R.drawable.cles;
			}
			
			if (source.equals("ucllcles.png"))
			{
		        idRecurso = R.drawable.ucllcles;
			}
			
			if (source.equals("rangees.png"))
			{
		        idRecurso = R.drawable.rangees;
			}
			
			if (source.equals("pchartes.png"))
			{
		        idRecurso = R.drawable.pchartes;
			}
			
			if (source.equals("psdes.png"))
			{
		        idRecurso = R.drawable.psdes;
			}
			
			if (source.equals("cchartes.png"))
			{
		        idRecurso = R.drawable.cchartes;
			}
			
			// constant.png is the one image name used by both texts, so a single resource serves
			// both languages.
			if (source.equals("constant.png"))
			{
		        idRecurso = R.drawable.constant;
			}
			
			// cp and cpk belong to the English text. Their Spanish counterparts, cpes and cpkes,
			// follow below.
			if (source.equals("cp.png"))
			{
		        idRecurso = R.drawable.cp;
			}
			
			if (source.equals("cpk.png"))
			{
		        idRecurso = R.drawable.cpk;
			}
			
			if (source.equals("cpes.png"))
			{
		        idRecurso = R.drawable.cpes;
			}
			
			if (source.equals("cpkes.png"))
			{
		        idRecurso = R.drawable.cpkes;
			}
	          
			// Scaling and bounds are only set up for recognised names. Any other source falls
			// through to return null.
			if ( idRecurso!=0 )
    		{
        		//get screen size
    			DisplayMetrics metrics = new DisplayMetrics();
    			// The display's full pixel width is the limit for image width. It is read again
    			// for each image in the text.
    			getWindowManager().getDefaultDisplay().getMetrics(metrics);

    	        int width;
    			width = metrics.widthPixels;
            	
            	// The intrinsic sizes read next are in pixels, as the resource system provides
            	// them for this device.
            	d = getResources().getDrawable(idRecurso);
            	int heightDrw, widthDrw;
            	heightDrw = d.getIntrinsicHeight();
            	widthDrw = d.getIntrinsicWidth();
            	// The sizes are ints, so the scaled height is computed as a product and then a
            	// quotient. For example, 120 * 480 / 600 gives 96, whereas computing 480 / 600
            	// first would truncate to 0 and give a height of 0.
            	int alto, ancho;
            	// The width is capped and the height follows it. For example, a 480 px wide
            	// screen and a 600x120 image give bounds of 480x96, while a 300x120 image keeps
            	// 300x120.
            	if ( widthDrw > width )
            	{
            		// Wide images are scaled down to the screen width, keeping their shape
            		alto = heightDrw * width / widthDrw;
            		ancho = width;
            	}
            	else
            	{
            		// Images no wider than the screen keep their intrinsic size. They are never
            		// scaled up to fill the width.
            		ancho = widthDrw;
            		alto = heightDrw;
            	}
    	        // A freshly obtained drawable can have empty bounds, and the image span in the
    	        // text lays out and draws by these bounds. Without this call the image could take
    	        // no space.
    	        d.setBounds(0, 0, ancho, alto);
            	
            	return d;
    		}
    		// Unrecognised image names return null, so Html gets no drawable from this getter for
    		// them.
    		return null;
        }
	}	
	
}
