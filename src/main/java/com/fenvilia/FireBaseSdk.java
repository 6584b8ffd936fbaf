/*
 * Connects Firebase Authentication, with Google Sign-In, Facebook Login and anonymous guest
 * sign-in, to native game code through the JNI callbacks declared at the end of the class. Login
 * methods start a provider flow. Google results return to the activity's onActivityResult.
 * Facebook results reach the callbacks registered on mCallbackManager or mCallbackManagerLink,
 * which the Facebook SDK expects the activity to feed with its activity results. A successful
 * Firebase sign-in from Google, Facebook or guest login then calls
 * refreshIdToken(SIGN_IN_REFRESH_SIGN_IN), which stores a fresh ID token in m_id_token and reports
 * the user profile and then success to native code. The class shares state with DarkEdenActivity:
 * m_id_token, the activity's m_userInrfo, and the persisted "CurrentUserEmail_" key.
 */
package com.fenvilia;

import android.content.Intent;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.dranoto.darkedenmgp12.R;
import com.fenvilia.darkeden.DarkEdenActivity;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxHelper;

public class FireBaseSdk {
    /**
     * Rebuilt on every googleLogin and anonymousSigninGoogle call with the same options, so it is
     * null until one of them runs.
     */
    public GoogleSignInClient mGoogleSignInClient;

    /**
     * Read from resources when the object is constructed, so DarkEdenActivity.getContext() must
     * already return a live context by then. This value is passed to requestIdToken in both Google
     * flows and is also returned by getPlatformAppId.
     */
    String GOOGLE_ID 	= DarkEdenActivity.getContext().getResources().getString(R.string.google_web_client_id);
    /**
     * Only returned by getPlatformAppId for Facebook-linked users; the Facebook login itself does
     * not pass it.
     */
    String FACEBOOK_ID 	= DarkEdenActivity.getContext().getResources().getString(R.string.facebook_application_id);

    /**
     * Values for the taskId of refreshIdToken, which decide which native callbacks follow the
     * token fetch; START leads to the auto-login callbacks, SIGN_IN to the login callbacks,
     * REFRESH_CONNECT to the refresh-connect callbacks.
     */
    public final int SIGN_IN_REFRESH_START 			= 0;
    public final int SIGN_IN_REFRESH_SIGN_IN 			= 1;
    public final int SIGN_IN_REFRESH_REFRESH_CONNECT 	= 2;


    /**
     * Written asynchronously by refreshIdToken and getIdToken, and set to "" when a fetch fails.
     * It is "" until the first fetch, as the checks for "" expect.
     */
    public String m_id_token = "";
    /**
     * Written only by getAccessToken's listener: null before its first completion, "" after a
     * failed fetch, otherwise the fetched token.
     */
    public String m_access_token;



    public FireBaseSdk()
    {
    }

    /**
     * Casts the global context on every call, so it throws ClassCastException if that context is
     * ever not a DarkEdenActivity.
     */
    public DarkEdenActivity getActivity() {
        return (DarkEdenActivity) DarkEdenActivity.getContext();}

    /**
     * Decides the auto-login outcome from the current Firebase user and the cached m_id_token, so
     * it is meant to run after a token fetch, as refreshIdToken does for SIGN_IN_REFRESH_START.
     */
    public void AutoLoginResult()
    {
        Dlog.d("k.c.h8", "AutoLoginResult");

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Without a user or a cached token, auto-login fails at once and native code gets no
        // profile.
        if (user == null || m_id_token == "")
        {
            Dlog.d("k.c.h8", "AutoLoginResult user null or token null");
            OnAutoLoginFail();
        }
        else
        {
            // A user whose Firebase email is null, empty or has no "@" (an anonymous guest, for
            // example) falls back to the email persisted by firebaseAuthWithGoogle. For example, a
            // guest whose "CurrentUserEmail_" is "" gets the TEXT_EMAIL_NULL toast and
            // OnAutoLoginFail, while one with a stored address continues with that address in
            // m_userInrfo.email.
            if(user.getEmail() == null || user.getEmail().isEmpty() || user.getEmail().length() == 0 || !user.getEmail().contains("@"))
            {
                Dlog.d("k.c.h8", "AutoLoginResult user.getEmail null");
                String email = Cocos2dxHelper.getStringForKey("CurrentUserEmail_", "");
                if(email.isEmpty() || email.length() == 0)
                {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_EMAIL_NULL), Toast.LENGTH_SHORT).show();
                    OnAutoLoginFail();
                    return;
                }
                else
                    getActivity().m_userInrfo.email = email;
            }

            // The profile is sent through OnLoginUserInfo before OnAutoLoginSuccess, so native
            // code has the user info by the time it handles the success.
            getActivity().m_userInrfo.emptyCheck();
            OnLoginUserInfo(
                    getActivity().m_userInrfo.market,
                    getActivity().m_userInrfo.provider,
                    getActivity().m_userInrfo.email,
                    getActivity().m_userInrfo.nickName,
                    getActivity().m_userInrfo.deviceModel,
                    getActivity().m_userInrfo.deviceOS,
                    getActivity().m_userInrfo.deviceLanguage,
                    getActivity().m_userInrfo.advertisingId,
                    getActivity().m_userInrfo.fcmToken
            );

            Dlog.d("k.c.h8", "AutoLoginResult 1 " + user.getUid() + getProvider());
             // Sends the Firebase uid, the token cached by the last fetch, and the provider chosen
             // by getProvider.
             OnAutoLoginSuccess(user.getUid(), m_id_token, getProvider());
            // Pending in-app purchases are checked only after a successful auto-login, and only
            // when the activity has an in-app helper.
            if(getActivity().m_googleInApp != null)
                getActivity().m_googleInApp.checkNoConsumeItem();
        }
    }

    /**
     * Force-refreshes the ID token and then sends the native callbacks chosen by taskId; a taskId
     * outside the three constants still updates m_id_token but sends no callback.
     */
    public void refreshIdToken(final int taskId) {
        Dlog.d("k.c.h8", "refreshIdToken 1 " + taskId);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user no fetch is made. START still goes through AutoLoginResult, which
        // then reports failure because the user is null.
        if(user == null) {

            if(taskId == SIGN_IN_REFRESH_START)
            {
                AutoLoginResult();
            }
            else if(taskId == SIGN_IN_REFRESH_SIGN_IN)
            {
                OnLoginFail();
            }
            else if(taskId == SIGN_IN_REFRESH_REFRESH_CONNECT)
            {
                OnRefreshTokenConnectFail();
            }

            return;
        }
        // getIdToken(true) always asks the server for a new token. The listener runs later on the
        // main thread, and it writes m_id_token before dispatching, so AutoLoginResult and the
        // branches below read the value just fetched.
        user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
            public void onComplete(Task<GetTokenResult> task) {
                if(task.isSuccessful())
                    m_id_token = task.getResult().getToken();
                else
                {
                    m_id_token = "";

                }


                // 최종 일때처리.
                if(taskId == SIGN_IN_REFRESH_START)
                {
                    AutoLoginResult();
                }
                else if(taskId == SIGN_IN_REFRESH_SIGN_IN)
                {
                    // A SIGN_IN login counts only with a non-empty token. The current user is read
                    // again because it may have changed while the fetch was pending.
                    if(m_id_token.isEmpty() == false)
                    {
                        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                        if(user != null)
                        {
                            getActivity().m_userInrfo.emptyCheck();

                            // As in AutoLoginResult, the profile is sent before OnLoginSuccess.
                            OnLoginUserInfo(
                                    getActivity().m_userInrfo.market,
                                    getActivity().m_userInrfo.provider,
                                    getActivity().m_userInrfo.email,
                                    getActivity().m_userInrfo.nickName,
                                    getActivity().m_userInrfo.deviceModel,
                                    getActivity().m_userInrfo.deviceOS,
                                    getActivity().m_userInrfo.deviceLanguage,
                                    getActivity().m_userInrfo.advertisingId,
                                    getActivity().m_userInrfo.fcmToken
                            );


                            OnLoginSuccess(user.getUid(), m_id_token, getProvider());
                            if(getActivity().m_googleInApp != null)
                                getActivity().m_googleInApp.checkNoConsumeItem();

                        }
                        else
                        {
                            OnLoginFail();
                        }

                    }
                    else
                    {
                        OnLoginFail();
                    }
                }
                else if(taskId == SIGN_IN_REFRESH_REFRESH_CONNECT)
                {
                    // REFRESH_CONNECT hands the new token straight to native code, or reports
                    // failure when the fetch left m_id_token empty.
                    if(m_id_token.isEmpty() == false)
                        OnRefreshTokenConnectSuccess(m_id_token);
                    else
                        OnRefreshTokenConnectFail();
                }



            }
        });
    }
    //--------------------------------------------------------------------------------------------------------------


    public void accountOut()
    {
        // Signs out of Firebase and the AuthUI providers. Unlike logOut, it leaves
        // "CurrentUserEmail_" in place, so a later AutoLoginResult can still fall back to the
        // stored email.
        AuthUI.getInstance().signOut(getActivity()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete( Task<Void> task) {
                if(task.isSuccessful())
                {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_ACCOUNT_OUT) , Toast.LENGTH_SHORT).show();
                    OnAccountOutSuccess();
                }
                else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_LOG_OUT_FAIL) , Toast.LENGTH_SHORT).show();
                    OnAccountOutFail();
                }
            }
        });

    }





    //--------------------------------------------------------------------------------------------------------------

    public void logOut()
    {
        // Signs out through AuthUI and, on success, clears the persisted email before reporting to
        // native code.
        AuthUI.getInstance().signOut(getActivity()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete( Task<Void> task) {
                if(task.isSuccessful())
                {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_LOG_OUT) , Toast.LENGTH_SHORT).show();
                    // With this key cleared, a later auto-login for a user with no Firebase email
                    // fails with the TEXT_EMAIL_NULL toast.
                    Cocos2dxHelper.setStringForKey("CurrentUserEmail_", "");
                    OnLogOutSuccess();
                }
                else {
                    // The exception message is mapped to a numeric code by the activity's
                    // m_firebaseAuthErrorToCode. -1 stands for an unmapped or missing message, and
                    // then the toast shows no number; a mapped code n is appended as "(n)".
                    int errorCode = -1;
                    // 예외처리.
                    if(task.getException()!= null && task.getException().getMessage() != null) {
                        errorCode = getActivity().m_firebaseAuthErrorToCode.GetCode(task.getException().getMessage());
                    }
                    if(errorCode != -1)
                        Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_LOG_OUT_FAIL) + "(" + errorCode + ")" , Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_LOG_OUT_FAIL)  , Toast.LENGTH_SHORT).show();

                    OnLogOutFail();
                }
            }
        });
    }



    //--------------------------------------------------------------------------------------------------------------



    // idToken 가져오기
    public void getIdToken(boolean forceFresh) {

        // Unlike refreshIdToken, this sends no native callback. With no user it returns without
        // touching m_id_token, so callers must read the field after the listener has run.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user == null)
            return;

        user.getIdToken(forceFresh).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
            public void onComplete(Task<GetTokenResult> task) {
                if(task.isSuccessful())
                    m_id_token =  task.getResult().getToken();
                else
                    m_id_token = "";



            }
        });
    }


    // accessToken 가져오기
    public void getAccessToken() {
        // The result goes only to m_access_token; nothing is sent to native code.
        FirebaseAuth.getInstance().getAccessToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
            public void onComplete(Task<GetTokenResult> task) {
                if(task.isSuccessful())
                    m_access_token =  task.getResult().getToken();
                else
                    m_access_token = "";



            }
        });
    }




    /**
     * Re-authenticates the current user with a Google credential built from the cached m_id_token.
     * It returns early without a user, without a cached token, or when no credential could be
     * built.
     */
    public void reAuthenticate()
    {
        Dlog.d("k.c.h8", "reAuthenticate");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user == null)
        {
            Dlog.d("k.c.h8", "reAuthenticate user null");
            return;
        }
        if(m_id_token == "")
        {
            Dlog.d("k.c.h8", "reAuthenticate token null");
            return;
        }

        Dlog.d("k.c.h8", "reAuthenticate user.getProviderId() " + user.getProviderId());
        AuthCredential credential = null;
        // Scans the provider entries in order. A Google entry sets the credential, and a Facebook
        // or "Anonymous" entry stops the scan. So a Google entry listed before a Facebook one
        // still leaves a credential, while a Facebook entry listed first leaves it null.
        for (com.google.firebase.auth.UserInfo profile : user.getProviderData())
        {
            // Id of the provider (ex: google.com)
            if(profile.getProviderId().equals(FacebookAuthProvider.PROVIDER_ID))
            {
                break;
            }
            else if(profile.getProviderId().equals(GoogleAuthProvider.PROVIDER_ID))
            {

                credential = GoogleAuthProvider.getCredential(m_id_token,null);
            }
            else if(profile.getProviderId().equals("Anonymous"))
            {
                break;
            }
        }


        if(credential == null)
        {
            Dlog.d("k.c.h8", "reAuthenticate credential null");
            return;
        }

        // The outcome is only logged; no native callback or toast follows.
        user.reauthenticate(credential).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Dlog.d("k.c.h8", "reAuthenticate onComplete");
            }
        });
    }
    //--------------------------------------------------------------------------------------------------------------
    public void accountDelete()
    {
        // Deletes the current Firebase user. On success it also signs out of the AuthUI providers,
        // and on failure it shows a mapped error code the same way logOut does.
        Dlog.d("k.c.h8", "accountDelete");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user == null)
        {
            Dlog.d("k.c.h8", "user null");
            // The literal code 30001 is appended to the toast; no native callback is sent in this
            // case.
            Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_ACCOUNT_DELETE_USER_NULL) + "(30001)", Toast.LENGTH_SHORT).show();
            return;
        }
        Dlog.d("k.c.h8", "accountDelete " + user.getUid() + ", " + user.getEmail() + ", " + user.getProviderId());

        user.delete()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_ACCOUNT_DELETE_SUCCESS) , Toast.LENGTH_SHORT).show();
                            Dlog.d("k.c.h8", "accountDelete OK");
                            // OnDeleteSuccess is sent once the sign-out completes, whatever its
                            // result, so native code hears of the deletion only after the provider
                            // sessions are closed.
                            AuthUI.getInstance().signOut(getActivity()).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    OnDeleteSuccess();
                                }
                            });
                        } else {
                            int errorCode = -1;
                            // 예외처리.
                            if(task.getException()!= null && task.getException().getMessage() != null) {
                                // Same message-to-code mapping as in logOut, with -1 meaning no
                                // number is shown.
                                errorCode = getActivity().m_firebaseAuthErrorToCode.GetCode(task.getException().getMessage());
                            }
                            if(errorCode != -1)
                                Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_ACCOUNT_DELETE_FAIL) + "(" + errorCode + ")" , Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_ACCOUNT_DELETE_FAIL)  , Toast.LENGTH_SHORT).show();

                            Dlog.d("k.c.h8", "accountDelete fail");
                            OnDeleteFail();
                        }
                    }
                });
    }

    //--------------------------------------------------------------------------------------------------------------

    public void googleLogin()
    {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(GOOGLE_ID)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        Dlog.d("k.c.h8", "googleLogin ");
        // The sign-in screen's result goes to the activity's onActivityResult under
        // RC_SIGN_IN_GOOGLE, not to this class; the ID token it carries was requested with
        // GOOGLE_ID above.
        final Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                getActivity().startActivityForResult(signInIntent, DarkEdenActivity.RC_SIGN_IN_GOOGLE);
    }

    /**
     * Turns a Google account into a Firebase sign-in. A null account, or one without an email,
     * fails before Firebase is called. Success continues in refreshIdToken, which sends the final
     * login callbacks.
     */
    public void firebaseAuthWithGoogle( GoogleSignInAccount acct) {



        if(acct == null) {
            Dlog.d("k.c.h8","error firebaseAuthWithGoogle() acct == null");
            OnLoginFail();
            return;
        }



        // The email is kept in m_userInrfo for this session and persisted so AutoLoginResult can
        // use it later when the Firebase user has no email.
        if(acct.getEmail() != null){
            getActivity().m_userInrfo.email = acct.getEmail();
            Cocos2dxHelper.setStringForKey("CurrentUserEmail_", acct.getEmail());
        }
        else
        {
                // The persisted email is cleared here so a stale address from an earlier account
                // is not reused by auto-login.
                Cocos2dxHelper.setStringForKey("CurrentUserEmail_", "");
                Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_EMAIL_NULL) , Toast.LENGTH_SHORT).show();
                OnLoginFail();
            return;
        }


        // The Firebase credential is built from the Google ID token alone; the access token
        // argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // A listener tied to an activity is removed when that activity stops, so a sign-in that
        // completes after that point sends no callback.
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener((DarkEdenActivity)DarkEdenActivity.getContext(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete( Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Dlog.d("k.c.h8","google signInWithCredential : success");
                            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                            if(user == null) {
                                OnLoginFail();
                            }
                            else
                            {
                                // No login callback is sent here; refreshIdToken with SIGN_IN
                                // sends OnLoginUserInfo and OnLoginSuccess, or OnLoginFail, once
                                // the token arrives.
                                refreshIdToken(SIGN_IN_REFRESH_SIGN_IN);
                            }


                        } else {
                            Dlog.d("k.c.h8","google firebaseAuthWithGoogle : failure");

                            OnLoginFail();

                        }

                    }
                });
    }

    //--------------------------------------------------------------------------------------------------------------


    public void facebookLogin()
    {

        Dlog.d("k.c.h8", "facebookLogin ");

        // A new CallbackManager is made for each attempt; the activity must pass its results to
        // this field while it is non-null, and each of the three outcomes below sets it back to
        // null.
        mCallbackManager = CallbackManager.Factory.create();

        // 로그아웃.
        LoginManager.getInstance().logOut();

        // The Facebook session is logged out first, so each attempt opens a new login instead of
        // reusing a cached Facebook token. The callback registered below still receives the
        // result, because the result is delivered later through the activity.
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));


        // Callback registration
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Dlog.d("k.c.h8", "facebook:onSuccess:" + loginResult);

                // Hands the Facebook access token to Firebase; the login outcome is reported from
                // there, not here.
                firebaseAuthWithFacebook(loginResult.getAccessToken());
                mCallbackManager = null;
            }

            @Override
            public void onCancel() {
                Dlog.d("k.c.h8", "facebook:onCancel");

                OnLoginFail();
                mCallbackManager = null;
            }

            @Override
            public void onError(FacebookException exception) {
                Dlog.d("k.c.h8", "facebook:onError " + exception);

                OnLoginFail();
                mCallbackManager = null;
            }
        });

    }

    /**
     * Exchanges a Facebook access token for a Firebase sign-in. A null token fails at once, and a
     * successful sign-in goes on to refreshIdToken like the Google and guest flows.
     */
    public void firebaseAuthWithFacebook( AccessToken token) {
        if(token == null) {
            OnLoginFail();
            return;
        }

        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener((DarkEdenActivity)DarkEdenActivity.getContext(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete( Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Dlog.d("k.c.h8","facebook signInWithCredential:success");

                            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                            if(user == null) {
                                OnLoginFail();
                            }
                            else
                            {
                                refreshIdToken(SIGN_IN_REFRESH_SIGN_IN);
                            }

                        } else {
                            Dlog.d("k.c.h8","facebook signInWithCredential:failure");

                            OnLoginFail();

                        }

                    }
                });
    }
    /**
     * Two managers keep the login flow apart from the link flow. Each is null except while its
     * Facebook flow is waiting for a result.
     */
    public CallbackManager mCallbackManager = null;
    public CallbackManager mCallbackManagerLink = null;

    //--------------------------------------------------------------------------------------------------------------
    public void guestLogin()
    {
        Dlog.d("k.c.h8", "guestLogin ");
        // Creates an anonymous Firebase user. Unlike the Google flow, no email is recorded, so a
        // later auto-login depends on the email persisted by an earlier Google login.
        FirebaseAuth.getInstance().signInAnonymously()
                .addOnCompleteListener((DarkEdenActivity)DarkEdenActivity.getContext(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {

                            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                            if(user == null) {
                                OnLoginFail();
                            }
                            else
                            {
                                refreshIdToken(SIGN_IN_REFRESH_SIGN_IN);
                            }

                        } else {
                            Dlog.d("k.c.h8","signInAnonymously:failure");

                            OnLoginFail();

                        }

                    }
                });
    }

    //--------------------------------------------------------------------------------------------------------------
    public void anonymousSigninGoogle()
    {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.


        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(GOOGLE_ID)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);

        Dlog.d("k.c.h8", "anonymousSigninGoogle");

        // Signing out of the Google client first makes the account chooser appear again instead of
        // silently reusing the last account. The result comes back under
        // RC_SIGN_IN_ANONYMOUS_GOOGLE, which keeps linking apart from a normal login.
        mGoogleSignInClient.signOut();
        final Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        getActivity().startActivityForResult(signInIntent, DarkEdenActivity.RC_SIGN_IN_ANONYMOUS_GOOGLE);

    }
    /**
     * Links a chosen Google account to the current Firebase user. A null account produces the
     * 30002 toast and OnAnonymousLinkFail; otherwise the credential goes to LinkCredential.
     */
    public void linkGoogle( GoogleSignInAccount acct)
    {
        if(acct == null) {
            Dlog.d("k.c.h8","error linkGoogle() acct == null");
            Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_ACCOUNT_LINK_FAIL_1) + "(30002)", Toast.LENGTH_SHORT).show();
            OnAnonymousLinkFail();
            return;
        }


        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);

        LinkCredential(credential);
    }
    //--------------------------------------------------------------------------------------------------------------
    public void anonymousSigninFacebook()
    {
        Dlog.d("k.c.h8", "anonymousSigninFacebook ");

        // Same Facebook sequence as facebookLogin, but with the link manager, so a login and a
        // link attempt do not share a callback registration.
        mCallbackManagerLink = CallbackManager.Factory.create();

        // 로그아웃.
        LoginManager.getInstance().logOut();

        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));

        // Callback registration
        LoginManager.getInstance().registerCallback(mCallbackManagerLink, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Dlog.d("k.c.h8", "anonymousSigninFacebook : onSuccess : ");
                // On success the Facebook token is linked to the current user instead of being
                // used to sign in.
                linkFacebook(loginResult.getAccessToken());
                mCallbackManagerLink = null;
            }

            @Override
            public void onCancel() {
                Dlog.d("k.c.h8", "anonymousSigninFacebook:onCancel");
                Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_ACCOUNT_LINK_FAIL_2), Toast.LENGTH_SHORT).show();
                mCallbackManagerLink = null;
                OnAnonymousLinkFail();
            }

            @Override
            public void onError(FacebookException exception) {
                Dlog.d("k.c.h8", "anonymousSigninFacebook:onError");
                Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_ACCOUNT_LINK_FAIL_2), Toast.LENGTH_SHORT).show();
                mCallbackManagerLink = null;
                OnAnonymousLinkFail();
            }
        });
    }
    /**
     * Links a Facebook access token to the current Firebase user. A null token produces the 30003
     * toast and OnAnonymousLinkFail.
     */
    public void linkFacebook( AccessToken token) {
        if(token == null) {
            Dlog.d("k.c.h8","error linkFacebook() AccessToken == null");
            Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_ACCOUNT_LINK_FAIL_3) + "(30003)", Toast.LENGTH_SHORT).show();
            OnAnonymousLinkFail();
            return;
        }

        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        LinkCredential(credential);
    }
    /**
     * Attaches the credential to the currently signed-in Firebase user, so a signed-in user must
     * exist when this is called. Both link flows end here and report OnAnonymousLinkSuccess or
     * OnAnonymousLinkFail.
     */
    public void LinkCredential( AuthCredential credential)
    {
        if(credential == null) {
            Dlog.d("k.c.h8", "error LinkCredential() credential == null");
            Toast.makeText(getActivity(), "error code : 30000", Toast.LENGTH_SHORT).show();
            OnAnonymousLinkFail();
            return;
        }

        // The listener is tied to the activity, so a link that completes after the activity stops
        // sends no callback.
        FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(credential)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Dlog.d("k.c.h8","linkWithCredential:success");
                            if(task.getResult().getUser() != null)
                            {

                                Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_ACCOUNT_LINK_SUCCESS), Toast.LENGTH_SHORT).show();

                                Dlog.d("k.c.h8","linkWithCredential:getProvider()  " + getProvider());
                                // getProvider is read after the link, so it reports whichever
                                // Facebook, Google or "Anonymous" entry now comes first in the
                                // user's provider data.
                                OnAnonymousLinkSuccess(getProvider());
                            }
                        } else {
                            String errorStr = task.getException().getMessage();
                            // The code is mapped from the original server message, before the
                            // message may be replaced below.
                            int errorCode = getActivity().m_firebaseAuthErrorToCode.GetCode(errorStr); // -1 이면 따로 처리가 필요함.

                            // Only this exact server message is swapped for the localized
                            // TEXT_ALREADY_USER text; any other message is shown as the server
                            // sent it.
                            if(errorStr.equals("This credential is already associated with a different user account.")){
                                errorStr = getActivity().getString(R.string.TEXT_ALREADY_USER);
                            }

                            Dlog.w("k.c.h8","linkWithCredential:failure " + errorCode + task.getException().getMessage());

                            // The toast stays longer than the other failure toasts because it
                            // includes the error text. A mapped code n is appended as "(n)", and
                            // -1 shows no number.
                            if(errorCode != -1)
                                Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_ACCOUNT_LINK_FAIL_2) + " " + errorStr + "(" + errorCode +")", Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_ACCOUNT_LINK_FAIL_2)  + " " + errorStr , Toast.LENGTH_LONG).show();

                            OnAnonymousLinkFail();
                        }
                    }
                });
    }



    /**
     * Returns the id of the first provider entry that is Facebook, Google or "Anonymous", skipping
     * any other entry. It returns "" with no user, and "Anonymous" when no entry matches, so a
     * user with only other providers is reported as "Anonymous".
     */
    public String getProvider()
    {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user == null) return "";

        for (com.google.firebase.auth.UserInfo profile : user.getProviderData()) {

            // Id of the provider (ex: google.com)
            if(profile.getProviderId().equals(FacebookAuthProvider.PROVIDER_ID))
            {
                return profile.getProviderId();
            }
            else if(profile.getProviderId().equals(GoogleAuthProvider.PROVIDER_ID))
            {
                return profile.getProviderId();
            }
            else if(profile.getProviderId().equals("Anonymous"))
            {
                return profile.getProviderId();
            }
        }

        return  "Anonymous";
    }

    // 플랫폼 PlatformId
    public String getPlatformId()
    {

        // Returns the provider-side uid of the first Facebook or Google entry. It returns "" when
        // there is no user or no such entry, which includes anonymous guests.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user == null) return "";

        for (com.google.firebase.auth.UserInfo profile : user.getProviderData()) {

            // Id of the provider (ex: google.com)
            if(profile.getProviderId().equals(FacebookAuthProvider.PROVIDER_ID))
            {
                return profile.getUid();
            }
            else if(profile.getProviderId().equals(GoogleAuthProvider.PROVIDER_ID))
            {
                return profile.getUid();
            }


        }


        return  "";
    }

    /**
     * Uses the same scan as getPlatformId but returns this app's configured id for that provider:
     * FACEBOOK_ID or GOOGLE_ID. It returns "" when neither provider is linked.
     */
    public String getPlatformAppId()
    {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user == null) return "";

        for (com.google.firebase.auth.UserInfo profile : user.getProviderData()) {

            // Id of the provider (ex: google.com)
            if(profile.getProviderId().equals(FacebookAuthProvider.PROVIDER_ID))
            {
                return FACEBOOK_ID;
            }
            else if(profile.getProviderId().equals(GoogleAuthProvider.PROVIDER_ID))
            {
                return GOOGLE_ID;
            }


        }


        return  "";
    }






    /**
     * Implemented through JNI. Every call to these methods in this class is made from the main
     * thread, either directly or from a task listener.
     */
    public native void OnAutoLoginSuccess(String uid, String id_token, String provider);
    public native void OnAutoLoginFail();

    /**
     * OnLoginSuccess and OnLoginFail end the Google, Facebook and guest logins; the token passed
     * is the one refreshIdToken has just stored.
     */
    public native void OnLoginSuccess(String uid, String id_token, String provider);
    public native void OnLoginFail();
    public native void OnFirebaseCustomLoginSuccess();
    public native void OnFirebaseCustomLoginFail();
    public native void OnLogOutSuccess();
    public native void OnLogOutFail();

    public native void OnDeleteSuccess();
    public native void OnDeleteFail();

    /**
     * Sent only by refreshIdToken with SIGN_IN_REFRESH_REFRESH_CONNECT: success carries the new
     * token, and failure also covers the case with no signed-in user.
     */
    public native void OnRefreshTokenConnectSuccess(String id_token);
    public native void OnRefreshTokenConnectFail();
    public native void OnAccountOutSuccess();
    public native void OnAccountOutFail();


    /**
     * The fields come from the activity's m_userInrfo after emptyCheck, and are sent just before
     * OnAutoLoginSuccess or OnLoginSuccess.
     */
    public native void OnLoginUserInfo(String market, String provider, String email, String nickName, String deviceModel, String deviceOS, String deviceLanguage, String advertisingId, String fcmToken) ;

    /**
     * The provider argument is getProvider's result after a successful link.
     */
    public native void OnAnonymousLinkSuccess(String provider);
    public native void OnAnonymousLinkFail();

}
