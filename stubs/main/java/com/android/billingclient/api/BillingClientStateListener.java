package com.android.billingclient.api;

/** Stand-in for Google Play Billing's BillingClientStateListener (the Play Store is not on this host). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
