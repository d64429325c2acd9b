package com.dg.flower.clock.live.wallpaper.freeapp;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * Settings chosen on the screens and the drawing state WP_Clock builds from them. The screens
 * write here and raise settingsChanged; the running engine reloads on its next frame. ClockPrefs
 * saves and loads the settings.
 */
public class ClockState {
    // Settings
    public static int hourFormat;           // 1 = 12 h with AM/PM, 2 = 24 h
    public static int clockType;            // 1 = ticking seconds, 2 = sweeping seconds
    public static int effectType;           // touch effect: 1 = bubble, 2 = butterfly sparkle
    public static int styleIndex;           // spark image 1..6
    public static int shapeIndex;           // star image 1..6
    public static int modeIndex;            // spark density: 0 = slow fall, 1 = fast fall
    public static int sparkAmount;          // 0, 1, 2 = few, some, many sparks
    public static boolean clockVisible;
    public static boolean flowersEnabled;
    public static boolean sparksEnabled;
    public static boolean touchEffectEnabled;
    public static boolean autoChangeBackground; // next background each time the wallpaper hides
    public static float sizeValue;          // size bar, 105..255 for 50..100 %
    public static float opacity;            // date box opacity, 0.50..1.00
    public static int backgroundOption;     // 1..10 built in, 11 = picked image
    public static String customBackgroundUri;
    public static int faceOption;           // clock box 1..3
    public static int handStyle;            // hands and cap 1..3
    /**
     * Screen pixels. A reset puts the centre at half the screen size; PositionActivity puts it at
     * a tap's raw point.
     */
    public static int centerX;
    public static int centerY;
    /**
     * Saved with the settings, so the display's size is used only when none has been stored.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static boolean settingsChanged;

    // Drawing state
    public static WP_Clock.ClockEngine engine;
    /**
     * ClockPrefs saves none of the drawing state from here on; WP_Clock rebuilds it from the
     * settings.
     */
    public static boolean portrait;
    public static int offsetX;
    public static int offsetY;
    public static float scaleX;
    public static float scaleY;
    public static float orientationFactor;
    public static int clockLeft;
    public static Bitmap background;
    public static Bitmap flowers;
    public static Bitmap clockShadow;
    public static Bitmap clockBox;
    public static Bitmap faceLayer1;
    public static Bitmap faceLayer2;
    public static Bitmap faceLayer3;
    public static Bitmap faceLayer4;
    public static Bitmap minuteHand;
    public static Bitmap hourHand;
    public static Bitmap secondHand;
    public static Bitmap centerCap;
    public static Bitmap overlay1;
    public static Bitmap overlay2;
    /**
     * ClockLayout's length for the chosen handStyle times the size factor, e.g. 120 for style 2 at
     * native size.
     */
    public static float minuteHandLength;
    public static float hourHandLength;
    public static float secondHandLength;
    public static Point facePoint1;
    public static Point facePoint2;
    public static Point facePoint3;
    public static Point facePoint4;
    public static Point facePoint5;
    public static Point facePoint6;
    public static Point facePoint7;
    public static Point facePoint8;
    public static Point facePoint9;
    public static Point labelPoint1;
    public static Point labelPoint2;
    public static Point labelPoint3;
    public static Point labelPoint4;
    public static Point labelPoint5;
    public static Point amPmPoint;
    public static Point timePoint;
    public static Point dayPoint;
    public static Point datePoint;
    public static int timeTextSize;
    public static int amPmTextSize;
    public static int dateTextSize;
}
