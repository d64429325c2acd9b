// Stand-in for the Play Billing library's client: Play's billing service can't be reached here,
// so every purchase ends unpaid (BILLING_UNAVAILABLE) and nothing is owned, unless a test's own
// call lets purchases complete. launchBillingFlow takes the product id in place of the library's
// BillingFlowParams.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    private static boolean purchasesComplete = false;
    private static final List<String> owned = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Tests only: purchases complete (true), or end unpaid with nothing owned (false). */
    public static void setPurchasesCompleteForTest(boolean complete) {
        purchasesComplete = complete;
        owned.clear();
    }

    /**
     * The context is ignored in this stub. The library's client uses it to reach Play's billing
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
            listener = purchasesUpdatedListener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup always succeeds here, unlike the library, where it can fail.
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Answers with the products this user owns. */
    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        for (String productId : owned)
            purchases.add(new Purchase(productId));
        handler.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    /** Runs the purchase of one product and reports it to the client's listener. */
    public BillingResult launchBillingFlow(Activity activity, String productId) {
        if (!purchasesComplete) {
            handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE), null));
            return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);
        }
        if (!owned.contains(productId))
            owned.add(productId);
        handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                Collections.singletonList(new Purchase(productId))));
        return new BillingResult(BillingResponseCode.OK);
    }
}
