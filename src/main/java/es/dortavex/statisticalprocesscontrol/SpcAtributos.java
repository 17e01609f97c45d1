package es.dortavex.statisticalprocesscontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class SpcAtributos extends Activity {

	private ArrayList<Custom> fetch = new ArrayList<Custom>();
	private CustomAdapter adapter;
	private ListView lv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inicio);

		String text1 = getString(R.string.pchart);
		String text12 = getString(R.string.pchartdesc);
		String text2 = getString(R.string.cchart);
		String text22 = getString(R.string.cchartdesc);
		Custom cus = new Custom(text1,text12);
		Custom cus2 = new Custom(text2,text22);

		fetch.add(cus);
		fetch.add(cus2);

		lv = (ListView)findViewById(R.id.spclistview);
		// The list view id is passed as the adapter's resource argument.
		adapter = new CustomAdapter(this,R.id.spclistview,fetch);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(
			new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position, long id) {
					// Positions follow the insertion order of fetch: 0 is the p-chart and 1 is the
					// c-chart. Reordering the list means updating this switch.
					switch (position) {

						case 0: 
							Intent intent1 = new Intent(SpcAtributos.this, Pchart.class);
								startActivity(intent1);
								break;
						case 1:
							Intent intent2 = new Intent(SpcAtributos.this, Cchart.class);
								startActivity(intent2);
							break;
					}
				}
			}
		);
	}
}
