/*
 * Every lockCanvas returns a new Canvas over the same ARGB_8888 bitmap, and unlockCanvasAndPost
 * does nothing, so each frame's pixels stay in the bitmap for the tests to read. The surface frame
 * always matches the bitmap, getSurface is null, and callback, format and size calls are ignored.
 */
package com.torsarix.dolphinssoundlivewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Stand-in for the surface that the wallpaper host hands the engine: a SurfaceHolder whose canvas
 * draws into a Bitmap, so that the frame can be read back.
 */
class BitmapSurfaceHolder implements SurfaceHolder {
	final Bitmap bitmap;

	BitmapSurfaceHolder(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public Canvas lockCanvas() { return new Canvas(bitmap); }
	public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
	public void unlockCanvasAndPost(Canvas canvas) {}
	public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
	public Surface getSurface() { return null; }
	public boolean isCreating() { return false; }
	public void addCallback(Callback callback) {}
	public void removeCallback(Callback callback) {}
	public void setType(int type) {}
	public void setFixedSize(int width, int height) {}
	public void setSizeFromLayout() {}
	public void setFormat(int format) {}
	public void setKeepScreenOn(boolean screenOn) {}
}
