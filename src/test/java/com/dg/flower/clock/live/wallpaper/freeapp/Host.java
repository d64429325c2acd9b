package com.dg.flower.clock.live.wallpaper.freeapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.robolectric.RuntimeEnvironment;

/** Shared test steps: static state left by an earlier test in the same sandbox, and the main loop. */
class Host {
    static App app() {
        // The cast holds because the test application is App.
        return (App) RuntimeEnvironment.getApplication();
    }

    static void reset() {
        // Every interstitial tier is turned off, so a test fills only the tier it names.
        for (int unit : new int[]{R.string.app_high_floor_interstitial_id, R.string.app_mid_floor_interstitial_id, R.string.app_interstitial_id})
            MobileAds.setFillForTest(app().getString(unit), false);
        MobileAds.setFillForTest(AdView.BANNER_UNIT, false);
        BillingClient.setPurchasesCompleteForTest(false);
        // These statics are read across screens. A value left over from an earlier test would
        // change which ad or picker path runs.
        App.interstitialAd = null;
        AppOpenManager.isAdShowing = false;
        AppFlags.interstitialEnabled = true;
        ClickCounter.count = 0;
        ClockState.settingsChanged = false;
    }

    static void fill(int unit) {
        MobileAds.setFillForTest(app().getString(unit), true);
    }

    /** Runs what is due on the main thread: ad answers, callbacks, one wallpaper frame. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
