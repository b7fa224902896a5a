/*
 * Checks AssetCache under Robolectric against the app's resources. Loading for 480x800 must give
 * matching sprite, spark and sound lists, and sparks only while the effects preference selects
 * them; the test reloads after changing the preference because the singleton keeps its last load.
 * loadsBackgrounds checks that a landscape ground loads at landscape size, that a portrait surface
 * or unknown name gives null, and that loadScaledBitmap scales to the height.
 */
package com.torsarix.dolphinssoundlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetCacheTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final AssetCache cache = AssetCache.getInstance();

	@Test
	public void loadsSpritesSparksAndSounds() {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("effects", "sparks_enabled").commit();
		assertTrue(cache.load(context, 480, 800));
		assertEquals(4, cache.sprites.size());
		assertEquals(4, cache.spriteBitmaps.size());
		assertEquals(3, cache.sparks.size());
		assertEquals(3, cache.sparkBitmaps.size());
		assertEquals(4, cache.soundIds.length);
		for (int id : cache.soundIds) assertTrue(id > 0);
		assertSized(cache.sprites.get(0), (Bitmap) cache.spriteBitmaps.get(0));
		assertSized(cache.sprites.get(2), (Bitmap) cache.spriteBitmaps.get(2));
		assertSized(cache.sparks.get(1), (Bitmap) cache.sparkBitmaps.get(1));

		PreferenceManager.getDefaultSharedPreferences(context).edit().remove("effects").commit();
		cache.load(context, 480, 800);
		assertEquals(0, cache.sparks.size());
		assertEquals(0, cache.sparkBitmaps.size());
	}

	/**
	 * Sheets are heightPercent of the 800 px surface with square frames: 25% gives 200 px, and 4
	 * frames then make 800 px wide.
	 */
	private static void assertSized(Object settings, Bitmap bitmap) {
		SpriteSettings s = (SpriteSettings) settings;
		assertEquals(800 * s.getHeightPercent() / 100, bitmap.getHeight());
		assertEquals(0, bitmap.getWidth() % s.getFrames());
		assertEquals(bitmap.getHeight(), bitmap.getWidth() / s.getFrames());
	}

	@Test
	public void loadsBackgrounds() {
		Bitmap landscape = cache.loadBackground(context, "ground_03_hor", 800, 400);
		assertEquals(800, landscape.getWidth());
		assertEquals(400, landscape.getHeight());
		// The null on a portrait surface is the case the engine covers with loadScaledBitmap.
		assertNull(cache.loadBackground(context, "ground_03_hor", 480, 800));
		assertNull(cache.loadBackground(context, "g", 800, 400));

		Bitmap portrait = cache.loadScaledBitmap(context, "ground_03_hor", 480, 800);
		assertEquals(800, portrait.getHeight());
		// At 800 px tall the width follows the source's aspect, here 1333.
		assertEquals(1333, portrait.getWidth());
	}
}
