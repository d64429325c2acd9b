// Stand-in for the Play Billing library's purchase record.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String productId;

    /**
     * The library builds a purchase from its JSON and signature instead.
     */
    Purchase(String productId) {
        this.productId = productId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }
}
