/*
 * Application subclass that, at process start, reads the purchase flag from default shared
 * preferences, initialises Mobile Ads and preloads an interstitial into the static interstitialAd
 * field. The preload tries three ad unit IDs in turn: high, mid and normal floor. When a preloaded
 * ad is dismissed or fails to show, the field is cleared and the chain restarts from the
 * high-floor unit. Separately, showAdWithLoadingDialog loads a fresh interstitial on demand behind
 * a loading dialog. It hands control to ShowAdFallbackLoader, SecondFallbackAdLoader and
 * ThirdFallbackAdLoader, which repeat the same three-unit fallback and show the first ad that
 * loads.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

public class App extends Application {
    /**
     * Holds the latest preloaded interstitial, or null while none has loaded or after one was
     * dismissed or failed to show; every load callback in this class overwrites it.
     */
    public static InterstitialAd interstitialAd = null;
    static SharedPreferences preferences = null;
    public static String packageName;
    /**
     * Set in onCreate; all three preload methods read it, so none of them may run before onCreate
     * assigns it.
     */
    public static Context appContext = null;
    public static String removeAdsKey = "remove_ads";
    /**
     * Preference key read in onCreate to set isAdFree, defaulting to false when the key is absent.
     */
    public static String purchasedKey = "is_in_app_purchased";
    /**
     * When true, showAdWithLoadingDialog returns at once and the activities skip their
     * interstitial and banner setup.
     */
    public static boolean isAdFree = false;

    /**
     * Attaches a full-screen callback to the current interstitialAd, so it must only be called
     * right after the field is set to a non-null ad, as each onAdLoaded here does. Dismissal or a
     * show failure clears the field and starts a new preload from the high-floor unit, so another
     * ad is requested after each use.
     */
    private void setInterstitialCallbacks() {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d("778_interstitial_", "The ad was dismissed.");
                interstitialAd = null;
                loadHighFloorAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d("778_interstitial_", "The ad failed to show.");
                interstitialAd = null;
                loadHighFloorAd();
            }

            @Override
            public void onAdImpression() {
                Log.d("778_interstitial_", "Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("778_interstitial_", "The ad was shown.");
            }
        });
    }

    /**
     * The initialization result is not acted on; onCreate starts preloading right after calling
     * initialize without waiting for this callback.
     */
    private static void onMobileAdsInitialized(InitializationStatus ignoredInitializationStatus) {
    }

    /**
     * Last step of the preload chain: on failure it only clears interstitialAd and starts no
     * further load.
     */
    private void loadNormalFloorAd(final AdRequest request) {
        InterstitialAd.load(
                appContext,
                appContext.getString(R.string.app_interstitial_id),
                request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("779_interNormal_", loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        Log.i("779_interNormal_", "onAdLoaded");
                        interstitialAd = ad;
                        setInterstitialCallbacks();
                    }
                }
        );
    }

    // Loads the high-floor unit first; on failure falls back to medium, then normal.
    private void loadHighFloorAd() {
        // Default request with no HTTP timeout override, unlike the on-demand path; the same
        // object is passed on to the medium and normal loads.
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(
                appContext,
                appContext.getString(R.string.app_high_floor_interstitial_id),
                request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("779_interHighFloor_", loadAdError.getMessage());
                        interstitialAd = null;
                        loadMediumFloorAd(request);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        Log.d("779_interHighFloor_", "onAdLoaded");
                        interstitialAd = ad;
                        setInterstitialCallbacks();
                    }
                }
        );
    }

    private void loadMediumFloorAd(final AdRequest request) {
        InterstitialAd.load(
                appContext,
                appContext.getString(R.string.app_mid_floor_interstitial_id),
                request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("779_interMediumFloor_", loadAdError.getMessage());
                        interstitialAd = null;
                        loadNormalFloorAd(request);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        Log.i("779_interMediumFloor_", "onAdLoaded");
                        interstitialAd = ad;
                        setInterstitialCallbacks();
                    }
                }
        );
    }

    /**
     * Shows an interstitial on demand over the given activity. The dialog cannot be cancelled and
     * fills the screen with a transparent background, so it blocks input until a loader dismisses
     * it, either after a successful load or after the third unit fails. A non-null callback is
     * installed on the shown ad instead of fallbackCallback, which leaves resetting
     * AppOpenManager.isAdShowing to the caller.
     */
    public static void showAdWithLoadingDialog(final Activity activity, FullScreenContentCallback callback) {
        if (isAdFree)
            return;
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_loading_interstitial);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Each load may take 4000 ms over HTTP. The same request is reused for every fallback
        // unit.
        final AdRequest request = new AdRequest.Builder()
                .setHttpTimeoutMillis(4000)
                .build();
        // Used only when the caller passes null; it clears AppOpenManager.isAdShowing, which each
        // loader sets to true just before showing, once the ad closes or cannot be shown.
        final FullScreenContentCallback fallbackCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AppOpenManager.isAdShowing = false;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                AppOpenManager.isAdShowing = false;
            }
        };
        // Starts with the high-floor unit; ShowAdFallbackLoader keeps the dialog, activity and
        // request so the later fallbacks can reuse them.
        InterstitialAd.load(activity, activity.getString(R.string.app_high_floor_interstitial_id), request, new ShowAdFallbackLoader(callback, fallbackCallback, dialog, activity, request));
    }

    /**
     * Order matters: appContext must be set before loadHighFloorAd reads it, and preferences
     * before isAdFree is read. The preload runs even when isAdFree is true.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseAnalytics.getInstance(this);
        appContext = getApplicationContext();
        packageName = appContext.getPackageName();
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        isAdFree = preferences.getBoolean(purchasedKey, false);
        MobileAds.initialize(this, initializationStatus -> onMobileAdsInitialized(initializationStatus));
        loadHighFloorAd();
        new AppOpenManager(this);
        ClockPrefs.loadSettings(this);
    }
}
