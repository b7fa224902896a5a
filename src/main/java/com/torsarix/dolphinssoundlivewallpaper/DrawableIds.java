/*
 * Holds a fixed set of named int constants and nothing else: no state, no methods, no logic. Each
 * field is static final with a literal initializer, so it is a compile-time constant. Any class
 * that reads one has the number copied into it when that class is compiled. Changing a value here
 * therefore needs the classes that use it to be recompiled too. These constants can also serve as
 * case labels in a switch statement.
 */
package com.torsarix.dolphinssoundlivewallpaper;

/**
 * DrawableIds contains the ids of the drawable resources.
 */
public final class DrawableIds {

   /**
    * The values start here and each later field is exactly one greater than the one above it. From
    * 2130837504 here to 2130837577 on the last field the difference is 73, so the class holds 74
    * distinct values with no gaps. Because no two fields share a value, any two of them can sit
    * together as case labels in one switch; duplicate labels would fail to compile.
    */
   public static final int cast_ic_notification_0 = 2130837504;
   public static final int cast_ic_notification_1 = 2130837505;
   public static final int cast_ic_notification_2 = 2130837506;
   public static final int cast_ic_notification_connecting = 2130837507;
   public static final int cast_ic_notification_on = 2130837508;
   public static final int common_full_open_on_phone = 2130837509;
   /**
    * Names that differ only by a trailing suffix sit on adjacent values. For example, this field
    * is 2130837510 and its _disabled variant below is 2130837511. Nothing in the code ties a
    * suffix to a particular offset, so a value must not be computed from another field's value.
    */
   public static final int common_google_signin_btn_icon_dark = 2130837510;
   public static final int common_google_signin_btn_icon_dark_disabled = 2130837511;
   public static final int common_google_signin_btn_icon_dark_focused = 2130837512;
   public static final int common_google_signin_btn_icon_dark_normal = 2130837513;
   public static final int common_google_signin_btn_icon_dark_pressed = 2130837514;
   public static final int common_google_signin_btn_icon_light = 2130837515;
   public static final int common_google_signin_btn_icon_light_disabled = 2130837516;
   public static final int common_google_signin_btn_icon_light_focused = 2130837517;
   public static final int common_google_signin_btn_icon_light_normal = 2130837518;
   public static final int common_google_signin_btn_icon_light_pressed = 2130837519;
   public static final int common_google_signin_btn_text_dark = 2130837520;
   public static final int common_google_signin_btn_text_dark_disabled = 2130837521;
   public static final int common_google_signin_btn_text_dark_focused = 2130837522;
   public static final int common_google_signin_btn_text_dark_normal = 2130837523;
   public static final int common_google_signin_btn_text_dark_pressed = 2130837524;
   public static final int common_google_signin_btn_text_light = 2130837525;
   public static final int common_google_signin_btn_text_light_disabled = 2130837526;
   public static final int common_google_signin_btn_text_light_focused = 2130837527;
   public static final int common_google_signin_btn_text_light_normal = 2130837528;
   public static final int common_google_signin_btn_text_light_pressed = 2130837529;
   public static final int common_ic_googleplayservices = 2130837530;
   public static final int common_plus_signin_btn_icon_dark = 2130837531;
   public static final int common_plus_signin_btn_icon_dark_disabled = 2130837532;
   public static final int common_plus_signin_btn_icon_dark_focused = 2130837533;
   public static final int common_plus_signin_btn_icon_dark_normal = 2130837534;
   public static final int common_plus_signin_btn_icon_dark_pressed = 2130837535;
   public static final int common_plus_signin_btn_icon_light = 2130837536;
   public static final int common_plus_signin_btn_icon_light_disabled = 2130837537;
   public static final int common_plus_signin_btn_icon_light_focused = 2130837538;
   public static final int common_plus_signin_btn_icon_light_normal = 2130837539;
   public static final int common_plus_signin_btn_icon_light_pressed = 2130837540;
   public static final int common_plus_signin_btn_text_dark = 2130837541;
   public static final int common_plus_signin_btn_text_dark_disabled = 2130837542;
   public static final int common_plus_signin_btn_text_dark_focused = 2130837543;
   public static final int common_plus_signin_btn_text_dark_normal = 2130837544;
   public static final int common_plus_signin_btn_text_dark_pressed = 2130837545;
   public static final int common_plus_signin_btn_text_light = 2130837546;
   public static final int common_plus_signin_btn_text_light_disabled = 2130837547;
   public static final int common_plus_signin_btn_text_light_focused = 2130837548;
   public static final int common_plus_signin_btn_text_light_normal = 2130837549;
   public static final int common_plus_signin_btn_text_light_pressed = 2130837550;
   /**
    * The eleven numbered fields from here to ground_11_hor run from 2130837551 to 2130837561. In
    * this block the value equals 2130837550 plus the number in the name: ground_04_hor is
    * 2130837550 + 4 = 2130837554.
    */
   public static final int ground_01_hor = 2130837551;
   public static final int ground_02_hor = 2130837552;
   public static final int ground_03_hor = 2130837553;
   public static final int ground_04_hor = 2130837554;
   public static final int ground_05_hor = 2130837555;
   public static final int ground_06_hor = 2130837556;
   public static final int ground_07_hor = 2130837557;
   public static final int ground_08_hor = 2130837558;
   public static final int ground_09_hor = 2130837559;
   public static final int ground_10_hor = 2130837560;
   public static final int ground_11_hor = 2130837561;
   public static final int ic_plusone_medium_off_client = 2130837562;
   public static final int ic_plusone_small_off_client = 2130837563;
   public static final int ic_plusone_standard_off_client = 2130837564;
   public static final int ic_plusone_tall_off_client = 2130837565;
   /**
    * This is a single value, 2130837566, in the middle of the run. Its neighbours are 2130837565
    * above and 2130837567 below.
    */
   public static final int launcher = 2130837566;
   public static final int places_ic_clear = 2130837567;
   public static final int places_ic_search = 2130837568;
   public static final int powered_by_google_dark = 2130837569;
   public static final int powered_by_google_light = 2130837570;
   /**
    * These fields are identifiers only. The tokens inside their names are not parsed or read by
    * anything in this class. Their values continue the same +1 sequence from 2130837571.
    */
   public static final int spark_1fr_3pr_tr_5ngr_1wd_bubble_3 = 2130837571;
   public static final int spark_9fr_100ms_3pr_tr_1gr_1wd_rotate_star_12 = 2130837572;
   public static final int spark_9fr_100ms_4pr_tr_1gr_1wd_rotate_star_10 = 2130837573;
   public static final int sprite5_8fr_100ms_4pr_tr_3ngr_1wd_firefly_10 = 2130837574;
   public static final int sprite_12fr_100ms_3pr_tr_3ngr_1wd_firefly_4 = 2130837575;
   public static final int sprite_1fr_10pr_1000ms_tr_2ngr_2wd_rotate_bubble_2 = 2130837576;
   /**
    * This last field, 2130837577, ends the sequence. A field appended with the same +1 step would
    * take 2130837578.
    */
   public static final int sprite_1fr_5pr_tr_5ngr_1wd_bubble_3 = 2130837577;

}
