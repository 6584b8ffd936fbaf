/*
 * When Robolectric applies this shadow, each method replaces the FireBaseSdk method with the same
 * signature, so a callback reaches no native code and only writes one log line through
 * NativeGame.call, with its arguments in order and a null shown as null.
 */
package com.fenvilia;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game's side of FireBaseSdk: each callback is logged by NativeGame.
 */
@Implements(FireBaseSdk.class)
public class ShadowFireBaseSdk {
    @Implementation
    protected void OnAutoLoginSuccess(String uid, String id_token, String provider) {
        NativeGame.call("OnAutoLoginSuccess", uid, id_token, provider);
    }

    @Implementation
    protected void OnAutoLoginFail() {
        NativeGame.call("OnAutoLoginFail");
    }

    @Implementation
    protected void OnLoginSuccess(String uid, String id_token, String provider) {
        NativeGame.call("OnLoginSuccess", uid, id_token, provider);
    }

    @Implementation
    protected void OnLoginFail() {
        NativeGame.call("OnLoginFail");
    }

    @Implementation
    protected void OnFirebaseCustomLoginSuccess() {
        NativeGame.call("OnFirebaseCustomLoginSuccess");
    }

    @Implementation
    protected void OnFirebaseCustomLoginFail() {
        NativeGame.call("OnFirebaseCustomLoginFail");
    }

    @Implementation
    protected void OnLogOutSuccess() {
        NativeGame.call("OnLogOutSuccess");
    }

    @Implementation
    protected void OnLogOutFail() {
        NativeGame.call("OnLogOutFail");
    }

    @Implementation
    protected void OnDeleteSuccess() {
        NativeGame.call("OnDeleteSuccess");
    }

    @Implementation
    protected void OnDeleteFail() {
        NativeGame.call("OnDeleteFail");
    }

    @Implementation
    protected void OnRefreshTokenConnectSuccess(String id_token) {
        NativeGame.call("OnRefreshTokenConnectSuccess", id_token);
    }

    @Implementation
    protected void OnRefreshTokenConnectFail() {
        NativeGame.call("OnRefreshTokenConnectFail");
    }

    @Implementation
    protected void OnAccountOutSuccess() {
        NativeGame.call("OnAccountOutSuccess");
    }

    @Implementation
    protected void OnAccountOutFail() {
        NativeGame.call("OnAccountOutFail");
    }

    @Implementation
    protected void OnLoginUserInfo(String market, String provider, String email, String nickName, String deviceModel, String deviceOS, String deviceLanguage, String advertisingId, String fcmToken) {
        NativeGame.call("OnLoginUserInfo", market, provider, email, nickName, deviceModel, deviceOS, deviceLanguage, advertisingId, fcmToken);
    }

    @Implementation
    protected void OnAnonymousLinkSuccess(String provider) {
        NativeGame.call("OnAnonymousLinkSuccess", provider);
    }

    @Implementation
    protected void OnAnonymousLinkFail() {
        NativeGame.call("OnAnonymousLinkFail");
    }
}
