package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's LoginManager. Facebook's login screen is not on this host: the
 * activity started by logInWithReadPermissions answers, as on a device, with a result Intent, which
 * here carries the Facebook user's id as the extra EXTRA_USER_ID. The result reaches the registered
 * callback through the activity's onActivityResult and the CallbackManager.
 */
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_USER_ID = "user_id";
    // The Facebook SDK's request code for its login activity.
    public static final int REQUEST_CODE = 0xface;

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    // The stand-in keeps no session: each login goes through the login screen again.
    public void logOut() {
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).register(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
                return;
            }
            String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
            if (resultCode != Activity.RESULT_OK || userId == null) {
                callback.onError(new FacebookException("Login failed: no user in the result."));
                return;
            }
            callback.onSuccess(new LoginResult(new AccessToken(userId + ":" + UUID.randomUUID())));
        });
    }
}
