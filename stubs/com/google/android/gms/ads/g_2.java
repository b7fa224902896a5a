// Stand-in for the Google Mobile Ads SDK, which can't be had here: an ad size.
package com.google.android.gms.ads;

public final class g_2 {
	//The 320×50 dp banner
	public static final g_2 a = new g_2(320, 50);

	final int width, height;

	g_2(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
