/*
 * Holds eleven values and writes them to a Parcel in the safe-parcel layout, with one numbered
 * field per value. The copy constructor assigns each field from the source, so both objects then
 * share the same zzkl and zzas instances. writeToParcel emits field numbers 2 through 12 in
 * declaration order, from b to u, and any reader of the parcel must use the same numbers.
 */
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.measurement2.PreferenceStore;

import parcel.StatusLabels;

public final class zzaa extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzaa> CREATOR = new PreferenceStore();
    public String b;
    public String l;
    public zzkl m;
    public long n;
    public boolean o;
    public String p;
    public final zzas q;
    public long r;
    public zzas s;
    public final long t;
    public final zzas u;

    public zzaa(zzaa other) {
        b = other.b;
        l = other.l;
        m = other.m;
        n = other.n;
        o = other.o;
        p = other.p;
        q = other.q;
        r = other.r;
        s = other.s;
        t = other.t;
        u = other.u;
    }

    public zzaa(String name, String origin, zzkl value, long creationTimestamp, boolean active, String triggerEventName, zzas timedOutEvent, long triggeredTimestamp, zzas triggeredEvent, long timeToLive, zzas expiredEvent) {
        b = name;
        l = origin;
        m = value;
        n = creationTimestamp;
        o = active;
        p = triggerEventName;
        q = timedOutEvent;
        r = triggeredTimestamp;
        s = triggeredEvent;
        t = timeToLive;
        u = expiredEvent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The int returned by beginHeader is passed to finishHeader at the end, so every field
        // write has to happen between those two calls.
        int header = StatusLabels.beginHeader(parcel, 20293);
        StatusLabels.writeString(parcel, 2, b, false);
        StatusLabels.writeString(parcel, 3, l, false);
        StatusLabels.writeParcelable(parcel, 4, m, flags, false);
        long creationTimestamp = n;
        // field 5, 8 bytes
        parcel.writeInt(524293);
        parcel.writeLong(creationTimestamp);
        // The boolean is written as int 1 for true and 0 for false, which fills the 4-byte field 6
        // declared by 262150 = (4 << 16) | 6.
        int activeValue = o ? 1 : 0;
        // field 6, 4 bytes
        parcel.writeInt(262150);
        parcel.writeInt(activeValue);
        StatusLabels.writeString(parcel, 7, p, false);
        StatusLabels.writeParcelable(parcel, 8, q, flags, false);
        long triggeredTimestamp = r;
        // field 9, 8 bytes
        parcel.writeInt(524297);
        parcel.writeLong(triggeredTimestamp);
        StatusLabels.writeParcelable(parcel, 10, s, flags, false);
        long timeToLive = t;
        // field 11, 8 bytes
        parcel.writeInt(524299);
        parcel.writeLong(timeToLive);
        StatusLabels.writeParcelable(parcel, 12, u, flags, false);
        StatusLabels.finishHeader(parcel, header);
    }
}
