/*
 * Last step of the on-demand chain: it loads the normal unit after the mid-floor one fails and
 * reaches the shared state through parent.parent.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class ThirdFallbackAdLoader extends InterstitialAdLoadCallback {
    /*package*/ final SecondFallbackAdLoader parent;

    ThirdFallbackAdLoader(SecondFallbackAdLoader parent) {
        this.parent = parent;
    }

    /**
     * On failure the chain ends: the dialog is dismissed so the screen takes input again, a short
     * toast reports the failure, and AppOpenManager.isAdShowing is left as it was because no ad
     * was shown.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("779_interNormal_", loadAdError.getMessage());
        parent.parent.dialog.dismiss();
        Toast.makeText(parent.parent.activity, "Failed to load Ads", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        Log.i("779_interNormal_", "onAdLoaded");
        AppOpenManager.isAdShowing = true;
        if (parent.parent.callback != null)
            ad.setFullScreenContentCallback(parent.parent.callback);
        else
            ad.setFullScreenContentCallback(parent.parent.fallbackCallback);
        parent.parent.dialog.dismiss();
        ad.show(parent.parent.activity);
    }
}
