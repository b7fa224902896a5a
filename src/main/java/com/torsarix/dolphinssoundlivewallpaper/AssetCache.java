/*
 * Decodes the wallpaper's drawable and sound resources and keeps them, scaled to the screen, in
 * one shared instance. load() builds the sound pool, the background bitmaps and the sprite, spark,
 * firework and stamp lists. It picks resources by the names of the public fields of DrawableIds,
 * by screen orientation and by the "effects" preference, and parseSpriteSettings reads each
 * settings entry from its resource name. loadScaledBitmap, loadBackground and loadFog each decode
 * one resource on demand. All of them reuse decodeOptions and resourceStream, so calls must not
 * overlap; release() drops the sprite, stamp and background lists and the sound pool.
 */
package com.torsarix.dolphinssoundlivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class AssetCache {
    
	//Singleton
	private static AssetCache instance = null;
	/**
	 * Creates the single instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static AssetCache getInstance() {
		if (instance == null) instance = new AssetCache();
		return instance;
	}
	private AssetCache() {}
	
	/**
	 * Settings lists, null until load() runs; each is filled in the same order as its matching
	 * bitmap list, so entry i of sprites describes entry i of spriteBitmaps when every decode
	 * succeeds.
	 */
	public ArrayList sprites, sparks, fireworks, stamps;
	public ArrayList spriteBitmaps = new ArrayList();
	public ArrayList sparkBitmaps = new ArrayList();
	public ArrayList fireworkBitmaps = new ArrayList();
	public ArrayList stampBitmaps = new ArrayList();
	public ArrayList backgroundBitmaps = new ArrayList();
	/**
	 * Size of the first loaded background; backgroundHeight is also the base that sprite heights
	 * are a percentage of.
	 */
	public int backgroundWidth;
	public int backgroundHeight;
	/**
	 * Reads sprite settings from a resource name split on underscores, one flag per token; tokens
	 * matching nothing are ignored, so their values stay at the SpriteSettings defaults. Numbers
	 * are the digits before the first letter, e.g. "4fr" gives 4 frames and "30pr" a height of 30
	 * percent.
	 */
	private SpriteSettings parseSpriteSettings(String r, int width, int height){
		SpriteSettings s = new SpriteSettings();
		String[] sf = r.split("_");
		for (String f : sf){
			//Special flags
			if (f.endsWith("fr")) s.setFrames(Integer.valueOf(f.split("[a-z]")[0]));						//Frames
			else if (f.endsWith("pr")) s.setHeightPercent(Integer.valueOf(f.split("[a-z]")[0]));					//Percent of the height			
			else if (f.endsWith("pos")){															//Position
				// For a token like "20posn15pos", splitting on "pos" gives "20" and "n15", and a
				// leading n becomes a minus sign, giving the point (20, -15).
				String x = f.split("pos")[0];														//X
				String y = f.split("pos")[1];														//Y
				int px = x.startsWith("n") ? Integer.valueOf(x.replaceFirst("n", "-")) : Integer.valueOf(x);
				int py = y.startsWith("n") ? Integer.valueOf(y.replaceFirst("n", "-")) : Integer.valueOf(y);
				s.setPosition(new Point(px, py));
			}
			else if (f.equals("tr")) s.setTransparent(true);													//Transparent
			else if (f.endsWith("ms")) s.setMotionSpeed(Integer.valueOf(f.split("[a-z]")[0]));				//Motion speed
			else if (f.endsWith("gr")){															//Gravity
				// Gravity is a per-mille share of the longer screen side, and any n in the token
				// negates it, e.g. "5ngr" on a 1080x1920 screen gives 1920*5/1000 = 9.6, cast to 9
				// and stored as -9.
				if (f.contains("n")) {
					int grg = Integer.valueOf(f.split("[a-z]")[0]);
					if (grg == 0) s.setGravity(0);
					else {
						float grg2 = (float)(width>height?width:height)*grg/1000;
						// A nonzero setting that scales below one pixel is clamped to one pixel in
						// its direction, e.g. "1ngr" on an 800x480 screen gives 0.8, stored as -1.
						if (grg2 < 1) s.setGravity(-1);
						else s.setGravity(-(int)grg2);
					}
				}
				else {
					int grg = Integer.valueOf(f.split("[a-z]")[0]);
					if (grg == 0) s.setGravity(0);
					else {
						float grg2 = (float)(width>height?width:height)*grg/1000;
						if (grg2 < 1) s.setGravity(1);
						else s.setGravity((int)grg2);
					}
				}
			}
			else if (f.endsWith("wd")){															//Wind
				// Wind follows the same per-mille rule and one-pixel minimum as gravity above,
				// with an n giving a negative value.
				if (f.contains("n")) {
					int wd = Integer.valueOf(f.split("[a-z]")[0]);
					if (wd == 0) s.setWind(0);
					else {
						float wd2 = (float)(width>height?width:height)*wd/1000;
						if (wd2 < 1) s.setWind(-1);
						else s.setWind(-(int)wd2);
					}
				}
				else {
					int wd = Integer.valueOf(f.split("[a-z]")[0]);
					if (wd == 0) s.setWind(0);
					else {
						float wd2 = (float)(width>height?width:height)*wd/1000;
						if (wd2 < 1) s.setWind(1);
						else s.setWind((int)wd2);
					}
				}
			}
			
			//Particle types
			else if (f.equals("firefly")) s.setParticleType(ParticleType.FIREFLY);				
			else if (f.equals("star")) s.setParticleType(ParticleType.STAR);	
			else if (f.equals("butterfly")) s.setParticleType(ParticleType.BUTTERFLY);
			else if (f.equals("bubble")) s.setParticleType(ParticleType.BUBBLE);	
			else if (f.equals("leaf")) s.setParticleType(ParticleType.LEAF);
			else if (f.equals("cloud")) s.setParticleType(ParticleType.CLOUD);	
			else if (f.equals("fish")) s.setParticleType(ParticleType.FISH);
			else if (f.equals("bird")) s.setParticleType(ParticleType.BIRD);	
			else if (f.equals("diamond")) s.setParticleType(ParticleType.DIAMOND);
			else if (f.equals("flower")) s.setParticleType(ParticleType.FLOWER);	
			else if (f.equals("heart")) s.setParticleType(ParticleType.HEART);	
			else if (f.equals("snow")) s.setParticleType(ParticleType.SNOW);	
			else if (f.equals("coffee")) s.setParticleType(ParticleType.COFFEE);		
			else if (f.equals("nut")) s.setParticleType(ParticleType.NUT);	
			else if (f.equals("rain")) s.setParticleType(ParticleType.RAIN);
			else if (f.equals("snowfall")) s.setParticleType(ParticleType.SNOWFALL);
			else if (f.equals("pumpkin")) s.setParticleType(ParticleType.PUMPKIN);	
			else if (f.equals("meteor")) s.setParticleType(ParticleType.METEOR);	
			else if (f.equals("static")) s.setParticleType(ParticleType.STATIC);
			
			//Motion types
			else if (f.equals("rotate")) s.setMotionType(MotionType.ROTATE);
			else if (f.equals("pendulum")) s.setMotionType(MotionType.PENDULUM);
			else if (f.equals("scale")) s.setMotionType(MotionType.SCALE);
			else if (f.equals("press")) s.setMotionType(MotionType.PRESS);
			else if (f.equals("firework")) s.setMotionType(MotionType.FIREWORK);
			else if (f.equals("stamp")) s.setMotionType(MotionType.STAMP);
		}
		
		return s;
	}
	
	/**
	 * True when n has no fractional part, e.g. for 388.0 but not 388.8; load() uses it to test
	 * whether a width splits evenly into frames.
	 */
	private boolean isWhole(double n){
	    return (n - (int)n) == 0;
	}
	
	//Closes the stream once its sizes are read
	private void closeResourceStream(){
		// A failed close is only printed, so the caller carries on.
		try {
			resourceStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the first DrawableIds resource whose field name contains bitmapName, scaled to cover
	 * the screen at its own aspect ratio, or null when no field matches or reflection fails. If
	 * the screen is relatively wider (brh > brv), the image is fitted to the width and its
	 * vertical middle is kept, e.g. a 1000x1000 image on 1920x1080 becomes 1920x1920 cut from y =
	 * 420. Otherwise it is fitted to the height and returned at its full scaled width from x = 0.
	 */
	public Bitmap loadScaledBitmap(Context context, String bitmapName, int width, int height){		
		// options is the shared decodeOptions object itself, so this bounds-only flag stays set
		// for later users of decodeOptions.
		BitmapFactory.Options options = decodeOptions;
		options.inJustDecodeBounds = true;
		float brh, brv;
		
		Field fields[] = DrawableIds.class.getFields();
		for (int i = 0; i < fields.length; i++){
			if (fields[i].getName().contains(bitmapName)) {
				resourceStream = context.getResources().openRawResource(context.getResources().getIdentifier(bitmapName, "drawable", context.getPackageName()));
				//Decode the stream and get sizes
				BitmapFactory.decodeStream(resourceStream, null, options);
				closeResourceStream();
				// brh is the screen's width/height ratio and brv the image's, both known without
				// allocating pixels.
				brh = (float)width/height;
				brv = (float)options.outWidth/options.outHeight;
				
				//Create bitmap with needed props
				//Horizontal slicing
				try {
					if (brh>brv) return Bitmap.createBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
										width, 
										(int)(width/brv), 
										true),
										0, 
										((int)(width/brv-height))/2,
										width, 
										height);
					else return Bitmap.createBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
										(int)(height*brv), 
										height, 
										true),
										0, 
										0,
										(int)(height*brv), 
										height);
				}
				catch (OutOfMemoryError e){
					// After running out of memory, the same bitmap is built again with filtering
					// off.
					try {
						if (brh>brv) return Bitmap.createBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
								width, 
								(int)(width/brv), 
								false),
								0, 
								((int)(width/brv-height))/2,
								width, 
								height);
						else return Bitmap.createBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
								(int)(height*brv), 
								height, 
								false),
								0,
								0, 
								(int)(brv*height), 
								height);
					} catch (IllegalArgumentException e1) {
						e1.printStackTrace();
					} catch (IllegalAccessException e1) {
						e1.printStackTrace();
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}				
			}
			
		}
		// Reached when no field name contains bitmapName or when every match failed by reflection.
		return null;
	}
	
	/**
	 * Shared by the decodes in this class; each bounds read overwrites its outWidth and outHeight.
	 */
	private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	/**
	 * Stream opened for a bounds read and closed once the sizes are known.
	 */
	private InputStream resourceStream;
	/**
	 * Recreated by each load() and set to null by release().
	 */
	public SoundPool soundPool = null;
	/**
	 * One pool id per public field of SoundIds, in the order getFields returns them; an entry
	 * stays 0 if reading its field failed.
	 */
	public int[] soundIds;
	SharedPreferences prefs;
	/**
	 * Rebuilds the whole cache for a width x height screen and returns true once done; failed
	 * reads are printed and skipped rather than reported.
	 */
	public boolean load(Context context, int width, int height) {
		//Prepare decode options
		decodeOptions.inJustDecodeBounds = true;		
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// With one stream, at most one sound plays at a time. The pool of an earlier load is freed.
		if (soundPool != null) soundPool.release();
		soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);

		// Each public int field of SoundIds holds a raw resource id, and each is loaded into the
		// pool at priority 1.
		Field[] f = SoundIds.class.getFields();
		
		System.gc();
		soundIds = new int[f.length];
		
		
		for (int i = 0; i < f.length; i++){
			try {
				soundIds[i] = soundPool.load(context, f[i].getInt(f[i]), 1);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		// Preset to the screen height so sprite sizes have a base even when no background is
		// decoded.
		backgroundHeight = height;
		sprites = new ArrayList();
		sparks = new ArrayList();
		fireworks = new ArrayList();
		stamps = new ArrayList();
		spriteBitmaps = new ArrayList();
		sparkBitmaps = new ArrayList();
		fireworkBitmaps = new ArrayList();
		stampBitmaps = new ArrayList();
		boolean rain = false;
		boolean snowfall = false;
		boolean sparksEnabled = false;
		boolean fireworksEnabled = false;
		boolean stampsEnabled = false;
		// The effects preference enables at most one effect, and the empty default enables none.
		String ef = prefs.getString("effects", "");
		if (ef.equals("rain_enabled")) rain = true;
		else if (ef.equals("snowfall_enabled")) snowfall = true;
		else if (ef.equals("sparks_enabled")) sparksEnabled = true;
		else if (ef.equals("fireworks_enabled")) fireworksEnabled = true;
		else if (ef.equals("stamps_enabled")) stampsEnabled = true;
		
		//Special settings for sprites
		SpriteSettings s;

		//Aspect ratio of the screen
		float brh, brv;
		brh = (float)width/height;
		//Creating list of bitmaps and load correct ones
		backgroundBitmaps = new ArrayList();
		try {
			Field fields[] = DrawableIds.class.getFields();
			for (int i = 0; i < fields.length; i++){
				// Portrait screens skip names containing "_hor" and landscape screens skip
				// "_vert"; on a square screen neither test holds, so no background is loaded.
				if (fields[i].getName().contains("background") && 
						(width < height && !fields[i].getName().contains("_hor") || width > height && !fields[i].getName().contains("_vert"))){
					resourceStream = context.getResources().openRawResource(context.getResources().getIdentifier(fields[i].getName(), "drawable", context.getPackageName()));
					//Decode the stream and get sizes
					if (fields[i].getName().contains("blankstub")) {
						// A blankstub background is kept at its own size without scaling.
						backgroundBitmaps.add(BitmapFactory.decodeStream(resourceStream, null, null));//When empty
						resourceStream.close();
					}
					else {
						BitmapFactory.decodeStream(resourceStream, null, decodeOptions);
						brv = (float)decodeOptions.outWidth/decodeOptions.outHeight;
						try {
							// Scales to cover the screen: a relatively wider screen fixes the
							// width, e.g. a 1000x2000 image on 1080x1920 (0.5 < 0.5625) becomes
							// 1080x2160; otherwise the height is fixed.
							if (brh>brv) {
								backgroundBitmaps.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
											width, 
											(int)(width/brv), 
											true));
								if (backgroundBitmaps.size() == 1){//The first background defines the background size
									backgroundWidth = width;
									backgroundHeight = (int)(width/brv);				
								}
							}
							else {
								backgroundBitmaps.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
										(int)(height*brv), 
										height, 
										true));
								if (backgroundBitmaps.size() == 1){
									backgroundWidth = (int)(height*brv);
									backgroundHeight = height;
								}
							}
						} 
						catch (OutOfMemoryError e){
							// Out of memory: retry at the same size without filtering.
							try {
								if (brh>brv) {
									backgroundBitmaps.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
											width, 
											(int)(width/brv), 
											false));									
									if (backgroundBitmaps.size() == 1){
										backgroundWidth = width;
										backgroundHeight = (int)(width/brv);
									}
								}
								else {
									backgroundBitmaps.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
											(int)(height*brv), 
											height, 
											false));
									if (backgroundBitmaps.size() == 1){
										backgroundWidth = (int)(brv*height);
										backgroundHeight = height;
									}
								}
							} 
							catch (IllegalArgumentException e1) {
								e1.printStackTrace();
							} catch (IllegalAccessException e1) {
								e1.printStackTrace();
							}
						} 
						catch (IllegalArgumentException e) {
							e.printStackTrace();
						} 
						catch (IllegalAccessException e) {
							e.printStackTrace();
						}
						resourceStream.close();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//Creating list of bitmaps and load correct ones
		try {
			// Runs after the backgrounds because the sprite heights below are percentages of
			// backgroundHeight.
			Field fields[] = DrawableIds.class.getFields();
			for (int i = 0; i < fields.length; i++){
				if (fields[i].getName().contains("sprite")){
					// A sprite is taken unless its name marks it for rain or snowfall while that
					// effect is off, or for the other orientation through "_hor"/"_landscape" or
					// "_vert"/"_portrait".
					if (		(!fields[i].getName().contains("_rain") || rain) && 
								(!fields[i].getName().contains("_snowfall") || snowfall) &&
								!(width < height && (fields[i].getName().contains("_hor") || fields[i].getName().contains("_landscape")) ||
								width > height && (fields[i].getName().contains("_vert") || fields[i].getName().contains("_portrait")))){
						resourceStream = context.getResources().openRawResource(context.getResources().getIdentifier(fields[i].getName(), "drawable", context.getPackageName()));								
						//Decode the stream and get sizes
						if (!fields[i].getName().contains("blankstub")){
							s = parseSpriteSettings(fields[i].getName(), width, height);
							sprites.add(s);
							BitmapFactory.decodeStream(resourceStream, null, decodeOptions);
							int prp = s.getHeightPercent();
							int frames = s.getFrames();
							// Searches for the widest width, at most 100 pixels below the
							// aspect-correct one, that divides evenly by the frame count, so a
							// strip of frames cuts into equal frames. Integer division truncates
							// at each step. E.g. backgroundHeight 1920, 25 percent and an 810x200
							// image with 5 frames give a height of 480 and a width of 480*810/200
							// = 1944. Since 1944/5 is not whole, j rises to 4 and the bitmap is
							// 1940x480.
							for (int j = 0; j < 101; j++){
								if (isWhole((double)(backgroundHeight*prp/100*decodeOptions.outWidth/decodeOptions.outHeight-j)/frames)) {
									try {
										spriteBitmaps.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
												(backgroundHeight*prp/100*decodeOptions.outWidth/decodeOptions.outHeight-j), 
												prp*backgroundHeight/100, 
												true));
									} catch (IllegalArgumentException e) {
										e.printStackTrace();
									} catch (IllegalAccessException e) {
										e.printStackTrace();
									}
									break;
								}
							}
							resourceStream.close();
						}
						//Placeholder sprite
						else {
							// A blankstub sprite gets default settings and an unscaled bitmap so
							// the two lists stay index-aligned.
							sprites.add(new SpriteSettings());
							try {								
								spriteBitmaps.add(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i]))); 
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
							resourceStream.close();
						}
					}
				}
				else if ((fields[i].getName().contains("spark_") && sparksEnabled) || (fields[i].getName().contains("firework_") && fireworksEnabled) || (fields[i].getName().contains("stamp_") && stampsEnabled)) {
					resourceStream = context.getResources().openRawResource(context.getResources().getIdentifier(fields[i].getName(), "drawable", context.getPackageName()));								
					//Decode the stream and get sizes
					s = parseSpriteSettings(fields[i].getName(), width, height);
					// Fireworks and sparks get the STAR particle type whatever their name says,
					// while stamps keep their parsed settings.
					if (fields[i].getName().contains("firework_")) {
						s.setParticleType(ParticleType.STAR);
						fireworks.add(s);
					} else if (fields[i].getName().contains("stamp_")){ 
						stamps.add(s);	
					}else {
						s.setParticleType(ParticleType.STAR);
						sparks.add(s);
					}
					BitmapFactory.decodeStream(resourceStream, null, decodeOptions);
					int prp = s.getHeightPercent();
					int frames = s.getFrames();
					// Same even-frame width search as for sprites, with the bitmap going to the
					// list that matches the name.
					for (int j = 0; j < 101; j++){
						if (isWhole((double)(backgroundHeight*prp/100*decodeOptions.outWidth/decodeOptions.outHeight-j)/frames)) {
							try {
								if (fields[i].getName().contains("firework_")) 
									fireworkBitmaps.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
													(backgroundHeight*prp/100*decodeOptions.outWidth/decodeOptions.outHeight-j), 
													prp*backgroundHeight/100, 
													true));
								else if (fields[i].getName().contains("stamp_")) 
									stampBitmaps.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
											(backgroundHeight*prp/100*decodeOptions.outWidth/decodeOptions.outHeight-j), 
											prp*backgroundHeight/100, 
											true));
								else sparkBitmaps.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
										(backgroundHeight*prp/100*decodeOptions.outWidth/decodeOptions.outHeight-j), 
										prp*backgroundHeight/100, 
										true));
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
							break;
						}
					}		
					resourceStream.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return true;
	}
	
	/**
	 * Returns the first resource whose name contains "fog_", scaled to the given width with its
	 * height taken from its own aspect ratio, e.g. 1000x500 on a 1080-wide screen gives 1080x540.
	 * Returns null when none matches or reflection fails.
	 */
	public Bitmap loadFog(Context context, int width, int height){
		//Prepare decode options
		decodeOptions.inJustDecodeBounds = true;				
		Field[] fields = DrawableIds.class.getFields();
		for (int i = 0; i < fields.length; i++){
			if (fields[i].getName().contains("fog_")) {
				resourceStream = context.getResources().openRawResource(context.getResources().getIdentifier(fields[i].getName(), "drawable", context.getPackageName()));								
				//Decode the stream and get sizes
				BitmapFactory.decodeStream(resourceStream, null, decodeOptions);
				closeResourceStream();
				float brv;
				brv = (float)decodeOptions.outWidth/decodeOptions.outHeight;
				try {
					return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
									width, 
									(int)(width/brv), 
									true);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	//Loads a requested background
	public Bitmap loadBackground(Context context, String bitmapName, int width, int height){
		// Names shorter than two characters return null. On a portrait screen, a "_hor" part of
		// the name is swapped for "_vert" before the search.
		if (bitmapName.length()>=2) {	
			if (width < height) bitmapName = bitmapName.replace("_hor", "_vert");
			//Prepare decode options
			BitmapFactory.Options options = decodeOptions;
			options.inJustDecodeBounds = true;				
			Field fields[] = DrawableIds.class.getFields();
			for (int i = 0; i < fields.length; i++){
				if (fields[i].getName().contains(bitmapName) && 
						((width > height && !fields[i].getName().contains("_vert")) || (width < height && !fields[i].getName().contains("_hor")))) {
					resourceStream = context.getResources().openRawResource(context.getResources().getIdentifier(fields[i].getName(), "drawable", context.getPackageName()));
					//Decode the stream and get sizes
					BitmapFactory.decodeStream(resourceStream, null, options);
					closeResourceStream();
					float brh, brv;
					brh = (float)width/height;
					brv = (float)options.outWidth/options.outHeight;
					//Create bitmap with needed props
					try {
						// Top and bottom strips are only fitted to the screen width, keep their
						// scaled height and are not cropped.
						if (fields[i].getName().contains("_bottom") || fields[i].getName().contains("_top"))
							return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
								width, 
								(int)(width/brv), 
								true);
						else {
							//Horizontal slicing
							try {
								// Other backgrounds are scaled to cover the screen and
								// centre-cropped on whichever axis overflows, e.g. a 1920x1080
								// image on 1080x1920 scales to 3413x1920 and is cut from x = 1166.
								if (brh>brv) return Bitmap.createBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
											width, 
											(int)(width/brv), 
											true),
											0, 
											((int)(width/brv-height))/2,
											width, 
											height);
								else return Bitmap.createBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
										(int)(height*brv), 
										height, 
										true),
										((int)(height*brv-width))/2,
										0, 
										width, 
										height);
							}
							catch (OutOfMemoryError e){
								// Same fallback without filtering as in loadScaledBitmap.
								try {
									if (brh>brv) return Bitmap.createBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
											width, 
											(int)(width/brv), 
											false),
											0, 
											((int)(width/brv-height))/2,
											width, 
											height);
									else return Bitmap.createBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), fields[i].getInt(fields[i])), 
											(int)(height*brv), 
											height, 
											false),
											((int)(height*brv-width))/2,
											0, 
											width, 
											height);
								} catch (IllegalArgumentException e1) {
									e1.printStackTrace();
								} catch (IllegalAccessException e1) {
									e1.printStackTrace();
								}
							}
						}
					}
					catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} 				
				}				
			}
		}
		// Reached for short names, for no match in the current orientation or after a reflection
		// failure.
		return null;
	}
	
	//Clear bitmap cache
	public void release(){	
		// New empty lists replace the sprite, stamp and background lists; the old bitmaps are
		// dropped rather than recycled, and the spark and firework lists are left as they are.
		spriteBitmaps = new ArrayList();
		stampBitmaps = new ArrayList();
		backgroundBitmaps = new ArrayList();
		// A fresh options object clears the bounds-only flag and the sizes left by earlier
		// decodes.
		decodeOptions = new BitmapFactory.Options();
		// The pool is released and set to null, so a later load() builds a new one.
		if (soundPool != null) soundPool.release();
		soundPool = null;
		System.gc();
	}
}
