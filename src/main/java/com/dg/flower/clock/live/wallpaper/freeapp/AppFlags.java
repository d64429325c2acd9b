package com.dg.flower.clock.live.wallpaper.freeapp;

/**
 * Cleared by the screens before they leave for share, rate, the developer page, about, reset or
 * back, so that the return to the app shows no app-open ad. AppOpenManager sets it again.
 */
public class AppFlags {
    /**
     * Only AppOpenManager.onStart reads it; a false value skips exactly one foreground return.
     */
    public static boolean interstitialEnabled = true;
}
