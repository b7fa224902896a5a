/*
 * Replaces the dialog's items with a ThumbnailAdapter built from the entries, one drawable id per
 * value and the index of the current value. Each value is looked up as a drawable name in the app
 * package, and getIdentifier gives 0 when none matches. A tap saves the value if the change
 * listener accepts it and closes the dialog; the positive button is removed, so a tap is the only
 * way to choose.
 */
package com.torsarix.dolphinssoundlivewallpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A ListPreference whose dialog shows each entry with the thumbnail of the drawable that its value
 * names.
 */
public class ThumbnailListPreference extends ListPreference {

	public ThumbnailListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		final CharSequence[] values = getEntryValues();
		int[] thumbnails = new int[values.length];
		for (int i = 0; i < values.length; i++)
			thumbnails[i] = getContext().getResources().getIdentifier(values[i].toString(), "drawable", getContext().getPackageName());

		builder.setAdapter(new ThumbnailAdapter(getContext(), R.layout.listitem, getEntries(), thumbnails, findIndexOfValue(getValue())),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String value = values[which].toString();
				if (callChangeListener(value)) setValue(value);
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(null, null);
	}
}
