// Stand-in for the ad SDK's interstitial ad (the app calls it b1.a_2): no ad network can be
// reached here. A load answers "no fill" unless a test made its unit fill (MobileAds.setFillForTest).
package b1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

public class a_2 {
    private P0.k_2 callback;

    /** Loads an interstitial for the unit and answers on the main thread, as the SDK does. */
    public static void b(Context context, String adUnitId, P0.g_2 request, b_2 loadCallback) {
        MobileAds.answer(adUnitId, () -> loadCallback.b(new a_2()), loadCallback::a);
    }

    public void c(P0.k_2 fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    /** Shows the ad: shown and impression now, dismissed when the user closes it (next loop). */
    public void e(Activity activity) {
        callback.e();
        callback.d();
        new Handler(Looper.getMainLooper()).post(callback::b);
    }
}
