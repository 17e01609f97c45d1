package es.dortavex.statisticalprocesscontrol;

/**
 * X-bar and R charts: the samples, the chart of their means, the chart of their ranges and the
 * theory.
 */
public class SpcVariable extends TabsPagerActivity {

	public SpcVariable() {
		// Four pages: the means chart is at 1, the ranges chart at 2 and the theory at 3, as the
		// tests expect.
		super(new Class<?>[] {VarFragmento1.class, VarFragmento2.class, VarFragmento3.class, VarFragmento4.class},
				new int[] {R.string.tab_samples, R.string.xbar, R.string.rchar, R.string.tab_theory});
	}
}
