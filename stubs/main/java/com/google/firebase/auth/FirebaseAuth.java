package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Auth's FirebaseAuth (Firebase Auth is not served, and its servers can't be
 * reached): it keeps its users in memory for the process. A credential signs in the user that it is
 * linked to, or a new one; auth-state listeners are called on the main looper once on registration
 * and again on each sign-in and sign-out.
 */
public class FirebaseAuth {
    static final String NO_USER_RECORD = "There is no user record corresponding to this identifier. The user may have been deleted.";

    private static FirebaseAuth instance;
    private final List<FirebaseUser> users = new ArrayList<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        tell(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user = new FirebaseUser(this);
        users.add(user);
        return signIn(user);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.getAccount() == null) {
            return Tasks.forException(new Exception("The supplied auth credential is malformed or has expired."));
        }
        FirebaseUser user = owner(credential);
        if (user == null) {
            user = new FirebaseUser(this);
            user.link(credential);
            users.add(user);
        }
        return signIn(user);
    }

    // The current user's id token.
    public Task<GetTokenResult> getAccessToken(boolean forceRefresh) {
        if (currentUser == null) {
            return Tasks.forException(new Exception("Please sign in before trying to get a token."));
        }
        return currentUser.getIdToken(forceRefresh);
    }

    public void signOut() {
        if (currentUser != null) {
            currentUser = null;
            tellAll();
        }
    }

    FirebaseUser owner(AuthCredential credential) {
        for (FirebaseUser user : users) {
            if (user.owns(credential)) {
                return user;
            }
        }
        return null;
    }

    boolean exists(FirebaseUser user) {
        return users.contains(user);
    }

    // Deleting the current user signs it out.
    void remove(FirebaseUser user) {
        users.remove(user);
        if (user == currentUser) {
            signOut();
        }
    }

    private Task<AuthResult> signIn(final FirebaseUser user) {
        currentUser = user;
        tellAll();
        return Tasks.forResult(() -> user);
    }

    private void tellAll() {
        for (AuthStateListener listener : listeners) {
            tell(listener);
        }
    }

    private void tell(final AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }
}
