package es.dortavex.statisticalprocesscontrol;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

/**
 * Chart tab. It draws a c-chart from the count list saved by CchartFragmento1.
 */
public class CchartFragmento2 extends SherlockFragment {

    private String cLista;
    private float[] defectos;
    private ArrayList<Float> cArrayList;
    private float cmedia;
    private float ucl;
    private float lcl;
    private String titulo;
    private String[] horlabels;
    private String[] verlabels;
    // para las preferencias
    private SharedPreferences misPreferencias;
    private int modo = Context.MODE_PRIVATE;
    private float psd;


    // lee la lista de las preferencias y calcula la media y los limites de control
    private void update() {

        misPreferencias = getActivity().getSharedPreferences("pref", modo);
        cLista = misPreferencias.getString("cchartlista", "");
        defectos = Utilidades.String2floatArray(cLista.trim());
        cArrayList = Utilidades.arrayfloat2arrayListfloat(defectos);
        // The c-chart limits are mean ± 3·sqrt(mean), e.g. a mean of 4 gives UCL 10 and LCL -2.
        cmedia = Calcula.mean(cArrayList);
        // UCL
        ucl = (float) (cmedia + Math.sqrt(cmedia) * 3.0);
        //LCL
        lcl = (float) (cmedia - Math.sqrt(cmedia) * 3.0);
        // Counts cannot be negative, so a negative lower limit is clamped to 0 (the -2 above
        // becomes 0).
        if (lcl < 0) lcl = 0;

        leyendas();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Registers this tag so CchartFragmento1 can find the fragment and force a rebuild after
        // each edit.
        String myTag = this.getTag();
        ((Cchart) getActivity()).setTabFragmentB(myTag);

        // Must run before building the view, since the graph takes the values, limits and labels
        // it computes.
        update();

        SpcGraphViewMean graphView = new SpcGraphViewMean(
                getActivity() // context
                , false // showRange
                , defectos // values
                , cmedia // media
                , ucl // UCL
                , lcl // LCL
                , titulo
                , horlabels //horlabels
                , verlabels //verlabels
                , SpcGraphViewMean.LINE // style
        );

        return graphView;
    }

    public void leyendas() {
        // ----------- GENERAR LABELS PARA LOS EJES ---------------------------
        titulo = getResources().getString(R.string.cchart);

        // n + 1 axis labels numbered 1 to n + 1.
        horlabels = new String[defectos.length + 1];
        verlabels = new String[defectos.length];
        int i = 0;

        // xaxis label
        for (i = 0; i <= defectos.length; i++) {
            horlabels[i] = String.valueOf(i + 1);
        }

        // yaxis label

        float mayor = (float) (ucl + Math.abs((ucl - lcl) * 0.3));
        // Pads the label span by 30% of the limit gap on each side, e.g. UCL 10 and LCL 0 give 13
        // down to -3.
        float menor = (float) (lcl - Math.abs((ucl - lcl) * 0.3));
        float diferencia = mayor - menor;
        // Spreads n labels evenly, e.g. a span of 16 with 5 values gives steps of 4: 13, 9, 5, 1,
        // -3. With one value the single label is the top, 13.
        float factor = diferencia / Math.max(defectos.length - 1, 1);

        double leyenda;
        leyenda = 0;

        for (i = 0; i < defectos.length; i++) {
            float numero = mayor - (i * factor);
            // More digits are kept as values shrink. A value of exactly 0.01 matches no branch and
            // repeats the previous label.
            if (Math.abs(numero) > 0.01) {
                leyenda = Redondear(numero, 2);
            } else if (Math.abs(numero) < 0.0001) {
                leyenda = Redondear(numero, 6);
            } else if (Math.abs(numero) < 0.01) {
                leyenda = Redondear(numero, 4);
            }
            verlabels[i] = String.valueOf(leyenda);
        }

    }


    /* funcion encargada de redondear los labels de la leyenda que aparece en el area de dibujo*/
    public static double Redondear(double numero, int digitos) {
        int cifras = (int) Math.pow(10, digitos);
        // Math.rint rounds halves to even, e.g. 0.125 at 2 digits gives rint(12.5) = 12, so 0.12.
        return Math.rint(cifras * numero) / cifras;
    }

}
