package com.dg.flower.clock.live.wallpaper.freeapp;

/** Clicks on the settings screen; the pickers show an interstitial on entry when it is even. */
public class ClickCounter {
    /**
     * Only its parity is read: each click flips whether the next picker shows an ad.
     */
    public static int count = 0;
}
