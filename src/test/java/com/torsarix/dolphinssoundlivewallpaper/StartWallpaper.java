/*
 * Calls the engine in the host's order: onCreate, onSurfaceChanged with the size, then
 * onVisibilityChanged(true), which loads and starts the frame loop. Idling the main looper for 400
 * ms runs about ten 40 ms frames before the touch and the PNG write. The sound played is found by
 * reflection over the public int fields of SoundIds, each checked against the shadow sound pool.
 */
package com.torsarix.dolphinssoundlivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the wallpaper as its host would, on a 480×800 surface backed by a Bitmap: draws a few
 * frames, touches it, writes the frame to target/wallpaper.png, then opens the settings as the
 * wallpaper picker would. Run with: mvn -q test -Dtest=StartWallpaper
 */
@RunWith(RobolectricTestRunner.class)
public class StartWallpaper {

	@Test
	public void start() throws Exception {
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(480, 800);
		WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		// Advancing the looper clock runs the posted frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
		try (FileOutputStream out = new FileOutputStream("target/wallpaper.png")) {
			holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Frame written to target/wallpaper.png");
		// getInt(null) reads each static field's resource id.
		for (Field sound : SoundIds.class.getFields())
			if (shadowOf(AssetCache.getInstance().soundPool).wasResourcePlayed(sound.getInt(null)))
				System.out.println("Touch played R.raw." + sound.getName());

		ListAdapter categories = Robolectric.buildActivity(SettingsActivity.class).setup().get().getListAdapter();
		for (int i = 0; i < categories.getCount(); i++)
			System.out.println("Settings: " + categories.getItem(i));
		// Stops the loop and releases the cache singleton that other tests also use.
		engine.onDestroy();
	}
}
