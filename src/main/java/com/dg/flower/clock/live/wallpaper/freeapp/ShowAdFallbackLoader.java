package com.dg.flower.clock.live.wallpaper.freeapp;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import b1.a_2;

/**
 * First tier of the on-demand chain and owner of the state shared by all tiers: callback, dialog,
 * activity and request.
 */
class ShowAdFallbackLoader extends b1.b_2 {
    /*package*/ final P0.k_2 callback;
    /*package*/ final P0.k_2 fallbackCallback;
    /*package*/ final Dialog dialog;
    /*package*/ final Activity activity;
    /*package*/ final P0.g_2 request;

    ShowAdFallbackLoader(P0.k_2 callback, P0.k_2 fallbackCallback, Dialog dialog, Activity activity, P0.g_2 request) {
        this.callback = callback;
        this.fallbackCallback = fallbackCallback;
        this.dialog = dialog;
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void a(P0.l_2 loadAdError) {
        Log.e("779_interHighFloor_", loadAdError.c());
        // On failure the medium-floor unit is tried, and the dialog stays open.
        a_2.b(activity, activity.getString(R.string.app_mid_floor_interstitial_id), request, new SecondFallbackAdLoader(ShowAdFallbackLoader.this));
    }

    @Override
    public void b(Object ad) {
        onAdLoaded((a_2) ad);
    }

    public void onAdLoaded(a_2 ad) {
        Log.d("779_interHighFloor_", "onAdLoaded");
        AppOpenManager.isAdShowing = true;
        // Exactly one callback is attached. A caller callback replaces fallbackCallback, so
        // resetting isAdShowing then falls to the caller.
        if (callback != null)
            ad.c(callback);
        else
            ad.c(fallbackCallback);
        // Dismiss first, then show, so the dialog never stays over the ad.
        dialog.dismiss();
        ad.e(activity);
    }
}
