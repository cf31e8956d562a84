package com.google.android.gms.auth.api.signin;

import android.content.Context;

/**
 * The app's own small helper around GoogleSignIn.
 */
public final class GoogleSignInHelper {

    private GoogleSignInHelper() {
    }

    /** The account last signed in on this device, or null when none is signed in. */
    public static GoogleSignInAccount getSignedInAccount(Context context) {
        return GoogleSignIn.getLastSignedInAccount(context);
    }
}
