/*
 * Shows a help page on mean and range control charts as HTML in a TextView. onCreateView inflates
 * the layout. onResume then picks the Spanish or English text by the device language and renders
 * it with Html.fromHtml, whose img tags the inner ImageGetter turns into drawables. Each image is
 * looked up by its source name and then sized to fit the screen width.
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

public class VarFragmento4 extends SherlockFragment {

	/**
	 * English help text; every img src here must match a name that ImageGetter maps, or that image
	 * gets no drawable.
	 */
	private final String htmlTextEn = "<body><p><h3><strong>Mean (x-Bar) Charts</strong></h3></p><p>Is used to monitor changes in the mean of a process. To construct a mean chart we take multiple samples and compute their means. We usually take 4 or 5 observations by sample.Each sample has its own mean. The center line (C.L) of the chart is computed as the mean of all K sample means, where K is the number of samples.</p><img src=\"cl.png\"><p>To construct the upper and lower control limits of the charts, we use the following formulas:</p><img src=\"ucllcl.png\"><p><h3><strong>Range (R) Charts</strong></h3></p><p>Range Charts monitor the dispersion or variability of the process.</p><p>The center line of the control chart is the average range, to compute the upper and lower control limits we use the following formulas:</p><img src=\"range.png\"><p></p><p>Examples:</p><p>A Shopping Carts Manufacturer monitors the time (in minutes) it takes to assemble a shopping cart.</p><p>The company decides to sample 5 units each day during 20 days.</p><img src=\"xbarex2.png\"><p>A bank manager decides to study waiting times of customers for teller service at the noon lunch hour (noon to 1pm). He selects one customer every 20 minutes to measure the timethe customer enters the line to the time he or she reaches the teller window. He records this over several days</p><img src=\"xbarex1.png\"><p></p><img src=\"constant.png\"></body>";
	/**
	 * Spanish text with its own formula images (cles, ucllcles, rangees) but the same example and
	 * constants images as the English text.
	 */
	private final String htmlTextEs   =	"<body><p><h3><strong>Mean (x-Bar) Charts</strong></h3></p><p>Se utilizan para monitorizar los cambios de la media en un proceso. Para construir una gráfica de control de la media tomamos múltiples muestras y calculamos sus medias. Normalmente se hacen 4 o 5 observaciones por muestra.Cada muestra tendrá su propia media. La linea central (C.L) de la gráfica se calcula como la media de las K medias de las muestras, donde K es el número de muestras.</p><img src=\"cles.png\"><p>Para calcular los límites superior e inferior de las gráficas, utilizamos las siguientes fórmulas:</p><img src=\"ucllcles.png\"><p><h3><strong>Range (R) Charts</strong></h3></p><p>Las gráficas de control del Rango monitorizan la dispersión o la variabilidad de un proceso.</p><p>La línea central del gráfico de control es el rango medio, para calcular el límite superior y el límite inferior usamos las siguientes fórmulas:</p><img src=\"rangees.png\"><p></p><p>Ejemplos:</p><p>Un fabricante de carritos para la compra controla el tiempo (en minutos) que necesita para montar un carrito de la compra.</p><p>La compañía decide controlar 5 unidades al día durante 20 días.</p><img src=\"xbarex2.png\"><p>El director de un banco decide estudiar el tiempo de espera de los clientes en el servicio de ventanilla a la hora del almuerzo (de 11 to 12 am). Selecciona un cliente cada 20 minutos y controla los tiempos desde que el cliente empieza la cola hasta que alcanza la ventanilla. Toma los tiempos durante varios días</p><img src=\"xbarex1.png\"><p></p><img src=\"constant.png\"></body>";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView;		
        // The layout is inflated without a parent, so it is not attached here; the framework
        // attaches the returned view.
        rootView = inflater.inflate(R.layout.varfragmento_4, null);              
        return rootView;
	}
	
	@Override
	public void onResume(){
		super.onResume();	
		
		// The TextView is found through the activity, so the lookup depends on the inflated layout
		// already being in the activity's view hierarchy, which holds by onResume.
		TextView htmlTextView = (TextView)getActivity().findViewById(R.id.html_text);
		// Any Spanish locale, whatever its country, gets the Spanish text; every other language
		// falls back to English.
		if(Locale.getDefault().getLanguage().equals("es"))
			htmlTextView.setText(Html.fromHtml(htmlTextEs, new ImageGetter(), null));
		else
			htmlTextView.setText(Html.fromHtml(htmlTextEn, new ImageGetter(), null));
	}
	
	/**
	 * Html.fromHtml calls this for each img tag, with the tag's src as source.
	 */
	private class ImageGetter implements Html.ImageGetter
	{
		@Override
		public Drawable getDrawable(String source)
		{						
			int id;
			
			// Source names map one to one to drawable resources; a name with no branch returns
			// null before any sizing.
			if(source.equals("cl.png"))		{
				id = R.drawable.cl;		        					
			}
			else if(source.equals("ucllcl.png"))	{				
				id = R.drawable.ucllcl;
			}
			else if(source.equals("range.png"))	{	
				id = R.drawable.range;
			}
			else if(source.equals("xbarex2.png"))	{
				id = R.drawable.xbarex2;
			}
			else if(source.equals("xbarex1.png"))	{
				id = R.drawable.xbarex1;
			}
			else if(source.equals("cchart.png"))	{
				id = R.drawable.cchart;
			}
			else if(source.equals("cles.png"))		{
				id = R.drawable.cles;		        					
			}
			else if(source.equals("ucllcles.png"))	{				
				id = R.drawable.ucllcles;
			}
			else if(source.equals("rangees.png"))	{	
				id = R.drawable.rangees;
			}
			else if(source.equals("pchartes.png"))	{
				id = R.drawable.pchartes;
			}
			else if(source.equals("psdes.png"))	{
				id = R.drawable.psdes;
			}
			else if(source.equals("cchartes.png"))	{
				id = R.drawable.cchartes;
			}
			else if(source.equals("constant.png"))	{
				id = R.drawable.constant;
			}
			else
				return null;
			
			// The screen width in pixels, read from the default display, caps the drawn image
			// width; this needs the fragment attached so that getActivity is not null.
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int widthScr = metrics.widthPixels;
			
			Drawable d		= getResources().getDrawable(id);
			int heightDrw	= d.getIntrinsicHeight();
			int widthDrw	= d.getIntrinsicWidth();			
			int ancho;
			int alto;
			// The width is limited to the screen width and the height scaled with it, so an image
			// wider than the screen keeps its shape.
			if (widthDrw > widthScr) {
				ancho= widthScr;
				// Integer math multiplies before dividing so the ratio isn't lost: a 1000 by 333
				// image on a 720-pixel screen gets 720 by 239, with 239.76 truncated.
				alto = heightDrw * widthScr / widthDrw;
			}
			else {
				// Images no wider than the screen keep their intrinsic size and are never scaled
				// up.
				ancho= widthDrw;
				alto = heightDrw;
			}
			// The bounds set the size the text layout reserves and draws for the image, with the
			// origin at 0,0.
			d.setBounds(0, 0, ancho, alto);
						
			return d;
		}
	};

	
}
