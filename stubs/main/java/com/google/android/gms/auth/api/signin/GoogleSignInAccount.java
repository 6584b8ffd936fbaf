package com.google.android.gms.auth.api.signin;

import java.util.UUID;

/**
 * Stand-in for Google Sign-In's GoogleSignInAccount. Its id token is new for each sign-in and names
 * the account before its last ':', which the stand-in Firebase Auth reads as Google's check of it.
 */
public class GoogleSignInAccount {
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String email) {
        this.email = email;
        this.idToken = email + ":" + UUID.randomUUID();
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
