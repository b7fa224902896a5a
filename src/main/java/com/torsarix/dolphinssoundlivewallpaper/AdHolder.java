/*
 * Shares one interstitial ad between activities through a single static field.
 */
package com.torsarix.dolphinssoundlivewallpaper;

import com.google.android.gms.ads.InterstitialAd;

//Holds the interstitial that the settings list loads and the first settings screen shows
class AdHolder {
	static InterstitialAd interstitialAd;
}
