/*
 * Drives the settings activities under Robolectric and checks their views and what they write to
 * the default shared preferences. open builds SettingsFragmentActivity for a category with
 * adProcessed already true, so these screens skip the interstitial. choose taps a list preference,
 * idles the main looper so its dialog appears, and taps one entry. The tests cover the ad hand-off
 * between list and screens, the period, opacity and enabled rows, the background picker's
 * thumbnails and checked row, and the effects list.
 */
package com.torsarix.dolphinssoundlivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The same preferences the activities and the engine read.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	private static SettingsFragmentActivity open(Intent intent) {
		// setup creates, starts and resumes the activity, so its preference screen and views
		// exist.
		return Robolectric.buildActivity(SettingsFragmentActivity.class, intent).setup().get();
	}

	private static SettingsFragmentActivity open(WallpaperCategory category) {
		return open(new Intent(RuntimeEnvironment.getApplication(), SettingsFragmentActivity.class)
				.putExtra("FRAGMENT", category).putExtra("adProcessed", true));
	}

	//Opens the list preference at position on the screen and taps its entry
	private static void choose(SettingsFragmentActivity activity, int position, int entry) {
		// position is the preference's index on the screen; clicking it opens the list dialog.
		activity.getPreferenceScreen().onItemClick(null, null, position, 0);
		// Idling lets the posted dialog show run.
		shadowOf(Looper.getMainLooper()).idle();
		ListPreference list = (ListPreference) activity.getPreferenceScreen().getPreference(position);
		((AlertDialog) list.getDialog()).getListView().performItemClick(null, entry, entry);
		shadowOf(Looper.getMainLooper()).idle();
	}

	//No ad loads here without the ad service, so this test's interstitial is loaded and shows nothing
	@Implements(InterstitialAd.class)
	public static class ShadowLoadedInterstitial {
		@Implementation
		protected boolean isLoaded() {
			return true;
		}

		@Implementation
		protected void show() {
		}
	}

	@Test
	@Config(shadows = ShadowLoadedInterstitial.class, instrumentedPackages = "com.google.android.gms.ads")
	public void listOpensCategoriesWithInterstitialThenBanner() {
		// Creating the list also creates the interstitial in AdHolder, which the shadow reports as
		// loaded.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(settings);
		// Four rows, one per WallpaperCategory used below.
		assertEquals(4, settings.getListAdapter().getCount());

		shadowOf(settings.getListView()).performItemClick(0);
		Intent first = shadow.getNextStartedActivityForResult().intent;
		assertEquals(WallpaperCategory.COMMON, first.getSerializableExtra("FRAGMENT"));
		// Opened with adProcessed false, this screen returns RESULT_OK with adProcessed true and
		// adds no banner.
		SettingsFragmentActivity common = open(first);
		assertEquals(Activity.RESULT_OK, shadowOf(common).getResultCode());
		assertTrue(shadowOf(common).getResultIntent().getBooleanExtra("adProcessed", false));
		assertEquals(0, ((LinearLayout) common.findViewById(R.id.adViewBanner_LinearLayout)).getChildCount());
		// Delivering the result sets the list's flag, which the next intent carries.
		shadow.receiveResult(first, Activity.RESULT_OK, shadowOf(common).getResultIntent());

		shadowOf(settings.getListView()).performItemClick(1);
		Intent second = shadow.getNextStartedActivityForResult().intent;
		assertEquals(WallpaperCategory.ANIMATIONS, second.getSerializableExtra("FRAGMENT"));
		assertTrue(second.getBooleanExtra("adProcessed", false));
		// With the interstitial handled, the next screen shows a banner AdView instead.
		LinearLayout banner = (LinearLayout) open(second).findViewById(R.id.adViewBanner_LinearLayout);
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	@Test
	public void commonSavesTransitionAndPeriod() {
		SettingsFragmentActivity common = open(WallpaperCategory.COMMON);
		assertNotNull(common.findPreference("transition"));
		assertNotNull(common.findPreference("period"));
		// Position 1 is the period list, and its entry 1 stores 10.
		choose(common, 1, 1);
		assertEquals("10", prefs.getString("period", null));
	}

	@Test
	public void animationsRowsSaveOpacityAndEnabled() {
		SettingsFragmentActivity animations = open(WallpaperCategory.ANIMATIONS);
		PreferenceCategory category = (PreferenceCategory) animations.findPreference("animationsCategory");
		assertEquals(4, category.getPreferenceCount());
		int[] colours = {Color.RED, Color.YELLOW, Color.MAGENTA, Color.CYAN};
		for (int i = 0; i < 4; i++) {
			// Keys run seekBar1 to seekBar4, the 1-based names the engine reads.
			assertEquals("seekBar" + (i + 1), category.getPreference(i).getKey());
			ViewGroup row = (ViewGroup) category.getPreference(i).getView(null, animations.getListView());
			Bitmap thumbnail = ((BitmapDrawable) ((ImageView) row.getChildAt(0)).getDrawable()).getBitmap();
			// Each thumbnail is one solid colour, sampled at its centre: red, yellow, magenta and
			// cyan in order.
			assertEquals(colours[i], thumbnail.getPixel(50, 50));
		}

		ViewGroup row = (ViewGroup) category.getPreference(0).getView(null, animations.getListView());
		SeekBar bar = (SeekBar) row.getChildAt(1);
		// Nothing saved yet, so the bar shows DEFAULT_VALUE.
		assertEquals(SeekBarPref.DEFAULT_VALUE, bar.getProgress());
		bar.setProgress(30);
		// setProgress fires onProgressChanged, which saves 30 at once.
		assertEquals(30, prefs.getInt("seekBar1", 0));
		((CheckBox) row.getChildAt(2)).setChecked(false);
		// Unchecking went through SeekBarEnabledListener, disabling the bar and saving false.
		assertFalse(bar.isEnabled());
		assertFalse(prefs.getBoolean("seekBarEnabled1", true));
	}

	@Test
	public void backgroundsDialogListsThumbnailsAndSavesChoice() {
		// Choosing ground_03_hor first makes row 2 the checked one.
		prefs.edit().putString("listBackground", "ground_03_hor").commit();
		SettingsFragmentActivity backgrounds = open(WallpaperCategory.BACKGROUNDS);
		// The screen opens this picker by itself, so its dialog is already showing.
		AlertDialog dialog = (AlertDialog) ((ListPreference) backgrounds.findPreference("listBackground")).getDialog();
		assertTrue(dialog.isShowing());
		ListView list = dialog.getListView();
		assertEquals(11, list.getAdapter().getCount());
		for (int i = 0; i < 11; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
			assertEquals(i == 2, ((CheckedTextView) row.findViewById(R.id.check)).isChecked());
		}
		// Tapping row 5 saves its value and dismisses the dialog.
		list.performItemClick(null, 5, 5);
		assertEquals("ground_06_hor", prefs.getString("listBackground", null));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void effectsListsSparksAndSavesChoice() {
		SettingsFragmentActivity effects = open(WallpaperCategory.EFFECTS);
		ListPreference list = (ListPreference) effects.findPreference("effects");
		// Entries and values are parallel: None stores 0 and Sparks stores sparks_enabled, the
		// value that makes AssetCache load sparks.
		assertArrayEquals(new CharSequence[] {"None", "Sparks"}, list.getEntries());
		assertArrayEquals(new CharSequence[] {"0", "sparks_enabled"}, list.getEntryValues());
		assertNull(effects.findPreference("mist_enabled"));
		// Position 0 is the effects list.
		choose(effects, 0, 1);
		assertEquals("sparks_enabled", prefs.getString("effects", null));
	}
}
