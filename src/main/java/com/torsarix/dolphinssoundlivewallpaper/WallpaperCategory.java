/*
 * Four fixed category constants, each with an ordinal from its position.
 */
package com.torsarix.dolphinssoundlivewallpaper;

//Wallpaper categories
enum WallpaperCategory{
	COMMON, ANIMATIONS, BACKGROUNDS, EFFECTS;
}
