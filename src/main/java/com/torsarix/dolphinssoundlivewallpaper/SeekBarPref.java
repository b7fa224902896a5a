/*
 * Builds each row in code as a LinearLayout of image, bar and checkbox, and onBindView finds them
 * by that child order. Binding reads the enabled flag and the persisted opacity, detaching
 * listeners while it sets the widgets so restoring them writes nothing back. Bar moves persist
 * progress under the preference key; the checkbox is handled by SeekBarEnabledListener.
 */
package com.torsarix.dolphinssoundlivewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A sprite's row on the animations screen: its thumbnail, an opacity bar from 0 to 100 saved under
 * the preference's key, and a checkbox that shows or hides the sprite.
 */
class SeekBarPref extends Preference implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Opacity used until a row's key has a saved value; the engine falls back to the same number.
	 */
	static final int DEFAULT_VALUE = 50;

	// The sprite's index, the N of seekBarN and seekBarEnabledN.
	final int key;
	private final Bitmap thumbnail;
	/**
	 * Only the fallback for getPersistedInt; setValue does not write the preference.
	 */
	private int value = DEFAULT_VALUE;
	SeekBar seekBar;

	SeekBarPref(Context context, Bitmap thumbnail, int key) {
		super(context);
		this.thumbnail = thumbnail;
		this.key = key;
	}

	void setValue(int value) {
		this.value = value;
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		LinearLayout row = new LinearLayout(getContext());
		ImageView image = new ImageView(getContext());
		image.setImageBitmap(thumbnail);
		row.addView(image);
		seekBar = new SeekBar(getContext());
		// Max 100 makes progress a percentage, which the engine turns into 0 to 255.
		seekBar.setMax(100);
		// Zero width with weight 1 gives the bar all the space the thumbnail and checkbox leave.
		row.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		row.addView(new CheckBox(getContext()));
		return row;
	}

	@Override
	protected void onBindView(View view) {
		boolean enabled = getSharedPreferences().getBoolean("seekBarEnabled" + key, true);
		CheckBox check = (CheckBox) ((ViewGroup) view).getChildAt(2);
		// Without removing the listener, restoring the checked state would fire a write.
		check.setOnCheckedChangeListener(null);
		check.setChecked(enabled);
		check.setOnCheckedChangeListener(new SeekBarEnabledListener(this));
		seekBar = (SeekBar) ((ViewGroup) view).getChildAt(1);
		seekBar.setOnSeekBarChangeListener(null);
		seekBar.setProgress(getPersistedInt(value));
		// A hidden sprite's bar is greyed out.
		seekBar.setEnabled(enabled);
		seekBar.setOnSeekBarChangeListener(this);
	}

	//Widens notifyChanged for SeekBarEnabledListener
	@Override
	protected void notifyChanged() {
		super.notifyChanged();
	}

	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Each change is saved at once, so the engine's next reload sees it.
		persistInt(progress);
	}

	public void onStartTrackingTouch(SeekBar bar) {}

	public void onStopTrackingTouch(SeekBar bar) {}
}
