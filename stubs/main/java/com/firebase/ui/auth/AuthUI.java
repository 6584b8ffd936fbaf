package com.firebase.ui.auth;

import android.content.Context;

import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Stand-in for FirebaseUI's AuthUI (not served here): signs out of Firebase Auth and Facebook. The
 * stand-in Google client keeps no account between sign-ins, so there is nothing to sign out of.
 */
public class AuthUI {
    private static final AuthUI instance = new AuthUI();

    public static AuthUI getInstance() {
        return instance;
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
        return Tasks.forResult(null);
    }
}
