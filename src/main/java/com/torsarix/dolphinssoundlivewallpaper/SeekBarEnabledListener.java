/*
 * When the checkbox beside a seek bar preference is toggled, enables or disables the bar and
 * stores the state under "seekBarEnabled" plus the preference key.
 */
package com.torsarix.dolphinssoundlivewallpaper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

class SeekBarEnabledListener implements CompoundButton.OnCheckedChangeListener {
	final SeekBarPref pref;

	SeekBarEnabledListener(SeekBarPref pref) {
		this.pref = pref;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(pref.getContext());
		SharedPreferences.Editor editor = prefs.edit();
		pref.seekBar.setEnabled(isChecked);
		editor.putBoolean("seekBarEnabled"+pref.key, isChecked);
		// Committed before notifyChanged so the refreshed preference reads the new flag.
		editor.commit();
		pref.notifyChanged();
	}
}
