/*
 * Binds a list of Custom pairs to rows of the inicio_fila layout. The first string goes into one
 * TextView and the second into the other. Rows are recycled through a ViewHolder stored as each
 * view's tag.
 */
package es.dortavex.statisticalprocesscontrol;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

// the custom array adapter
public class CustomAdapter extends ArrayAdapter<Custom> {
 
    private ArrayList<Custom> entries;
    private Activity activity;
    private Custom custom;
 
    /**
     * The activity supplies the inflater service; getView does not use textViewResourceId because
     * it inflates its own row layout.
     */
    public CustomAdapter(Activity a, int textViewResourceId, ArrayList<Custom> entries) {
        super(a, textViewResourceId, entries);
        this.entries = entries;
        this.activity = a;
    }

    public static class ViewHolder{
        public TextView item1;
        public TextView item2;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        if (v == null) {
            LayoutInflater vi = 
                (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.inicio_fila, null);
            holder = new ViewHolder();
            holder.item1 = (TextView) v.findViewById(R.id.etiquetaspc);
            holder.item2 = (TextView) v.findViewById(R.id.etiqueta2spc);
            v.setTag(holder);
        }
        else{
            // A recycled row already carries its holder, so the findViewById lookups are skipped.
            holder=(ViewHolder)v.getTag();
        }
 
        custom = entries.get(position);
        // A null entry leaves a recycled row showing the text of whatever item it held before.
        if (custom != null) {
            holder.item1.setText(custom.getcustomFirst());
            holder.item2.setText(custom.getcustomSecond());
        }
        return v;
    }
}
