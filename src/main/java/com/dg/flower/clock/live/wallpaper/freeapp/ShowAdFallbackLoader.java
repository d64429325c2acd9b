/*
 * First load callback for App.showAdWithLoadingDialog. It handles the high-floor unit and carries
 * the state shared by the whole chain: the caller's callback, the fallback callback, the loading
 * dialog, the activity and the request. The later loaders reach these fields through their parent
 * reference.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class ShowAdFallbackLoader extends InterstitialAdLoadCallback {
    /*package*/ final FullScreenContentCallback callback;
    /*package*/ final FullScreenContentCallback fallbackCallback;
    /*package*/ final Dialog dialog;
    /*package*/ final Activity activity;
    /*package*/ final AdRequest request;

    ShowAdFallbackLoader(FullScreenContentCallback callback, FullScreenContentCallback fallbackCallback, Dialog dialog, Activity activity, AdRequest request) {
        this.callback = callback;
        this.fallbackCallback = fallbackCallback;
        this.dialog = dialog;
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("779_interHighFloor_", loadAdError.getMessage());
        InterstitialAd.load(activity, activity.getString(R.string.app_mid_floor_interstitial_id), request, new SecondFallbackAdLoader(ShowAdFallbackLoader.this));
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        Log.d("779_interHighFloor_", "onAdLoaded");
        // Set before show so the flag is already true while the ad is on screen; the dialog is
        // dismissed just before the ad is shown.
        AppOpenManager.isAdShowing = true;
        if (callback != null)
            ad.setFullScreenContentCallback(callback);
        else
            ad.setFullScreenContentCallback(fallbackCallback);
        dialog.dismiss();
        ad.show(activity);
    }
}
