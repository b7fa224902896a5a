/*
 * Lists motion kinds that SpriteSettings stores through setMotionType.
 */
package com.torsarix.dolphinssoundlivewallpaper;

//Motion kinds named in resource names
enum MotionType {
	ROTATE, PENDULUM, SCALE, PRESS, FIREWORK, STAMP;
}
