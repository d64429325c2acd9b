// Stand-in for the ad SDK's entry point: no ad network can be reached here, so every load
// answers "no fill" on the main thread unless a test's own call made that unit fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public class MobileAds {
    private static final Set<String> fillingUnits = new HashSet<>();

    /** Initializes the SDK and reports its status. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** Tests only: makes loads for the unit fill (true) or answer no fill (false). */
    public static void setFillForTest(String adUnitId, boolean fills) {
        if (fills)
            fillingUnits.add(adUnitId);
        else
            fillingUnits.remove(adUnitId);
    }

    /** Answers a load for the unit on the main thread: loaded, or failed with no fill. */
    public static void answer(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fillingUnits.contains(adUnitId))
                loaded.run();
            else
                failed.accept(new LoadAdError("No fill."));
        });
    }
}
