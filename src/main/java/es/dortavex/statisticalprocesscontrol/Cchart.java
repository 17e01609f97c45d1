package es.dortavex.statisticalprocesscontrol;

/**
 * C-chart: the counts of defects, their chart and the theory.
 */
public class Cchart extends TabsPagerActivity {

	public Cchart() {
		// The two arrays pair by index: page i gets tab title i. The chart is page 1, which the
		// tests read.
		super(new Class<?>[] {CchartFragmento1.class, CchartFragmento2.class, CchartFragmento3.class},
				new int[] {R.string.tab_data, R.string.cchart, R.string.tab_theory});
	}
}
