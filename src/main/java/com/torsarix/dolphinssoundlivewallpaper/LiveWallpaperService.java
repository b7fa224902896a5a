/*
 * Runs a wallpaper engine that redraws every 40 ms on the main looper while visible and plays a
 * sound on each touch-down. A surface size change and every return to visibility call load, which
 * fills the AssetCache singleton for the current size and rebuilds the ground, fog and particle
 * list from the default shared preferences. Each frame locks the holder's canvas, paints black,
 * then the fading old ground, the current ground, every particle and the fog, and reposts itself.
 * onDestroy stops the loop and releases the shared cache.
 */
package com.torsarix.dolphinssoundlivewallpaper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * The live wallpaper: draws the background, sprites and effects that AssetCache loads, and plays
 * a sound at each touch.
 */
public class LiveWallpaperService extends WallpaperService {

	//Places the particles that their names don't place
	static Random random = new Random();

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	/**
	 * The engine is also its own frame task: posting this to handler schedules run, and
	 * removeCallbacks(this) cancels the pending frame.
	 */
	class WallpaperEngine extends Engine implements Runnable {
		/**
		 * 40 ms between frames, about 25 a second.
		 */
		private static final int FRAME_MS = 40;
		/**
		 * Length of the cross-fade between two grounds; after it the old ground is dropped.
		 */
		private static final int FADE_MS = 1000;

		private final Handler handler = new Handler(Looper.getMainLooper());
		/**
		 * Shared by every draw, so each bitmap sets its own alpha first.
		 */
		private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private final Rect src = new Rect(), dst = new Rect();
		private SurfaceHolder holder;
		private int width, height;
		private boolean visible;
		private SharedPreferences prefs;
		private Bitmap background, previousBackground, fog;
		private String backgroundName;
		/**
		 * Uptime when the current ground was chosen; drives both the period switch and the fade
		 * alpha.
		 */
		private long backgroundChanged;
		private int period;
		private boolean fade;
		private final List<Particle> particles = new ArrayList<Particle>();
		/**
		 * Touch counter that picks the sound ids in turn.
		 */
		private int sound;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			this.holder = holder;
			this.width = width;
			this.height = height;
			// Bitmaps are scaled to the surface, so every size change reloads them.
			load();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			// Cancelling first means a second show never starts a second frame loop.
			handler.removeCallbacks(this);
			//Settings changed meanwhile take effect here
			if (visible) {
				load();
				// Draws the first frame at once; run then reposts itself while visible.
				run();
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			AssetCache cache = AssetCache.getInstance();
			// Only ACTION_DOWN plays, and moves do not advance the counter; with 4 ids, touches
			// play 0, 1, 2, 3, 0 and so on.
			if (event.getAction() == MotionEvent.ACTION_DOWN && cache.soundPool != null)
				cache.soundPool.play(cache.soundIds[sound++ % cache.soundIds.length], 1, 1, 0, 0, 1);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			visible = false;
			handler.removeCallbacks(this);
			AssetCache.getInstance().release();
		}

		private void load() {
			AssetCache cache = AssetCache.getInstance();
			prefs = PreferenceManager.getDefaultSharedPreferences(LiveWallpaperService.this);
			cache.load(LiveWallpaperService.this, width, height);
			backgroundName = prefs.getString("listBackground", getResources().getStringArray(R.array.backgroundValues)[0]);
			// A background already in the cache wins over the preference; otherwise the named
			// ground is loaded for this size.
			background = cache.backgroundBitmaps.isEmpty() ? loadBackground(backgroundName) : (Bitmap) cache.backgroundBitmaps.get(0);
			// Each reload starts a full period on the ground just loaded, with no fade in
			// progress.
			previousBackground = null;
			backgroundChanged = SystemClock.uptimeMillis();
			// The list preference stores the period as a string of seconds; 0 keeps one ground.
			period = Integer.parseInt(prefs.getString("period", "0"));
			fade = prefs.getString("transition", "none").equals("fade");
			// Null fog is skipped in draw.
			fog = prefs.getBoolean("mist_enabled", false) ? cache.loadFog(LiveWallpaperService.this, width, height) : null;
			particles.clear();
			// Only sprites honour the enable and opacity rows; sparks, fireworks and stamps are
			// always added fully opaque.
			addParticles(cache.sprites, cache.spriteBitmaps, true);
			addParticles(cache.sparks, cache.sparkBitmaps, false);
			addParticles(cache.fireworks, cache.fireworkBitmaps, false);
			addParticles(cache.stamps, cache.stampBitmaps, false);
		}

		//Portrait has no _vert art, so the ground is scaled to the height instead
		private Bitmap loadBackground(String name) {
			// The cache gives null for a ground that does not fit the orientation, such as a _hor
			// ground on 480x800, and the plain scaled bitmap is used instead.
			Bitmap bitmap = AssetCache.getInstance().loadBackground(LiveWallpaperService.this, name, width, height);
			return bitmap != null ? bitmap : AssetCache.getInstance().loadScaledBitmap(LiveWallpaperService.this, name, width, height);
		}

		//Sprite N is the one the animations screen shows as seekBarN
		private void addParticles(ArrayList settings, ArrayList bitmaps, boolean sprites) {
			// Stops at the shorter list, so unmatched settings or bitmaps are ignored.
			for (int i = 0; i < settings.size() && i < bitmaps.size(); i++) {
				SpriteSettings s = (SpriteSettings) settings.get(i);
				if (sprites && !prefs.getBoolean("seekBarEnabled" + (i + 1), true)) continue;
				// Percent becomes alpha with integer division: 50 gives 50*255/100 = 127, 100
				// gives 255.
				int opacity = sprites && s.isTransparent() ? prefs.getInt("seekBar" + (i + 1), SeekBarPref.DEFAULT_VALUE) : 100;
				particles.add(new Particle(s, (Bitmap) bitmaps.get(i), opacity * 255 / 100));
			}
		}

		public void run() {
			// A null canvas skips the drawing but the loop still reposts.
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					draw(canvas, SystemClock.uptimeMillis());
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			if (visible) handler.postDelayed(this, FRAME_MS);
		}

		private void draw(Canvas canvas, long now) {
			//Every period seconds the next ground of the background list
			if (period > 0 && now - backgroundChanged >= period * 1000L) {
				String[] names = getResources().getStringArray(R.array.backgroundValues);
				// The last name wraps to the first; a name not in the list gives indexOf -1 and so
				// names[0].
				backgroundName = names[(Arrays.asList(names).indexOf(backgroundName) + 1) % names.length];
				previousBackground = fade ? background : null;
				background = loadBackground(backgroundName);
				backgroundChanged = now;
			}
			// Dropping the old ground after FADE_MS also ends the alpha ramp below.
			if (now - backgroundChanged >= FADE_MS) previousBackground = null;

			canvas.drawColor(Color.BLACK);
			drawBackground(canvas, previousBackground, 255);
			// 500 ms after a switch the new ground is drawn at 500*255/1000 = 127 over the old
			// one.
			drawBackground(canvas, background, previousBackground == null ? 255 : (int) ((now - backgroundChanged) * 255 / FADE_MS));
			for (Particle p : particles) p.draw(canvas, now);
			paint.setAlpha(255);
			if (fog != null) canvas.drawBitmap(fog, 0, 0, paint);
		}

		private void drawBackground(Canvas canvas, Bitmap bitmap, int alpha) {
			if (bitmap == null) return;
			paint.setAlpha(alpha);
			// Centres the bitmap, so one larger than the surface is cropped evenly on both sides.
			canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2f, (height - bitmap.getHeight()) / 2f, paint);
		}

		//One sprite, spark, firework or stamp: its sheet, its opacity and where it is
		private class Particle {
			final SpriteSettings settings;
			final Bitmap bitmap;
			final int alpha, frameWidth;
			int x, y;

			Particle(SpriteSettings settings, Bitmap bitmap, int alpha) {
				this.settings = settings;
				this.bitmap = bitmap;
				this.alpha = alpha;
				// Frames sit side by side in the sheet: 400 px wide with 4 frames gives 100 px
				// each.
				frameWidth = bitmap.getWidth() / settings.getFrames();
				Point position = settings.getPosition();
				// max(1, ...) keeps nextInt's bound positive when a frame is as wide as the
				// surface or wider.
				x = position != null ? position.x : random.nextInt(Math.max(1, width - frameWidth));
				y = position != null ? position.y : random.nextInt(Math.max(1, height - bitmap.getHeight()));
			}

			void draw(Canvas canvas, long now) {
				// motionSpeed is ms per frame: with 100 and 4 frames, uptime 1250 shows frame 12 %
				// 4 = 0; 0 or less always shows frame 0.
				int frame = settings.getMotionSpeed() > 0 ? (int) (now / settings.getMotionSpeed() % settings.getFrames()) : 0;
				src.set(frame * frameWidth, 0, (frame + 1) * frameWidth, bitmap.getHeight());
				dst.set(x, y, x + frameWidth, y + bitmap.getHeight());
				paint.setAlpha(alpha);
				canvas.drawBitmap(bitmap, src, dst, paint);
				//Wind and gravity move it, and it comes back in at the other edge
				x = wrap(x + settings.getWind(), -frameWidth, width);
				y = wrap(y + settings.getGravity(), -bitmap.getHeight(), height);
			}
		}

		/**
		 * Below min jumps to max and above max to min: with frame width 100 on a 480 px surface, x
		 * = -101 becomes 480, just off the right edge.
		 */
		private int wrap(int value, int min, int max) {
			return value < min ? max : value > max ? min : value;
		}
	}
}
