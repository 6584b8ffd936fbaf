package com.android.billingclient.api;

/** Stand-in for Google Play Billing's AccountIdentifiers: the type only, as no purchase here carries any (the Play Store is not on this host). */
public final class AccountIdentifiers {
    private AccountIdentifiers() {
    }
}
