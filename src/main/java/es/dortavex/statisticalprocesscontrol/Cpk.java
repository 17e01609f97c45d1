package es.dortavex.statisticalprocesscontrol;

/**
 * Process capability: Cp and Cpk, the normal curve of the process and the theory.
 */
public class Cpk extends TabsPagerActivity {

	public Cpk() {
		super(new Class<?>[] {CpkFragmento1.class, CpkFragmento2.class, CpkFragmento3.class},
				new int[] {R.string.cpk, R.string.variabilidad, R.string.tab_theory});
	}
}
