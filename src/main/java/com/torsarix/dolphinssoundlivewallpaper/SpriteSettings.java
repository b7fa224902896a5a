/*
 * Holds one sheet's layout and movement in plain fields set one by one. frames defaults to 1, so
 * an unset sheet is one whole frame. The engine reads frames, position, transparency, speed, wind
 * and gravity; AssetCacheTest checks that heightPercent fixes the bitmap height.
 */
package com.torsarix.dolphinssoundlivewallpaper;

import android.graphics.Point;

/**
 * Settings of one sprite sheet, as AssetCache parses them from its resource name.
 */
public class SpriteSettings {
	private int frames = 1;
	/**
	 * Percent of the surface height: 25 on an 800 px surface gives a 200 px bitmap.
	 */
	private int heightPercent;
	/**
	 * Null lets the engine place the particle at random.
	 */
	private Point position;
	private boolean transparent;
	/**
	 * Milliseconds per frame; 0 or less holds the first frame.
	 */
	private int motionSpeed;
	/**
	 * Pixels added to y each drawn frame.
	 */
	private int gravity;
	/**
	 * Pixels added to x each drawn frame.
	 */
	private int wind;
	private ParticleType particleType;
	private MotionType motionType;

	public int getFrames() { return frames; }
	public void setFrames(int frames) { this.frames = frames; }

	public int getHeightPercent() { return heightPercent; }
	public void setHeightPercent(int heightPercent) { this.heightPercent = heightPercent; }

	public Point getPosition() { return position; }
	public void setPosition(Point position) { this.position = position; }

	public boolean isTransparent() { return transparent; }
	public void setTransparent(boolean transparent) { this.transparent = transparent; }

	public int getMotionSpeed() { return motionSpeed; }
	public void setMotionSpeed(int motionSpeed) { this.motionSpeed = motionSpeed; }

	public int getGravity() { return gravity; }
	public void setGravity(int gravity) { this.gravity = gravity; }

	public int getWind() { return wind; }
	public void setWind(int wind) { this.wind = wind; }

	public void setParticleType(ParticleType particleType) { this.particleType = particleType; }

	public void setMotionType(MotionType motionType) { this.motionType = motionType; }
}
