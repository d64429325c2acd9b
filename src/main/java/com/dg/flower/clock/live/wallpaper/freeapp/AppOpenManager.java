package com.dg.flower.clock.live.wallpaper.freeapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Shows the preloaded interstitial when the app comes to the foreground. The process lifecycle
 * reaches onStart through AppOpenManager_LifecycleAdapter; the activity callbacks keep the
 * activity the ad is shown on.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * While true, onStart shows nothing, so a foreground return during an ad cannot start a second
     * one.
     */
    public static boolean isAdShowing = false;
    private Activity currentActivity;

    public AppOpenManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        // The process ON_START follows an activity's start, and onActivityStarted has set
        // currentActivity by then.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Called on the process's ON_START. A cleared AppFlags.interstitialEnabled (the user left for
     * share, rate, about and the like) skips this one return and is set again.
     */
    public void onStart() {
        if (!AppFlags.interstitialEnabled) {
            AppFlags.interstitialEnabled = true;
            return;
        }
        // A null interstitialAd means none is loaded; without an activity there is nothing to show
        // the ad on.
        if (App.isAdFree || isAdShowing || App.interstitialAd == null || currentActivity == null)
            return;
        App.interstitialAd.show(currentActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and resume both record it, so it always names the activity most recently brought
        // forward.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the held activity dies, so a newer activity's reference is kept.
        if (currentActivity == activity)
            currentActivity = null;
    }
}
