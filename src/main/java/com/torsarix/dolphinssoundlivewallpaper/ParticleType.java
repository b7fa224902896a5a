/*
 * Enumerates particle kinds that SpriteSettings stores through setParticleType.
 */
package com.torsarix.dolphinssoundlivewallpaper;

//Particle kinds named in resource names
enum ParticleType {
	FIREFLY, STAR, BUTTERFLY, BUBBLE, LEAF, CLOUD, FISH, BIRD, DIAMOND, FLOWER, HEART, SNOW, COFFEE, NUT, RAIN, SNOWFALL, PUMPKIN, METEOR, STATIC;
}
