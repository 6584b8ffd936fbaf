/*
 * Tokens here are the uid, a '.' and a random UUID, not a signed JWT, and forceRefresh is ignored;
 * delete never asks for a recent sign-in, and failures are plain Exceptions where the library
 * raises FirebaseAuthException subclasses such as FirebaseAuthUserCollisionException.
 */
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Firebase Auth's FirebaseUser: a user of the stand-in FirebaseAuth, with its
 * identities at the providers. The user's own entry ("firebase") comes first in getProviderData, as
 * on a device; an anonymous user has no other.
 */
public class FirebaseUser implements UserInfo {
    private final FirebaseAuth auth;
    private final String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    private final List<UserInfo> providerData = new ArrayList<>();
    private String email;

    FirebaseUser(FirebaseAuth auth) {
        this.auth = auth;
        providerData.add(this);
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    public String getEmail() {
        return email;
    }

    // The stand-in providers give no names or photos.
    public String getDisplayName() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }

    // A new token on each call.
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (!auth.exists(this)) {
            return Tasks.forException(new Exception(FirebaseAuth.NO_USER_RECORD));
        }
        return Tasks.forResult(new GetTokenResult(uid + "." + UUID.randomUUID()));
    }

    public Task<Void> delete() {
        if (!auth.exists(this)) {
            return Tasks.forException(new Exception(FirebaseAuth.NO_USER_RECORD));
        }
        auth.remove(this);
        return Tasks.forResult(null);
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        if (auth.owner(credential) != this) {
            return Tasks.forException(new Exception("The supplied credentials do not correspond to the previously signed in user."));
        }
        return Tasks.forResult(null);
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        FirebaseUser owner = auth.owner(credential);
        if (owner != null && owner != this) {
            return Tasks.forException(new Exception("This credential is already associated with a different user account."));
        }
        if (has(credential.provider)) {
            return Tasks.forException(new Exception("User has already been linked to the given provider."));
        }
        link(credential);
        return Tasks.forResult(() -> this);
    }

    void link(final AuthCredential credential) {
        final String account = credential.getAccount();
        providerData.add(new UserInfo() {
            @Override
            public String getProviderId() {
                return credential.provider;
            }

            @Override
            public String getUid() {
                return account;
            }
        });
        // A Google account is named by its email address.
        if (email == null && GoogleAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            email = account;
        }
    }

    boolean has(String provider) {
        for (UserInfo info : providerData) {
            if (info.getProviderId().equals(provider)) {
                return true;
            }
        }
        return false;
    }

    boolean owns(AuthCredential credential) {
        for (UserInfo info : providerData) {
            if (info != this && info.getProviderId().equals(credential.provider)
                    && info.getUid().equals(credential.getAccount())) {
                return true;
            }
        }
        return false;
    }
}
