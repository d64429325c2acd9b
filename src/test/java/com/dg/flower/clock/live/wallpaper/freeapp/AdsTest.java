/*
 * Robolectric tests for the ad flows, run on a 360 x 640 dp xxhdpi screen with ad and billing test
 * doubles whose fill Host switches per unit. They cover the preloaded interstitial's fallback
 * through the tiers and its reload after the ad closes, the on-demand interstitial with its
 * loading dialog and callbacks, the path where every tier fails, and the banners' visibility with
 * and without the purchase.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdsTest {
    /**
     * Records the order in which the shared callback is invoked; each test gets a new instance, so
     * the list starts empty.
     */
    private final List<String> events = new ArrayList<>();
    private final FullScreenContentCallback callback = new FullScreenContentCallback() {
        @Override public void onAdDismissedFullScreenContent() { events.add("dismissed"); }
        @Override public void onAdImpression() { events.add("impression"); }
        @Override public void onAdShowedFullScreenContent() { events.add("shown"); }
    };

    @Before
    public void setUp() {
        // Clears the ad fill, the billing state and the static flags that an earlier test in the
        // same sandbox may have left set.
        Host.reset();
    }

    @Test
    public void thePreloadFallsThroughToALaterTierAndLoadsAgainAfterTheAdCloses() {
        // Only the mid-floor unit fills, so the preload has to pass over the high floor to reach
        // it.
        Host.fill(R.string.app_mid_floor_interstitial_id);
        Host.idle();                                   // App.onCreate's high-floor load fails first
        InterstitialAd preloaded = App.interstitialAd;
        assertNotNull(preloaded);
        // Showing and closing the ad should make App load a replacement, which is why a different
        // instance is expected afterwards.
        preloaded.show(Robolectric.buildActivity(StoreActivity.class).setup().get());
        Host.idle();
        assertNotNull(App.interstitialAd);
        assertNotSame(preloaded, App.interstitialAd);

        App.interstitialAd = null;
        // With no unit filling, a fresh App.onCreate runs the whole chain and ends without an ad.
        MobileAds.setFillForTest(Host.app().getString(R.string.app_mid_floor_interstitial_id), false);
        Host.app().onCreate();
        Host.idle();
        assertNull(App.interstitialAd);                // all three tiers answered no fill
    }

    @Test
    public void theOnDemandInterstitialShowsTheFirstTierThatFillsWithTheCallersCallback() {
        // Only the last tier fills; the loading dialog stays open until that answer is delivered
        // on idle.
        Host.fill(R.string.app_interstitial_id);
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        App.showAdWithLoadingDialog(activity, callback);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertNotNull(loading.findViewById(android.R.id.content));
        Host.idle();
        assertFalse(loading.isShowing());
        assertEquals(List.of("shown", "impression", "dismissed"), events);
        assertTrue(AppOpenManager.isAdShowing);        // the caller's callback owns the flag

        // With no caller callback, App's own callback runs and resets isAdShowing when the ad is
        // dismissed.
        App.showAdWithLoadingDialog(activity, null);
        Host.idle();
        assertFalse(AppOpenManager.isAdShowing);       // the fallback callback clears it

        App.isAdFree = true;
        // When the user is ad-free, no new loading dialog opens, so the latest dialog is still the
        // closed one from before.
        App.showAdWithLoadingDialog(activity, callback);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theOnDemandInterstitialFailingOnAllThreeClosesTheDialog() {
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // Nothing fills: the dialog closes, a toast reports the failure and the callback is never
        // invoked.
        App.showAdWithLoadingDialog(activity, callback);
        Dialog loading = ShadowDialog.getLatestDialog();
        Host.idle();
        assertFalse(loading.isShowing());
        assertEquals("Failed to load Ads", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void bannersHideOnFailureShowOnLoadAndStayAwayWhenAdFree() {
        // With no banner fill, both ad slots are hidden and the banner image stays visible.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        FaceActivity faces = Robolectric.buildActivity(FaceActivity.class).setup().get();
        Host.idle();
        assertEquals(View.GONE, settings.findViewById(R.id.adContainerTop).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.adViewBottom).getVisibility());
        assertEquals(View.GONE, faces.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.bannerImage).getVisibility());

        MobileAds.setFillForTest(AdView.BANNER_UNIT, true);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.idle();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.adContainerTop).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.adViewBottom).getVisibility());

        // Ad-free skips loading, so the bottom slot keeps its layout visibility while the banner
        // image is hidden.
        App.isAdFree = true;
        MobileAds.setFillForTest(AdView.BANNER_UNIT, false);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.idle();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.adViewBottom).getVisibility());  // never loaded
        assertEquals(View.GONE, settings.findViewById(R.id.bannerImage).getVisibility());
    }
}
