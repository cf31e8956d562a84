/*
 * Holds a request's url, method number, a long v, a byte array w, a Bundle x and an int b as an
 * immutable parcelable. toString shows only url and method. writeToParcel writes the first five as
 * fields 1 to 5 and b as field 1000.
 */
package com.google.android.gms.auth.api.proxy;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.i_2;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import proxycreators.ProxyRequestCreator;

public class ProxyRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ProxyRequest> CREATOR = new ProxyRequestCreator();
    public final String url;
    public final int method;
    public final long v;
    public final byte[] w;
    public final Bundle x;
    public final int b;

    /**
     * No argument is checked. b comes first in the parameters but last in the parcel, and w keeps
     * the array that was passed in, so later changes by the caller show through.
     */
    public ProxyRequest(int b, String url, int method, long v, byte[] w, Bundle x) {
        this.b = b;
        this.url = url;
        this.method = method;
        this.v = v;
        this.w = w;
        this.x = x;
    }

    @Override
    public final String toString() {
        String url = this.url;
        // String.valueOf turns a null url into "null", of length 4. The capacity 42 covers the 31
        // fixed characters plus up to 11 for an int such as -2147483648.
        int length = String.valueOf(url).length();
        return (new StringBuilder(42 + length)).append("ProxyRequest[ url: ").append(url).append(", method: ").append(this.method).append(" ]").toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int beginObjectHeader = i_2.K(parcel, 20293);
        i_2.F(parcel, 1, this.url, false);
        i_2.C(parcel, 2, this.method);
        i_2.D(parcel, 3, this.v);
        i_2.A(parcel, 4, this.w, false);
        i_2.z(parcel, 5, this.x);
        // b goes under id 1000, after fields 1 to 5, and before the closing call that takes
        // beginObjectHeader.
        i_2.C(parcel, 1000, this.b);
        i_2.P(parcel, beginObjectHeader);
    }
}
