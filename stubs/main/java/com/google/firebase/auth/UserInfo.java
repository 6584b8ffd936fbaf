package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's UserInfo: one identity of a user at one provider.
 */
public interface UserInfo {
    String getProviderId();

    String getUid();
}
