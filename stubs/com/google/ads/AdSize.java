// Stand-in for the AdMob banner size: only the BANNER size that the app asks for.
package com.google.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
