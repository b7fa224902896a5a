/*
 * Creates a new interstitial and starts loading it on every creation, then lists one row per entry
 * of R.array.categories. A tap maps the row position to WallpaperCategory by ordinal, so the array
 * and the enum must keep the same order. adProcessed goes to the child in the intent and comes
 * back in its result, so later screens learn the interstitial was already handled.
 */
package com.torsarix.dolphinssoundlivewallpaper;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The wallpaper's settings: lists the categories and opens SettingsFragmentActivity for the one
 * tapped, passing on whether the interstitial was already shown.
 */
public class SettingsActivity extends ListActivity {

	/**
	 * Starts false for each new instance; it is not saved in the instance state.
	 */
	private boolean adProcessed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdHolder.interstitialAd = new InterstitialAd(this);
		AdHolder.interstitialAd.setAdUnitId(getString(R.string.interstitialAd));
		AdHolder.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.categories)));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, SettingsFragmentActivity.class);
		intent.putExtra("FRAGMENT", WallpaperCategory.values()[position]);
		intent.putExtra("adProcessed", adProcessed);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK updates the flag, and the current value is kept when the extra is absent.
		if (resultCode == RESULT_OK) adProcessed = data.getBooleanExtra("adProcessed", adProcessed);
	}
}
