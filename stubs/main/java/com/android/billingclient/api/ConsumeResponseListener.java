package com.android.billingclient.api;

/** Stand-in for Google Play Billing's ConsumeResponseListener (the Play Store is not on this host). */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
