/*
 * Covers sign-in and account handling as the game drives it through game(). Google and Facebook
 * logins start an activity for result, which answer() completes with an email or a user_id extra.
 * The outcome is read from the game's callbacks, from toasts, from FirebaseAuth's current user and
 * from the CurrentUserEmail_ key in Cocos2dxHelper's store. Since launch signs out before each
 * test while restart does not, a user signed in before a restart is still signed in after it.
 */
package com.fenvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dranoto.darkedenmgp12.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LoginTest extends RunningGame {

    /**
     * The email extra becomes the signed-in user's email and the email the game is told.
     */
    private void googleLogin(String email) throws Exception {
        game("googleLogin");
        answer(Activity.RESULT_OK, new Intent().putExtra("email", email));
    }

    private void facebookLogin(String userId) throws Exception {
        game("facebookLogin");
        answer(Activity.RESULT_OK, new Intent().putExtra("user_id", userId));
    }

    private static FirebaseUser user() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    /**
     * Argument 0 must be the current Firebase uid and argument 2 the provider id; argument 1 only
     * has to be non-empty. The refresh test treats argument 1 as the login token.
     */
    private static void assertSuccess(String callback, String provider) {
        List<String> args = told(callback);
        assertEquals(user().getUid(), args.get(0));
        assertFalse(args.get(1).isEmpty());
        assertEquals(provider, args.get(2));
    }

    @Test
    public void googleLoginTellsTheGameTheUserAndSuccess() throws Exception {
        googleLogin("google@example.com");

        List<String> info = told("OnLoginUserInfo");
        // OnLoginUserInfo follows UserInfo's field order, so market, provider and email come first
        // and fcmToken, the ninth field, is at index 8.
        assertEquals(Arrays.asList("google", "google.com", "google@example.com"), info.subList(0, 3));
        assertEquals(activity.m_userInrfo.fcmToken, info.get(8));
        assertSuccess("OnLoginSuccess", "google.com");
        // Each login checks for unconsumed purchases.
        assertNotNull(told("OnNoConsumeItemClear"));
    }

    @Test
    public void facebookLoginSucceeds() throws Exception {
        facebookLogin("fb-login");

        assertSuccess("OnLoginSuccess", "facebook.com");
    }

    @Test
    public void guestLoginSucceedsAsAnonymous() throws Exception {
        game("guestLogin");

        // A guest login reports "Anonymous" as its provider rather than a provider id such as
        // google.com.
        assertSuccess("OnLoginSuccess", "Anonymous");
    }

    @Test
    public void cancelledLoginsFail() throws Exception {
        game("googleLogin");
        answer(Activity.RESULT_CANCELED, null);
        assertNotNull(told("OnLoginFail"));

        // Clearing the log makes told() see only the Facebook attempt's OnLoginFail, not the
        // Google one.
        ShadowLog.clear();
        game("facebookLogin");
        answer(Activity.RESULT_CANCELED, null);
        assertNotNull(told("OnLoginFail"));
        // Neither cancelled login leaves a user signed in.
        assertNull(user());
    }

    @Test
    public void autoLoginAfterARestartReportsTheSignedInUser() throws Exception {
        googleLogin("auto@example.com");
        // The restart does not sign out, so autoLogin finds the Google user from before it.
        restart();

        game("autoLogin");

        assertEquals("auto@example.com", told("OnLoginUserInfo").get(2));
        assertSuccess("OnAutoLoginSuccess", "google.com");
    }

    @Test
    public void autoLoginWithoutAUserFails() throws Exception {
        game("autoLogin");

        assertNotNull(told("OnAutoLoginFail"));
    }

    @Test
    public void autoLoginWithoutAnEmailFallsBackToTheStoredOne() throws Exception {
        facebookLogin("fb-auto");

        // This Facebook user has no email, so autoLogin toasts TEXT_EMAIL_NULL and fails until an
        // email is stored under CurrentUserEmail_.
        game("autoLogin");
        assertEquals(text(R.string.TEXT_EMAIL_NULL), toast());
        assertNotNull(told("OnAutoLoginFail"));

        Cocos2dxHelper.setStringForKey("CurrentUserEmail_", "stored@example.com");
        game("autoLogin");
        // With the stored email, autoLogin succeeds and passes that email to the game.
        assertEquals("stored@example.com", told("OnLoginUserInfo").get(2));
        assertSuccess("OnAutoLoginSuccess", "facebook.com");
    }

    @Test
    public void guestLinksToGoogle() throws Exception {
        game("guestLogin");
        String uid = user().getUid();

        game("anonymousSigninGoogle");
        answer(Activity.RESULT_OK, new Intent().putExtra("email", "linked@example.com"));

        assertEquals(Arrays.asList("google.com"), told("OnAnonymousLinkSuccess"));
        assertEquals(text(R.string.TEXT_ACCOUNT_LINK_SUCCESS), toast());
        // Linking keeps the guest's uid and adds the Google email to the same user.
        assertEquals(uid, user().getUid());
        assertEquals("linked@example.com", user().getEmail());
    }

    @Test
    public void guestLinksToFacebook() throws Exception {
        game("guestLogin");

        game("anonymousSigninFacebook");
        answer(Activity.RESULT_OK, new Intent().putExtra("user_id", "fb-link"));

        assertEquals(Arrays.asList("facebook.com"), told("OnAnonymousLinkSuccess"));
    }

    @Test
    public void linkingAnotherUsersAccountFailsWithItsCode() throws Exception {
        googleLogin("owner@example.com");
        game("logOut");
        // The Google account already belongs to the user created above, so linking it to the new
        // guest must fail.
        game("guestLogin");

        game("anonymousSigninGoogle");
        answer(Activity.RESULT_OK, new Intent().putExtra("email", "owner@example.com"));

        // The toast joins the link-fail text and the already-user text with a space, then appends
        // the code that GetCode returns, in parentheses.
        assertEquals(text(R.string.TEXT_ACCOUNT_LINK_FAIL_2) + " " + text(R.string.TEXT_ALREADY_USER) + "(17025)", toast());
        assertNotNull(told("OnAnonymousLinkFail"));
        assertNull(told("OnAnonymousLinkSuccess"));
    }

    @Test
    public void cancelledLinksFail() throws Exception {
        game("guestLogin");

        game("anonymousSigninGoogle");
        answer(Activity.RESULT_CANCELED, null);
        // A cancelled Google link toasts only the fail text, with no reason or code.
        assertEquals(text(R.string.TEXT_ACCOUNT_LINK_FAIL_2), toast());
        assertNotNull(told("OnAnonymousLinkFail"));

        ShadowLog.clear();
        game("anonymousSigninFacebook");
        answer(Activity.RESULT_CANCELED, null);
        assertNotNull(told("OnAnonymousLinkFail"));
    }

    @Test
    public void logOutSignsOutAndForgetsTheStoredEmail() throws Exception {
        googleLogin("logout@example.com");

        game("logOut");

        assertNotNull(told("OnLogOutSuccess"));
        assertEquals(text(R.string.TEXT_LOG_OUT), toast());
        assertNull(user());
        // The "?" default tells a removed key apart from an emptied one: logOut leaves the stored
        // email as "".
        assertEquals("", Cocos2dxHelper.getStringForKey("CurrentUserEmail_", "?"));
    }

    @Test
    public void accountOutSignsOutAndKeepsTheStoredEmail() throws Exception {
        googleLogin("out@example.com");

        game("accountOut");

        assertNotNull(told("OnAccountOutSuccess"));
        assertNull(user());
        assertEquals("out@example.com", Cocos2dxHelper.getStringForKey("CurrentUserEmail_", ""));
    }

    @Test
    public void accountDeleteRemovesTheUser() throws Exception {
        game("guestLogin");
        FirebaseUser deleted = user();

        game("accountDelete");

        assertNotNull(told("OnDeleteSuccess"));
        assertEquals(text(R.string.TEXT_ACCOUNT_DELETE_SUCCESS), toast());
        assertNull(user());
        // The deleted user can no longer get an id token.
        assertFalse(deleted.getIdToken(false).isSuccessful());

        game("accountDelete");
        // With no user signed in, a second delete toasts the user-null text with code 30001.
        assertEquals(text(R.string.TEXT_ACCOUNT_DELETE_USER_NULL) + "(30001)", toast());
    }

    @Test
    public void refreshTokenConnectAnswersWithAFreshToken() throws Exception {
        game("guestLogin");
        String loginToken = told("OnLoginSuccess").get(1);

        game("refreshTokenConnect");
        List<String> refreshed = told("OnRefreshTokenConnectSuccess");
        assertFalse(refreshed.get(0).isEmpty());
        // The refresh must give a non-empty token that differs from the one given at login.
        assertFalse(refreshed.get(0).equals(loginToken));

        game("logOut");
        game("refreshTokenConnect");
        // With no user signed in after logOut, the refresh fails.
        assertNotNull(told("OnRefreshTokenConnectFail"));
    }

    @Test
    public void providerAndPlatformIdsFollowTheFirstLinkedProvider() throws Exception {
        // With no user, the provider is ""; a guest has a provider but no platform ids.
        assertEquals("", activity.FireBaseSdk.getProvider());
        game("guestLogin");
        assertEquals("Anonymous", activity.FireBaseSdk.getProvider());
        assertEquals("", activity.FireBaseSdk.getPlatformId());
        assertEquals("", activity.FireBaseSdk.getPlatformAppId());

        game("anonymousSigninFacebook");
        answer(Activity.RESULT_OK, new Intent().putExtra("user_id", "fb-first"));
        // Facebook is linked before Google, and the provider and platform ids follow Facebook, the
        // first linked provider.
        game("anonymousSigninGoogle");
        answer(Activity.RESULT_OK, new Intent().putExtra("email", "second@example.com"));

        assertEquals("facebook.com", activity.FireBaseSdk.getProvider());
        assertEquals("fb-first", activity.FireBaseSdk.getPlatformId());
        // The platform app id for Facebook is the app's facebook_application_id string.
        assertEquals(text(R.string.facebook_application_id), activity.FireBaseSdk.getPlatformAppId());
    }

    @Test
    public void reAuthenticateUsesOnlyAGoogleProfile() throws Exception {
        game("guestLogin");
        activity.FireBaseSdk.reAuthenticate();
        // A guest has no Google profile to re-authenticate with, so no credential is made and
        // "credential null" is logged.
        assertTrue(logs("k.c.h8").contains("reAuthenticate credential null"));

        googleLogin("reauth@example.com");
        activity.FireBaseSdk.reAuthenticate();
        // The re-authentication completes through the main looper, so the test idles before
        // reading the log.
        idle();
        assertTrue(logs("k.c.h8").contains("reAuthenticate onComplete"));
    }

    @Test
    public void authErrorMessagesMapToTheirCodes() {
        FirebaseAuthErrorToCode codes = activity.m_firebaseAuthErrorToCode;

        // GetCode maps known Firebase messages to numbers; any unknown message, and null too,
        // gives -1.
        assertEquals(17025, codes.GetCode("This credential is already associated with a different user account."));
        assertEquals(20000, codes.GetCode("An unknown error occurred."));
        assertEquals(-1, codes.GetCode("Some other message."));
        assertEquals(-1, codes.GetCode(null));
    }
}
