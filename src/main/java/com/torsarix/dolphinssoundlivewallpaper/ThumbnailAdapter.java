/*
 * Lists preference choices, one row each, with a downsampled thumbnail from a parallel array of
 * drawable ids and a check mark on one preselected row. Each call to getView inflates a new row
 * from the listitem layout.
 */
package com.torsarix.dolphinssoundlivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

class ThumbnailAdapter extends ArrayAdapter {

	/**
	 * Position of the row drawn checked; set once from defaultIdx.
	 */
	private int selectedIndex = 0;
	/**
	 * Indexed by row position, so it needs at least as many ids as prefArray has items.
	 */
	private int[] thumbnailIds = null;
	
	public ThumbnailAdapter(Context context, int textViewResourceId, CharSequence[] prefArray, int[] thumbnails, int defaultIdx) {
	    super(context, textViewResourceId, prefArray);
	    selectedIndex = defaultIdx;
	    thumbnailIds = thumbnails;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

	    // The context passed in must be an Activity, or this cast throws.
	    Activity activity = (Activity) getContext();
	    LayoutInflater inflater = activity.getLayoutInflater();

	    View rowView = inflater.inflate(R.layout.listitem, parent, false);
	    ImageView thumbNailView = (ImageView) rowView.findViewById(R.id.image);
	    
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    // Decodes at one eighth of the width and height. For example, an 800×480 drawable becomes
	    // 100×60.
	    options.inSampleSize = 8;
	    thumbNailView.setImageBitmap( BitmapFactory.decodeResource(getContext().getResources(), thumbnailIds[position], options) );
	    
    	CheckedTextView textView = (CheckedTextView) rowView.findViewById(R.id.check);
	    textView.setText((CharSequence)getItem(position));
	    
	    // Only the selected row is checked, and other rows stay unchecked because every row is
	    // freshly inflated.
	    if(position == selectedIndex)
	    	textView.setChecked(true);
		
	    return rowView;
	}
}
