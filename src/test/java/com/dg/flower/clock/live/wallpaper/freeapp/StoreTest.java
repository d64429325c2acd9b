/*
 * Checks the in-app purchase path from StoreActivity's buy button to App.isAdFree, the saved
 * purchase flag and what the purchase unlocks. It runs against the BillingClient in this document,
 * which ends every purchase unpaid until setPurchasesCompleteForTest(true) is called. That client
 * posts each answer to the main looper, so each step here is followed by Host.idle(). The second
 * test then follows ad-free use through a restart, a new store query, a premium face and a custom
 * background picked from the settings screen.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StoreTest {
    /**
     * The permission's name as a plain string, used both for the grant and in the result arrays.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    @Before
    public void setUp() {
        Host.reset();
    }

    private static StoreActivity buy() {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // The first idle lets the store's posted setup and query answers arrive; the second
        // delivers the purchase result posted after the click.
        Host.idle();
        store.findViewById(R.id.buyButton).performClick();
        Host.idle();
        return store;
    }

    private static boolean savedPurchase() {
        // Defaults to false, so true means the purchase was written to the default preferences.
        return PreferenceManager.getDefaultSharedPreferences(Host.app()).getBoolean(App.purchasedKey, false);
    }

    @Test
    public void aPurchaseAgainstTheUnpaidStandInLeavesTheUserWithAds() {
        StoreActivity store = buy();
        assertFalse(App.isAdFree);
        assertFalse(savedPurchase());
        assertEquals(store.getString(R.string.store_not_bought), ((TextView) store.findViewById(R.id.storeStatus)).getText().toString());
    }

    @Test
    public void aCompletedPurchaseMakesTheUserAdFreeAndOpensThePremiumRows() {
        // This also clears the owned products, so afterwards only this test's purchase is owned.
        BillingClient.setPurchasesCompleteForTest(true);
        StoreActivity store = buy();
        assertTrue(App.isAdFree);
        assertTrue(savedPurchase());
        assertEquals(store.getString(R.string.store_bought), ((TextView) store.findViewById(R.id.storeStatus)).getText().toString());

        App.isAdFree = false;                                  // a restart reads the saved purchase
        Host.app().onCreate();
        assertTrue(App.isAdFree);
        App.isAdFree = false;                                  // the store finds the owned product
        // queryPurchasesAsync answers with the product bought above, since launchBillingFlow added
        // it to the owned list.
        Robolectric.buildActivity(StoreActivity.class).setup();
        Host.idle();
        assertTrue(App.isAdFree);

        FaceActivity faces = Robolectric.buildActivity(FaceActivity.class).setup().get();
        faces.findViewById(R.id.face2Layout).performClick();
        assertEquals(2, ClockState.faceOption);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.storeRow).performClick();
        // The store row asks for storage access first, with request code 9.
        assertEquals(9, shadowOf(settings).getLastRequestedPermission().requestCode);
        shadowOf(Host.app()).grantPermissions(STORAGE);
        // Robolectric records the request but does not answer it, so the test grants the
        // permission and calls the result method itself.
        settings.onRequestPermissionsResult(9, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // Delivers the picked image's URI as the pick activity's result.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        new WallpaperSurface(1080, 1920).frame();              // a new wallpaper loads the saved choice
        assertEquals(11, ClockState.backgroundOption);
        assertEquals(picked.toString(), ClockState.customBackgroundUri);
    }
}
