/*
 * Keeps ClockState and the default SharedPreferences in step, and turns the settings into drawable
 * ids. loadSettings reads the screen size first. It then calls resetSettings, so every field holds
 * its default and the clock is centred on that size, and reads each key with that default as the
 * fallback. saveSettings writes the same keys back, so a key renamed in one method must be renamed
 * in the other. The id getters index fixed arrays with the 1-based options, and clockSize and
 * boxAlpha convert the two bar values.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

/**
 * Loads, saves and resets every ClockState setting in the default SharedPreferences, under the
 * field's own name (the five toggles under their check boxes' names), and names the drawables the
 * current settings select.
 */
public class ClockPrefs {
    /**
     * Ten built-in backgrounds; backgroundOption n reads index n - 1.
     */
    private static final int[] backgrounds = {R.drawable.background_1, R.drawable.background_2,
            R.drawable.background_3, R.drawable.background_4, R.drawable.background_5,
            R.drawable.background_6, R.drawable.background_7, R.drawable.background_8,
            R.drawable.background_9, R.drawable.background_10};
    /**
     * The face, hand and cap arrays hold three entries each and are read at option - 1, so
     * faceOption and handStyle must stay within 1..3 or the lookup falls outside the array.
     */
    private static final int[] clockBoxes = {R.drawable.clock_box_1, R.drawable.clock_box_2, R.drawable.clock_box_3};
    private static final int[] minuteHands = {R.drawable.minute_hand_1, R.drawable.minute_hand_2, R.drawable.minute_hand_3};
    private static final int[] hourHands = {R.drawable.hour_hand_1, R.drawable.hour_hand_2, R.drawable.hour_hand_3};
    private static final int[] secondHands = {R.drawable.second_hand_1, R.drawable.second_hand_2, R.drawable.second_hand_3};
    private static final int[] centerCaps = {R.drawable.center_cap_1, R.drawable.center_cap_2, R.drawable.center_cap_3};

    /** Restores the defaults; the screen size stays, and the clock goes back to its middle. */
    public static void resetSettings() {
        ClockState.hourFormat = 1;
        ClockState.clockType = 1;
        ClockState.effectType = 1;
        ClockState.styleIndex = 1;
        ClockState.shapeIndex = 1;
        ClockState.modeIndex = 0;
        ClockState.sparkAmount = 1;
        ClockState.clockVisible = true;
        ClockState.flowersEnabled = true;
        ClockState.sparksEnabled = true;
        ClockState.touchEffectEnabled = true;
        ClockState.autoChangeBackground = true;
        // 255 is the top of the size bar, for which clockSize returns 2, the native size.
        ClockState.sizeValue = 255;
        ClockState.opacity = 1f;
        ClockState.backgroundOption = 1;
        ClockState.customBackgroundUri = null;
        ClockState.faceOption = 1;
        ClockState.handStyle = 1;
        // Uses the screen size already in ClockState, which loadSettings sets first: on a 1080 x
        // 1920 screen the default centre is 540, 960.
        ClockState.centerX = ClockState.screenWidth / 2;
        ClockState.centerY = ClockState.screenHeight / 2;
    }

    /** Reads every setting; a missing one takes its default, and a missing screen size the display's. */
    public static void loadSettings(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        // The screen size is read before resetSettings so that the default centre comes from it
        // and not from an earlier or zero size.
        ClockState.screenWidth = prefs.getInt("screenWidth", display.widthPixels);
        ClockState.screenHeight = prefs.getInt("screenHeight", display.heightPixels);
        // Resetting before reading makes each field's current value the default that the getters
        // below fall back to.
        resetSettings();
        ClockState.hourFormat = prefs.getInt("hourFormat", ClockState.hourFormat);
        ClockState.clockType = prefs.getInt("clockType", ClockState.clockType);
        ClockState.effectType = prefs.getInt("effectType", ClockState.effectType);
        ClockState.styleIndex = prefs.getInt("styleIndex", ClockState.styleIndex);
        ClockState.shapeIndex = prefs.getInt("shapeIndex", ClockState.shapeIndex);
        ClockState.modeIndex = prefs.getInt("modeIndex", ClockState.modeIndex);
        ClockState.sparkAmount = prefs.getInt("sparkAmount", ClockState.sparkAmount);
        ClockState.clockVisible = prefs.getBoolean("checkBoxOneEnabled", ClockState.clockVisible);
        ClockState.flowersEnabled = prefs.getBoolean("checkBoxTwoEnabled", ClockState.flowersEnabled);
        ClockState.sparksEnabled = prefs.getBoolean("checkBoxThreeEnabled", ClockState.sparksEnabled);
        ClockState.touchEffectEnabled = prefs.getBoolean("checkBoxFourEnabled", ClockState.touchEffectEnabled);
        ClockState.autoChangeBackground = prefs.getBoolean("checkBoxFiveEnabled", ClockState.autoChangeBackground);
        // sizeValue and opacity are stored as floats, so they must be read with getFloat to match
        // saveSettings.
        ClockState.sizeValue = prefs.getFloat("sizeValue", ClockState.sizeValue);
        ClockState.opacity = prefs.getFloat("opacity", ClockState.opacity);
        ClockState.backgroundOption = prefs.getInt("backgroundOption", ClockState.backgroundOption);
        // When no picture has been chosen, the key is absent and the null default set by
        // resetSettings remains.
        ClockState.customBackgroundUri = prefs.getString("customBackgroundUri", ClockState.customBackgroundUri);
        ClockState.faceOption = prefs.getInt("faceOption", ClockState.faceOption);
        ClockState.handStyle = prefs.getInt("handStyle", ClockState.handStyle);
        ClockState.centerX = prefs.getInt("centerX", ClockState.centerX);
        ClockState.centerY = prefs.getInt("centerY", ClockState.centerY);
    }

    /**
     * Writes every setting, the screen size included, under the keys loadSettings reads. apply
     * updates the in-memory preferences at once and the disk in the background, so a later
     * loadSettings in the same process sees the new values.
     */
    public static void saveSettings(Context context) {
        // putString with a null customBackgroundUri removes that key, so the next load falls back
        // to null again.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("screenWidth", ClockState.screenWidth)
                .putInt("screenHeight", ClockState.screenHeight)
                .putInt("hourFormat", ClockState.hourFormat)
                .putInt("clockType", ClockState.clockType)
                .putInt("effectType", ClockState.effectType)
                .putInt("styleIndex", ClockState.styleIndex)
                .putInt("shapeIndex", ClockState.shapeIndex)
                .putInt("modeIndex", ClockState.modeIndex)
                .putInt("sparkAmount", ClockState.sparkAmount)
                .putBoolean("checkBoxOneEnabled", ClockState.clockVisible)
                .putBoolean("checkBoxTwoEnabled", ClockState.flowersEnabled)
                .putBoolean("checkBoxThreeEnabled", ClockState.sparksEnabled)
                .putBoolean("checkBoxFourEnabled", ClockState.touchEffectEnabled)
                .putBoolean("checkBoxFiveEnabled", ClockState.autoChangeBackground)
                .putFloat("sizeValue", ClockState.sizeValue)
                .putFloat("opacity", ClockState.opacity)
                .putInt("backgroundOption", ClockState.backgroundOption)
                .putString("customBackgroundUri", ClockState.customBackgroundUri)
                .putInt("faceOption", ClockState.faceOption)
                .putInt("handStyle", ClockState.handStyle)
                .putInt("centerX", ClockState.centerX)
                .putInt("centerY", ClockState.centerY)
                .apply();
    }

    /** The size bar's 50..100 % over 50: 1 halves the clock, 2 is native size. */
    public static float clockSize() {
        // Maps the bar's 105..255 linearly: 105 gives (0 / 3 + 50) / 50 = 1, 180 gives (25 + 50) /
        // 50 = 1.5, and 255 gives (50 + 50) / 50 = 2.
        return ((ClockState.sizeValue - 105) / 3 + 50) / 50f;
    }

    /** The opacity bar's 0.50..1.00 as a paint alpha. */
    public static int boxAlpha() {
        // The cast truncates: opacity 1 gives 255 and 0.5 gives 127.
        return (int) (ClockState.opacity * 255);
    }

    /** Slot 11 (the picked image) falls back to the first built-in background. */
    public static int backgroundId() {
        // Option 7 reads index 6, which is background_7; option 11, or any value outside 1..10,
        // reads index 0.
        return backgrounds[ClockState.backgroundOption >= 1 && ClockState.backgroundOption <= 10 ? ClockState.backgroundOption - 1 : 0];
    }

    public static int clockBoxId() {
        return clockBoxes[ClockState.faceOption - 1];
    }

    public static int minuteHandId() {
        // The minute, hour, second and cap getters all read handStyle, so one picker choice
        // switches all four images together.
        return minuteHands[ClockState.handStyle - 1];
    }

    public static int hourHandId() {
        return hourHands[ClockState.handStyle - 1];
    }

    public static int secondHandId() {
        return secondHands[ClockState.handStyle - 1];
    }

    public static int centerCapId() {
        return centerCaps[ClockState.handStyle - 1];
    }
}
