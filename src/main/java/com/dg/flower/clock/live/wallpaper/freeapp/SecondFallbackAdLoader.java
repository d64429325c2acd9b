package com.dg.flower.clock.live.wallpaper.freeapp;

import android.util.Log;

import b1.a_2;

/**
 * Second tier, using the medium-floor unit. On failure it hands off to ThirdFallbackAdLoader with
 * the same request.
 */
class SecondFallbackAdLoader extends b1.b_2 {
    /*package*/ final ShowAdFallbackLoader parent;

    SecondFallbackAdLoader(ShowAdFallbackLoader parent) {
        this.parent = parent;
    }

    @Override
    public void a(P0.l_2 loadAdError) {
        Log.i("779_interMediumFloor_", loadAdError.c());
        a_2.b(parent.activity, parent.activity.getString(R.string.app_interstitial_id), parent.request, new ThirdFallbackAdLoader(SecondFallbackAdLoader.this));
    }

    @Override
    public void b(Object ad) {
        onAdLoaded((a_2) ad);
    }

    public void onAdLoaded(a_2 ad) {
        Log.i("779_interMediumFloor_", "onAdLoaded");
        AppOpenManager.isAdShowing = true;
        if (parent.callback != null)
            ad.c(parent.callback);
        else
            ad.c(parent.fallbackCallback);
        // The dialog is dismissed before show so it does not cover the interstitial.
        parent.dialog.dismiss();
        ad.e(parent.activity);
    }
}
