package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing's PurchasesUpdatedListener: how a billing flow ends (the Play Store is not on this host). */
public interface PurchasesUpdatedListener {
    /** purchases is null when the flow did not end paid. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
