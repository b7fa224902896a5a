// Stand-in for the Google Mobile Ads SDK, which can't be had here: an interstitial that loads at
// once, with no network, and has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	//Loads the ad
	public void a(d_2 request) {
		loaded = true;
	}

	//Whether it is loaded
	public boolean a() {
		return loaded;
	}

	//Shows it, which uses it up
	public void b() {
		loaded = false;
	}
}
