/*
 * Carries seven values from a sign-in attempt, six strings and the Uri w, of which only b is
 * checked at construction. equals and hashCode compare all seven fields. writeToParcel writes them
 * in constructor-parameter order as fields 1 to 7, and w is the only one written with the parcel
 * flags.
 */
package com.google.android.gms.auth.api.identity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.appcompat.widget.i_2;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Arrays;

import identitycreators.SignInCredentialCreator;

import checks.Equality;
import checks.Preconditions;

/**
 * SignInCredential result for the sign-in attempt.
 */
public final class SignInCredential extends AbstractSafeParcelable {
    @RecentlyNonNull
    public static final Parcelable.Creator<SignInCredential> CREATOR = new SignInCredentialCreator();
    public final String y;
    public final String b;
    public final String q;
    public final String u;
    public final String v;
    public final Uri w;
    public final String x;

    /**
     * The parameter order b, q, u, v, w, x, y differs from the field declaration order, which
     * starts with y, so callers must follow the parameters. Only b goes through
     * Preconditions.checkNotEmpty; the other six are stored as given.
     */
    public SignInCredential(@RecentlyNonNull String b, String q, String u, String v, Uri w, String x, String y) {
        Preconditions.checkNotEmpty(b);
        this.b = b;
        this.q = q;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof SignInCredential)) {
            return false;
        } else {
            SignInCredential credential = (SignInCredential)other;
            // The fields are compared in parameter order, and because && short-circuits, the
            // comparison stops at the first pair that differs.
            return Equality.equal(this.b, credential.b) && Equality.equal(this.q, credential.q) && Equality.equal(this.u, credential.u) && Equality.equal(this.v, credential.v) && Equality.equal(this.w, credential.w) && Equality.equal(this.x, credential.x) && Equality.equal(this.y, credential.y);
        }
    }

    @Override
    public final int hashCode() {
        // The list must stay in step with the seven fields in equals, so adding or dropping a
        // field means changing both.
        return Arrays.hashCode(new Object[]{this.b, this.q, this.u, this.v, this.w, this.x, this.y});
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel dest, int flags) {
        // The field ids follow the parameter order, so b is field 1 and y is field 7 even though y
        // is declared first.
        int headerPos = i_2.K(dest, 20293);
        i_2.F(dest, 1, this.b, false);
        i_2.F(dest, 2, this.q, false);
        i_2.F(dest, 3, this.u, false);
        i_2.F(dest, 4, this.v, false);
        // w is a Uri, so it goes through E with flags, while the six strings go through F.
        i_2.E(dest, 5, this.w, flags, false);
        i_2.F(dest, 6, this.x, false);
        i_2.F(dest, 7, this.y, false);
        i_2.P(dest, headerPos);
    }
}
