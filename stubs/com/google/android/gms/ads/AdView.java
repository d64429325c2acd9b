// Stand-in for the ad SDK's banner view: an empty view whose loads answer like MobileAds',
// under the unit AdView.BANNER_UNIT.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public static final String BANNER_UNIT = "banner";
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** Loads a banner; the listener set by the time the answer comes hears it. */
    public void loadAd(AdRequest request) {
        // Ignores the request the SDK would send.
        MobileAds.answer(BANNER_UNIT, () -> {
            if (listener != null)
                listener.onAdLoaded();
        }, error -> {
            if (listener != null)
                listener.onAdFailedToLoad(error);
        });
    }
}
