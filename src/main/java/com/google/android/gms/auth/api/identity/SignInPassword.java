/*
 * Holds an account id and a password as an immutable, parcelable pair. The constructor trims and
 * checks the id, then checks the password, before storing either, so the stored id never has
 * leading or trailing whitespace. equals, hashCode and writeToParcel then use the trimmed id and
 * the password exactly as given.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.appcompat.widget.i_2;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Arrays;

import identitycreators.SignInPasswordCreator;

import checks.Equality;
import checks.Preconditions;

/**
 * A credential held by an app to sign-in a user.
 */
public class SignInPassword extends AbstractSafeParcelable {
    @RecentlyNonNull
    public static final Parcelable.Creator<SignInPassword> CREATOR = new SignInPasswordCreator();
    public final String id;
    public final String password;

    public SignInPassword(@RecentlyNonNull String id, @RecentlyNonNull String password) {
        // Null is caught here, with its own message, before trim() would be called on it.
        if (id == null) {
            throw new NullPointerException("Account identifier cannot be null");
        } else {
            // Trimming comes before the emptiness check, so " alice " is stored as "alice", and an
            // id made only of spaces reaches the check as an empty string.
            id = id.trim();
            Preconditions.checkNotEmpty("Account identifier cannot be empty", id);
            this.id = id;
            // The password is not trimmed, so "pw " and "pw" stay different values for equals and
            // hashCode.
            Preconditions.checkNotEmpty(password);
            this.password = password;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SignInPassword)) {
            return false;
        } else {
            SignInPassword request = (SignInPassword)obj;
            return Equality.equal(this.id, request.id) && Equality.equal(this.password, request.password);
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.id, this.password});
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel dest, int flags) {
        // The id and the password are written as fields 1 and 2, and both writes must stay inside
        // the opening and closing calls.
        int headerPos = i_2.K(dest, 20293);
        i_2.F(dest, 1, this.id, false);
        i_2.F(dest, 2, this.password, false);
        i_2.P(dest, headerPos);
    }
}
