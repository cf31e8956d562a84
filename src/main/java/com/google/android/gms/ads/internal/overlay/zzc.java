/*
 * Holds what is needed to start an activity, given either as a ready Intent or as separate strings
 * (URL, MIME type, title, package, class, action, data), together with a listener and a finish
 * flag. It writes these to a Parcel under field numbers, and the Parcel is read back through
 * CREATOR.
 */
package com.google.android.gms.ads.internal.overlay;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.i_2;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import e7.a_2;
import e7.b_2;

import y5.e_2;
import y5.s_2;

public final class zzc extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzc> CREATOR = new e_2();
    public final String x;
    public final String y;
    public final Intent z;
    public final s_2 A;
    public final String q;
    public final String v;
    public final String w;
    public final boolean B;
    public final String b;
    public final String u;

    public zzc(Intent intent, s_2 listener) {
        // The Intent form leaves all seven strings null and the finish flag false.
        this((String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, intent, new b_2(listener), false);
    }

    public zzc(String url, String mimeType, String title, String packageName, String className, String action, String data, s_2 listener) {
        // The string form leaves the Intent null and the finish flag false.
        this(url, mimeType, title, packageName, className, action, data, (Intent) null, new b_2(listener), false);
    }

    public zzc(String url, String mimeType, String title, String packageName, String className, String action, String data, Intent intent, IBinder listenerBinder, boolean shouldFinish) {
        this.b = url;
        this.q = mimeType;
        this.u = title;
        this.v = packageName;
        this.w = className;
        this.x = action;
        this.y = data;
        this.z = intent;
        // The listener arrives as an IBinder and is unwrapped and cast back to s_2, so anything
        // else fails with a ClassCastException.
        this.A = (s_2) b_2.r0(a_2.a_3.o0(listenerBinder));
        this.B = shouldFinish;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The listener is written as a binder wrapping the object.
        int header = i_2.K(parcel, 20293);
        // Fields go out under numbers 2 to 11 in the same order as the constructor parameters.
        i_2.F(parcel, 2, this.b, false);
        i_2.F(parcel, 3, this.q, false);
        i_2.F(parcel, 4, this.u, false);
        i_2.F(parcel, 5, this.v, false);
        i_2.F(parcel, 6, this.w, false);
        i_2.F(parcel, 7, this.x, false);
        i_2.F(parcel, 8, this.y, false);
        i_2.E(parcel, 9, this.z, flags, false);
        i_2.B(parcel, 10, new b_2(this.A));
        i_2.y(parcel, 11, this.B);
        // This call gets back the header from the opening call, after every field has been
        // written.
        i_2.P(parcel, header);
    }
}
