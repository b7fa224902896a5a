/*
 * Builds the settings screen for one wallpaper category, chosen by the "FRAGMENT" extra of the
 * launch intent. It loads that category's preference XML, then changes it to fit the drawables
 * found by reflection on the public fields of DrawableIds, matching their names against fixed
 * substrings. The animations page reads the stored "effects" value to decide which sprites get
 * sliders. After the preferences are set up, each page shows a banner if the caller reports the
 * interstitial as handled, and otherwise tries to show the interstitial.
 */
package com.torsarix.dolphinssoundlivewallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SettingsFragmentActivity extends PreferenceActivity {

	/**
	 * True when the launch intent says the interstitial was already shown; it picks banner or
	 * interstitial and blocks a second interstitial.
	 */
	private boolean adProcessed;
	SharedPreferences preferences;
	
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		adProcessed = getIntent().getBooleanExtra("adProcessed", false);
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		setContentView(R.layout.settings_fragment_layout);
		
		// The launch intent must carry a WallpaperCategory under "FRAGMENT", or this cast or the
		// extras lookup fails. A value outside the four handled categories leaves only the bare
		// layout, with no preferences and no ad.
		WallpaperCategory ref = (WallpaperCategory) getIntent().getExtras().get("FRAGMENT");

		if (ref.equals(WallpaperCategory.COMMON)) {
			addPreferencesFromResource(R.xml.settings_fragment_common);
			
			Field[] fields = DrawableIds.class.getFields();
			
			// Finding any field whose name contains "background" removes the "transition" and
			// "period" lists once; the break stops the removal from running again.
			for(int i = 0; i < fields.length; ++i){
				try {

					if (fields[i].getName().contains("background"))
					{
						PreferenceScreen rootPreferenceScreen = (PreferenceScreen) findPreference("common_settings_screen");
						ListPreference listPreference = (ListPreference) findPreference("transition");
						rootPreferenceScreen.removePreference(listPreference);
						listPreference = (ListPreference) findPreference("period");
						rootPreferenceScreen.removePreference(listPreference);
						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			//banner if the interstitial was already handled, otherwise the interstitial
 			if(adProcessed)
			{
	 			loadBannerAd(R.string.bannerAd);
 			}
			else 
 				showInterstitialAd();
 			
		} else if (ref.equals(WallpaperCategory.ANIMATIONS)) {
			addPreferencesFromResource(R.xml.settings_fragment_animations);

			PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("animationsCategory");

			//used to read the sprite sheet bounds
			BitmapFactory.Options options = new BitmapFactory.Options();

			int seekBarIndex = 1;
			Bitmap thumbnail;
			
			Field[] fields = DrawableIds.class.getFields();
			
			// Rain and snowfall sprites get sliders only while the matching effect is the one
			// stored under "effects".
			boolean rain = preferences.getString("effects", "").equals("rain_enabled");
			boolean snowfall = preferences.getString("effects", "").equals("snowfall_enabled");

			// Only names containing "sprite" are used, and "_rain" or "_snowfall" names are
			// skipped unless that effect is active. An exception for one field is printed and that
			// field is skipped.
			for(int i = 0; i < fields.length; ++i){
				try {
					if(fields[i].getName().contains("sprite") &&
								(!fields[i].getName().contains("_rain") || rain) && 
								(!fields[i].getName().contains("_snowfall") || snowfall))
					{								    
						// Only "_tr_" sprites get a slider, but every matched sprite advances
						// seekBarIndex, so keys follow sprite order. For example, if a non-"_tr_"
						// sprite comes first, the next "_tr_" sprite gets key "seekBar2".
						if(fields[i].getName().contains("_tr_"))
						{						
							//frame count of the sprite sheet, taken from the "<n>fr" name part
							String[] array = fields[i].getName().split("_");
							int frames = 1;
						    for(int j = 0; j < array.length; j++){
						    	if (array[j].endsWith("fr")){
						    		// Cuts the part at the first lowercase letter, so "12fr"
						    		// becomes "12" and frames is 12. Digits that do not parse
						    		// throw NumberFormatException, which the catch below handles.
						    		array[j] = array[j].split("[a-z]")[0];
						    		frames = Integer.valueOf(array[j]);
						    		break;
						    	}		   
						    }

							//first frame as thumbnail
							options.inJustDecodeBounds = true;
						    // The bounds-only decode fills outWidth, outHeight and the densities
						    // without allocating pixels.
						    BitmapFactory.decodeResource(getResources(), fields[i].getInt(i), options);
						    float density = (float)options.inTargetDensity / options.inDensity;
						    // Scales the raw size to the size the full decode will have, rounding
						    // to nearest. For example, outWidth 400 with a density ratio of 2.0
						    // gives w = 800.
						    int w = (int) ((options.outWidth * density) + 0.5f);
						    int h = (int) ((options.outHeight * density) + 0.5f);	
						    thumbnail = BitmapFactory.decodeResource(getResources(), fields[i].getInt(i));
						    // Crops the first of the horizontally laid-out frames. With w 800 and
						    // 8 frames that is the leftmost 100 pixels at full height, then scaled
						    // to 100×100 without filtering.
						    thumbnail = Bitmap.createBitmap(thumbnail, 0, 0 , w/frames, h);
						    thumbnail = Bitmap.createScaledBitmap(thumbnail, 100, 100, false);

						    SeekBarPref pref = new SeekBarPref(SettingsFragmentActivity.this, thumbnail, seekBarIndex);

							//rain and snowfall sprites default to 100%
 							if(fields[i].getName().contains("_rain") || 
									fields[i].getName().contains("_snowfall")) 
							{
								pref.setValue(100);
 	 							pref.setDefaultValue(100);
							}

							pref.setKey("seekBar" + seekBarIndex);

							seekBarIndex++;
							preferenceCategory.addPreference(pref);
						} else {
							seekBarIndex++;
						}
					}				     
				} catch (Exception e) {
					e.printStackTrace();
				}
			}		
			
			//banner if the interstitial was already handled, otherwise the interstitial
 			if(adProcessed)
			{
	 			loadBannerAd(R.string.bannerAd);
 			}
			else 
 				showInterstitialAd();
							
		} else if (ref.equals(WallpaperCategory.BACKGROUNDS)) {
			addPreferencesFromResource(R.xml.settings_fragment_backgrounds);
			
			PreferenceScreen preferenceScreen = (PreferenceScreen)findPreference("backgrounds_settings_screen");
			
            //open the background list right away by clicking its item
			Preference preference = findPreference("listBackground");			
			int offset = preference.getOrder();
			// Uses the preference's order as the list position and simulates a click on it, so the
			// background list opens as soon as the page appears.
			preferenceScreen.onItemClick(null, null, offset, 0);
			        
			//banner if the interstitial was already handled, otherwise the interstitial
			if(adProcessed)
				loadBannerAd(R.string.bannerAd);
 			else 
 				showInterstitialAd();
 				
					
		} else if (ref.equals(WallpaperCategory.EFFECTS)) {	
			addPreferencesFromResource(R.xml.settings_fragment_effects);
			
			PreferenceScreen preferenceScreen = (PreferenceScreen)findPreference("effects_settings_screen");
			ListPreference listPreference = (ListPreference) findPreference("effects");
			CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference("mist_enabled");
			
            boolean showMist = false;
            // Each flag makes its effect's entry appear once, however many drawables match it.
            boolean rain = false, snowfall = false, overlay = false, sparks = false, fireworks = false, stamp = false;
            
			Field[] fields = DrawableIds.class.getFields();
			
			List<CharSequence> listEntries = new ArrayList<CharSequence>();
			List<CharSequence> listEntryValues = new ArrayList<CharSequence>();
			
			//'none' entry
			listEntries.add(getResources().getString(R.string.none));
			// "0" is the stored value for no effect.
			listEntryValues.add("0");
		    
			// The else-if chain tests patterns in this order, so a name that matches an earlier
			// pattern is never checked against a later one. Glass and web entries have no flag and
			// are added once per matching "_hor" field.
			for(int i = 0; i < fields.length; ++i){ 		
				//glass effects
				if(fields[i].getName().contains("drops_on_glass") &&
						fields[i].getName().contains("_hor"))
				{
					listEntries.add(getResources().getString(R.string.dropsonGlass));
					listEntryValues.add(getResources().getString(R.string.drops_on_glass));
				}
				else if(fields[i].getName().contains("misted_glass") &&
						fields[i].getName().contains("_hor"))
				{
					listEntries.add(getResources().getString(R.string.mistedGlass));
					listEntryValues.add(getResources().getString(R.string.misted_glass));
				}
				else if(fields[i].getName().contains("frozen_glass") &&
						fields[i].getName().contains("_hor"))
				{
					listEntries.add(getResources().getString(R.string.frozenGlass));
					listEntryValues.add(getResources().getString(R.string.frozen_glass));
				}
				else if(fields[i].getName().contains("crash_glass") &&
						fields[i].getName().contains("_hor"))
				{
					listEntries.add(getResources().getString(R.string.crashGlass));
					listEntryValues.add(getResources().getString(R.string.crash_glass));
				}
				else if(fields[i].getName().contains("overlay_") &&
						!overlay)
				{																	
					listEntries.add(getResources().getString(R.string.overlay_enabled));
					listEntryValues.add("overlay_enabled");
					overlay = true;
				}
				else if(fields[i].getName().contains("_rain") && 
						!rain) 
				{																	
					listEntries.add(getResources().getString(R.string.rain_enabled));							
					listEntryValues.add("rain_enabled");
					rain = true;
				}

				else if(fields[i].getName().contains("_snowfall") && 
						!snowfall) 
				{																	
					listEntries.add(getResources().getString(R.string.snowfall_enabled));		
					listEntryValues.add("snowfall_enabled");
					snowfall = true;
				}
				else if(fields[i].getName().contains("spark_") &&
						!sparks)
				{
					listEntries.add(getResources().getString(R.string.sparks_enabled));
					listEntryValues.add("sparks_enabled");
					sparks = true;
				}
				else if(fields[i].getName().contains("firework_") &&
						!fireworks)
				{
					listEntries.add(getResources().getString(R.string.fireworks_enabled));
					listEntryValues.add("fireworks_enabled");
					fireworks = true;
				}
				else if(fields[i].getName().contains("stamp_") &&
						!stamp)
				{
					listEntries.add(getResources().getString(R.string.stamps_enabled));
					listEntryValues.add("stamps_enabled");
					stamp = true;
				}
				else if(fields[i].getName().contains("fog_"))
				{
					// A fog drawable adds no list entry; it only keeps the mist checkbox.
					showMist = true;
				}
				else if(fields[i].getName().contains("web_") && fields[i].getName().contains("_hor"))
				{
					listEntries.add(getResources().getString(R.string.web_enabled));		
					listEntryValues.add("web_enabled");
				}
			}
			
			// Entries and values are appended in pairs, so index i of each array describes the
			// same choice.
			listPreference.setEntries(listEntries.toArray(new CharSequence[listEntries.size()]));
			listPreference.setEntryValues(listEntryValues.toArray(new CharSequence[listEntryValues.size()]));

			if(!showMist)
				preferenceScreen.removePreference(checkBoxPreference);
								
			//banner if the interstitial was already handled, otherwise the interstitial
 			if(adProcessed)
			{
	 			loadBannerAd(R.string.bannerAd);
 			}
			else 
				showInterstitialAd();

		}
	}

	private void showInterstitialAd() {
		// Shows only when the interstitial has not been handled and is already loaded. Otherwise
		// it does nothing and sets no result.
		if(!adProcessed)
		if (AdHolder.interstitialAd != null && AdHolder.interstitialAd.isLoaded()) {
			AdHolder.interstitialAd.show();

			// The result carries adProcessed = true back to the activity that started this one.
			Intent it = new Intent();
		    it.putExtra("adProcessed", true);
		    setResult(RESULT_OK, it);
		}		

	}
	
	
	/**
	 * Returns false in every case. The string resource holds the ad unit id, and "0" means no
	 * banner.
	 */
	protected boolean loadBannerAd(int _codeAd) {

		String banner = getResources().getString(_codeAd);

		if (!banner.equals("0")) {
			AdView adViewBanner = new AdView(this);
			adViewBanner.setAdSize(AdSize.BANNER);
			adViewBanner.setAdUnitId(banner);

			// Marks the emulator as a test device in the request.
			adViewBanner.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());

			LinearLayout layoutAdBanner = (LinearLayout) findViewById(R.id.adViewBanner_LinearLayout);
			// The banner is appended to the container from settings_fragment_layout, so
			// setContentView must already have run.
			layoutAdBanner.addView(adViewBanner);
		}
		return false;
	}
}
