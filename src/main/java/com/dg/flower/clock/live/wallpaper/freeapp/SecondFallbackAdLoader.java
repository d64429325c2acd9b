/*
 * Second step of the on-demand interstitial chain, run after the high-floor unit fails: it
 * requests the mid-floor unit with the activity and request held by the parent
 * ShowAdFallbackLoader. On failure it hands off to ThirdFallbackAdLoader for the normal unit. On
 * success it sets AppOpenManager.isAdShowing, installs the caller's callback or the fallback one,
 * dismisses the loading dialog and shows the ad.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class SecondFallbackAdLoader extends InterstitialAdLoadCallback {
    /*package*/ final ShowAdFallbackLoader parent;

    SecondFallbackAdLoader(ShowAdFallbackLoader parent) {
        this.parent = parent;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("779_interMediumFloor_", loadAdError.getMessage());
        InterstitialAd.load(parent.activity, parent.activity.getString(R.string.app_interstitial_id), parent.request, new ThirdFallbackAdLoader(SecondFallbackAdLoader.this));
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        Log.i("779_interMediumFloor_", "onAdLoaded");
        AppOpenManager.isAdShowing = true;
        if (parent.callback != null)
            ad.setFullScreenContentCallback(parent.callback);
        else
            ad.setFullScreenContentCallback(parent.fallbackCallback);
        parent.dialog.dismiss();
        ad.show(parent.activity);
    }
}
