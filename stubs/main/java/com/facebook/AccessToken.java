package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken. The token names its user before its last ':', which
 * the stand-in Firebase Auth reads as Facebook's check of it.
 */
public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
