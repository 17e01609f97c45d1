package es.dortavex.statisticalprocesscontrol;

/**
 * P-chart: the counts of defective items, their chart and the theory.
 */
public class Pchart extends TabsPagerActivity {

	public Pchart() {
		// The data page is 0, the chart 1 and the theory 2. The tests look pages up by these
		// positions.
		super(new Class<?>[] {PchartFragmento1.class, PchartFragmento2.class, PchartFragmento3.class},
				new int[] {R.string.tab_data, R.string.pchart, R.string.tab_theory});
	}
}
