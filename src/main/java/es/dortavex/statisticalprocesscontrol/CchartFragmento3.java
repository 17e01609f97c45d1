/*
 * Shows a help page about C-charts as styled HTML in a text view. The Spanish text is used when
 * the default locale's language is "es", and the English text otherwise. On each resume the text
 * is rebuilt by Html.fromHtml, which calls the inner ImageGetter once per img tag. The getter maps
 * the src name to a drawable resource and shrinks any image wider than the screen to fit it.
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

public class CchartFragmento3 extends SherlockFragment{
	
/**
 * The img src names here are not file paths; ImageGetter matches them exactly against its list, so
 * renaming one here needs the same change there.
 */
final private String htmlTextEn ="<body>"+
    	"<p><strong>C-Charts</strong></p>" +
    	"<p>Are used to monitor the number of defects per unit. Examples are the number of bacteria in a millimiter of water or the number of returned meals in a restaurant.</p>" +
    	"<p>The center line is the average number of defects. The upper and lower control limits are computed as follows:</p>" +
    	"<img src=\"cchart.png\">"+
    	"<p></p>"+
    	"<p>Example:</p>"+
    	"<p>A hotel manager is concerned about costumer complaints at his hotel. He collects information each day on the number of complaints each day. This study should be done over a period of a moth or so but we will use a smaller data set for this example.</p>"+
    	"<img src=\"cchart1.png\">"+
    	"<p>Lower limit 0 although the calculation is -0.717</p>"+
    	"</body>";
    
/**
 * Same page in Spanish; it uses its own formula image, cchartes.png, but shares the example image
 * cchart1.png with the English text.
 */
final private String htmlTextEs ="<body>"+
    	"<p><strong>C-Charts</strong></p>" +
    	"<p>Se utiliza para calcular el número de defectos por unidad. Por ejemplo el número de bacterias en un mililitro de agua o el número de platos rechazados en un restaurante por unidad de tiempo.</p>" +
    	"<p>La línea central es el promedio del número de defectos. El límite superior y el límite inferior se calculan según la fórmula:</p>" +
    	"<img src=\"cchartes.png\">"+
    	"<p></p>"+
    	"<p>Ejemplo:</p>"+
    	"<p>El gerente de un hotel está preocupado por las quejas de los clientes en su hotel.Diariamente recopila la información del número de quejas que se producen ese día. Este estudio debería hacerse en un periodo de un mes para obtener datos significativos pero utilizaremos un conjunto de datos más pequeños para este ejemplo.</p>"+
    	"<img src=\"cchart1.png\">"+
    	"<p>El límite inferior es cero a pesar de que los cálculos proporcionan un valor negativo -0.717, no podemos tener proporciones negativas</p>"+
    	"</body>";
    
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
}


public View onCreateView(LayoutInflater inflater,
	  ViewGroup container,
	  Bundle savedInstanceState) {
    // A null root means no layout parameters come from the container; the fragment machinery
    // attaches the returned view itself.
    return inflater.inflate(R.layout.pchartfragmento_3, null);
	 }
	


public void onResume() {
	super.onResume();
    // The view is looked up through the activity rather than the inflated layout, which works
    // because by onResume this fragment's view is already in the activity's hierarchy.
    TextView htmlTextView = (TextView) getActivity().findViewById(R.id.html_text2); 
    // Only the language code is compared, so es_ES and es_MX both get Spanish; every other
    // language falls back to English.
    if(Locale.getDefault().getLanguage().equals("es"))
    	htmlTextView.setText(Html.fromHtml(htmlTextEs, new ImageGetter(), null));
    else 
    	htmlTextView.setText(Html.fromHtml(htmlTextEn, new ImageGetter(), null));
    }
     
    
/**
 * The deprecation warning comes from Resources.getDrawable(int), used below.
 */
@SuppressWarnings("deprecation")
private class ImageGetter implements Html.ImageGetter{


    @Override
    public Drawable getDrawable(String source){
        /*
         * Based on the name of the file we get in html
         * choose the real image.
         */
        int id;
        
        // Matching is exact and case-sensitive; the chain also covers image names used by other
        // pages, not just the two texts above.
        if(source.equals("cchart1.png")){
            id = R.drawable.cchart1;
        }else if(source.equals("ucllcl.png")){
            id = R.drawable.ucllcl;
        }else if(source.equals("range.png")){
            id = R.drawable.range;
        }else if(source.equals("cchart.png")){
            id = R.drawable.cchart;
        }else if(source.equals("cles.png")){
            id = R.drawable.cles;
        }else if(source.equals("ucllcles.png")){
            id = R.drawable.ucllcles;
        }else if(source.equals("rangees.png")){
            id = R.drawable.rangees;
        }else if(source.equals("pchartes.png")){
            id = R.drawable.pchartes;
        }else if(source.equals("psdes.png")){
            id = R.drawable.psdes;
        }else if(source.equals("cchartes.png")){
            id = R.drawable.cchartes;
        }else if(source.equals("constant.png")){
            id = R.drawable.constant;
        }
        else{
            // An unknown name returns null, and Html then draws its own placeholder instead of
            // failing.
            return null;
        }

        // Get the screen's width
     		DisplayMetrics metrics = new DisplayMetrics();
     		// The metrics come from the activity's window, so this needs the fragment to be
     		// attached, which holds while onResume builds the text.
     		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
     		int widthScr = metrics.widthPixels;
     		// Get the drawable
     		Drawable d = getResources().getDrawable(id); 
     		
     		// Limit the width of the image to the width of the screen
     		int heightDrw = d.getIntrinsicHeight();
            // Intrinsic sizes are in pixels, already scaled by the resources for the screen
            // density, so they compare directly with widthPixels.
            int widthDrw = d.getIntrinsicWidth();
            
            // The width is clamped and the height scaled with it. For example, a 1200x300 image
            // on a 720-pixel screen is drawn at 720x180.
            if (widthDrw>widthScr){
            	// Multiplying before dividing keeps integer precision: for the 1200x300 case,
            	// dividing first would give 300 * (720 / 1200) = 300 * 0 = 0. Images no wider than
            	// the screen keep their natural size and are never enlarged.
            	heightDrw = heightDrw * widthScr / widthDrw;
            	widthDrw = widthScr;
            	
            }
            
     		// The bounds decide the size the image is drawn at, using the clamped width and the
     		// height scaled with it.
     		d.setBounds(0, 0, widthDrw, heightDrw);

        // Without the setBounds call above, the drawable would have zero size and the image would
        // take no space in the text.
        return d;
    
    }
	
}
}
