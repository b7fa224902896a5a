/*
 * Renders the engine into a BitmapSurfaceHolder and judges frames by counting exact pixel colours,
 * each ground and sprite being a solid colour such as GROUND_1. start builds the engine, shows it
 * and runs three frames; reshow hides and shows it so load rereads the preferences; frames
 * advances the main looper 40 ms per frame.
 */
package com.torsarix.dolphinssoundlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private static final int GROUND_1 = Color.rgb(0, 0, 128), GROUND_2 = Color.rgb(0, 128, 128), GROUND_5 = Color.rgb(128, 0, 0);
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private WallpaperService.Engine engine;
	private BitmapSurfaceHolder holder;

	@Before
	public void placeParticles() {
		// A fixed seed places random particles the same way on every run.
		LiveWallpaperService.random = new Random(7);
	}

	private void start(int width, int height) {
		holder = new BitmapSurfaceHolder(width, height);
		engine = Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
		frames(3);
	}

	private void frames(int count) {
		// 40 ms per count matches FRAME_MS, so count frames are drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40 * count));
	}

	private void reshow() {
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		frames(1);
	}

	private int count(int colour) {
		int[] pixels = new int[holder.bitmap.getWidth() * holder.bitmap.getHeight()];
		holder.bitmap.getPixels(pixels, 0, holder.bitmap.getWidth(), 0, 0, holder.bitmap.getWidth(), holder.bitmap.getHeight());
		int n = 0;
		for (int p : pixels) if (p == colour) n++;
		return n;
	}

	//Most of the frame is this ground
	private boolean shows(int ground) {
		// More than 80% of the pixels, over 307200 on 480x800.
		return count(ground) > holder.bitmap.getWidth() * holder.bitmap.getHeight() * 8 / 10;
	}

	@Test
	public void drawsBackgroundAndSprites() {
		// Full opacity draws sprite colours exactly so they can be counted.
		for (int i = 1; i <= 4; i++) prefs.edit().putInt("seekBar" + i, 100).commit();
		start(480, 800);
		assertTrue(shows(GROUND_1));
		for (int colour : new int[] {Color.RED, Color.YELLOW, Color.MAGENTA, Color.CYAN}) assertTrue(count(colour) > 0);
		engine.onDestroy();

		start(800, 400);
		assertTrue(shows(GROUND_1));
		// Opposite corners in landscape show the ground fills the whole surface.
		assertEquals(GROUND_1, holder.bitmap.getPixel(0, 0));
		assertEquals(GROUND_1, holder.bitmap.getPixel(799, 399));
	}

	@Test
	public void drawsBackgroundChosenInSettings() {
		start(480, 800);
		// The preference alone changes nothing until the engine reloads.
		prefs.edit().putString("listBackground", "ground_05_hor").commit();
		assertTrue(shows(GROUND_1));
		reshow();
		assertTrue(shows(GROUND_5));
	}

	@Test
	public void seekBarsHideSpritesAndSetOpacity() {
		// Sprite 1 is hidden, sprite 3 has opacity 0, and sprite 4 keeps 50, so its blend never
		// equals cyan exactly.
		prefs.edit().putInt("seekBar1", 100).putBoolean("seekBarEnabled1", false).putInt("seekBar2", 100).putInt("seekBar3", 0).commit();
		start(480, 800);
		assertEquals(0, count(Color.RED));
		assertTrue(count(Color.YELLOW) > 0);
		assertEquals(0, count(Color.MAGENTA));
		assertEquals(0, count(Color.CYAN));
		prefs.edit().putInt("seekBar4", 100).commit();
		// After the reload sprite 4 at 100 draws pure cyan.
		reshow();
		assertTrue(count(Color.CYAN) > 0);
	}

	@Test
	public void touchesPlayTheSoundsInTurn() {
		start(480, 800);
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
		engine.onTouchEvent(down);
		assertTrue(shadowOf(AssetCache.getInstance().soundPool).wasResourcePlayed(SoundIds.dolphin_sound_1));
		assertFalse(shadowOf(AssetCache.getInstance().soundPool).wasResourcePlayed(SoundIds.dolphin_sound_2));
		// A move plays nothing and does not advance the counter, so the next down plays the second
		// sound.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 20, 0));
		engine.onTouchEvent(down);
		assertTrue(shadowOf(AssetCache.getInstance().soundPool).wasResourcePlayed(SoundIds.dolphin_sound_2));
		assertFalse(shadowOf(AssetCache.getInstance().soundPool).wasResourcePlayed(SoundIds.dolphin_sound_7));
	}

	@Test
	public void periodMovesOnToTheNextGround() {
		prefs.edit().putString("period", "10").commit();
		start(480, 800);
		// With start's three frames this is 10120 ms after load, past the 10 s period, so the
		// second ground shows.
		frames(250);
		assertTrue(shows(GROUND_2));

		prefs.edit().putString("transition", "fade").commit();
		// The reload restarts the timer on GROUND_1, now with fading.
		reshow();
		assertTrue(shows(GROUND_1));
		// With reshow's frame this is 10520 ms: the switch came 520 ms ago, so the new ground is
		// at 520*255/1000 = 132 and neither covers 80%.
		frames(262);
		assertFalse(shows(GROUND_1));
		assertFalse(shows(GROUND_2));
		// 13 more frames pass FADE_MS, and the old ground is dropped.
		frames(13);
		assertTrue(shows(GROUND_2));
	}

	@Test
	public void drawsSparksWhenEnabled() {
		prefs.edit().putString("effects", "sparks_enabled").commit();
		start(480, 800);
		// Each spark colour shows because the effects preference selects sparks, which are drawn
		// fully opaque.
		for (int colour : new int[] {Color.WHITE, Color.rgb(255, 160, 0), Color.rgb(160, 255, 0)}) assertTrue(count(colour) > 0);
	}
}
