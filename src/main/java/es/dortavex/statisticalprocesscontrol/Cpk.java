package es.dortavex.statisticalprocesscontrol;

/**
 * Process capability: Cp and Cpk, the normal curve of the process and the theory.
 */
public class Cpk extends TabsPagerActivity {

	public Cpk() {
		// Page 1 is the normal curve and page 2 the theory. The tests reach the pages by these
		// positions.
		super(new Class<?>[] {CpkFragmento1.class, CpkFragmento2.class, CpkFragmento3.class},
				new int[] {R.string.tab_cpk, R.string.tab_curve, R.string.tab_theory});
	}
}
