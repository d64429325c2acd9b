// Stand-in for the ad SDK's banner view: an empty view whose loads answer like MobileAds',
// under the unit AdView.BANNER_UNIT.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public static final String BANNER_UNIT = "banner";
    private P0.d_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(P0.d_2 adListener) {
        listener = adListener;
    }

    /** Loads a banner; the listener set by the time the answer comes hears it. */
    public void b(P0.g_2 request) {
        MobileAds.answer(BANNER_UNIT, () -> {
            if (listener != null)
                listener.u();
        }, error -> {
            if (listener != null)
                listener.k(error);
        });
    }
}
