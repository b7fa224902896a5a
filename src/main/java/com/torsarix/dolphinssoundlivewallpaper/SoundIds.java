package com.torsarix.dolphinssoundlivewallpaper;

/**
 * SoundIds contains the ids of the raw sound resources.
 */
public final class SoundIds {

   public static final int dolphin_sound_1 = 2131034112;
   public static final int dolphin_sound_2 = 2131034113;
   /**
    * Ids follow name order, not the number in the name.
    */
   public static final int dolphin_sound_7 = 2131034114;
   public static final int sea_sound_3 = 2131034115;

}
