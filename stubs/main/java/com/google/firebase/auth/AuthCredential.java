package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's AuthCredential (Firebase Auth is not served here): a provider's
 * token. The stand-in providers' tokens name their account before the last ':', which stands for
 * the provider's own check of the token.
 */
public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }

    // The provider's id of the account that the token was issued for.
    String getAccount() {
        int end = token == null ? -1 : token.lastIndexOf(':');
        return end < 0 ? token : token.substring(0, end);
    }
}
