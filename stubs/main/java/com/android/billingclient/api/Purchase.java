package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** Stand-in for Google Play Billing's Purchase: a paid one-time purchase of one product (the Play Store is not on this host). */
public final class Purchase {

    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String orderId;
    private final String purchaseToken;
    private final List<String> products;

    Purchase(String orderId, String purchaseToken, String productId) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.products = Collections.singletonList(productId);
    }

    public List<String> getProducts() {
        return products;
    }

    /** The older name of getProducts. */
    public List<String> getSkus() {
        return products;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** Always PURCHASED: the stand-in store only keeps paid purchases. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    /** No flow here sets a developer payload. */
    public String getDeveloperPayload() {
        return "";
    }

    /** No flow here sets obfuscated account ids, and the real purchase has none then either. */
    public AccountIdentifiers getAccountIdentifiers() {
        return null;
    }
}
