/*
 * Store screen for the single product App.removeAdsKey. On creation it builds a BillingClient with
 * itself as the purchase listener and starts the connection. Once setup answers OK, it queries
 * owned in-app purchases so that an earlier buy is restored. New buys arrive through
 * onPurchasesUpdated. Both paths go through handlePurchases, which sets App.isAdFree, saves
 * App.purchasedKey and shows the bought text. The connection is ended in onDestroy.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import android.os.Bundle;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Sells App.removeAdsKey: no ads, faces 2 and 3, and the user's own picture as the background.
 * A bought or already owned product sets App.isAdFree and saves App.purchasedKey.
 */
public class StoreActivity extends androidx.appcompat.app.AppCompatActivity implements PurchasesUpdatedListener {
    private BillingClient billingClient;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        statusText = findViewById(R.id.storeStatus);
        billingClient = BillingClient.newBuilder(this).setListener(this).build();
        findViewById(R.id.buyButton).setOnClickListener(v -> billingClient.launchBillingFlow(this, App.removeAdsKey));
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any answer other than OK leaves the screen as it is and queries nothing.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP,
                            (result, purchases) -> handlePurchases(purchases));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        // Shows the bought text at once from the stored flag, before the asynchronous query can
        // answer.
        if (App.isAdFree)
            statusText.setText(R.string.store_bought);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow, or an OK that carries no list, shows the not-bought text.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null)
            handlePurchases(purchases);
        else
            statusText.setText(R.string.store_not_bought);
    }

    private void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Only a purchase whose products include removeAdsKey counts; an empty list changes
            // nothing.
            if (purchase.getProducts().contains(App.removeAdsKey)) {
                App.isAdFree = true;
                App.preferences.edit().putBoolean(App.purchasedKey, true).apply();
                statusText.setText(R.string.store_bought);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billingClient.endConnection();
    }
}
