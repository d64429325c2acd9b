package com.dg.flower.clock.live.wallpaper.freeapp;

import android.util.Log;
import android.widget.Toast;

import b1.a_2;

/**
 * Final tier of the on-demand chain, using the normal unit. Reaches the shared state through
 * parent.parent, the ShowAdFallbackLoader.
 */
class ThirdFallbackAdLoader extends b1.b_2 {
    /*package*/ final SecondFallbackAdLoader parent;

    ThirdFallbackAdLoader(SecondFallbackAdLoader parent) {
        this.parent = parent;
    }

    @Override
    public void a(P0.l_2 loadAdError) {
        Log.i("779_interNormal_", loadAdError.c());
        // When no tier produced an ad, this is the only place the loading dialog is closed.
        parent.parent.dialog.dismiss();
        Toast.makeText(parent.parent.activity, "Failed to load Ads", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b(Object ad) {
        onAdLoaded((a_2) ad);
    }

    public void onAdLoaded(a_2 ad) {
        Log.i("779_interNormal_", "onAdLoaded");
        // Set before showing, so the app-open flow sees an ad in progress. Cleared again by
        // fallbackCallback only when no caller callback was given.
        AppOpenManager.isAdShowing = true;
        if (parent.parent.callback != null)
            ad.c(parent.parent.callback);
        else
            ad.c(parent.parent.fallbackCallback);
        parent.parent.dialog.dismiss();
        ad.e(parent.parent.activity);
    }
}
