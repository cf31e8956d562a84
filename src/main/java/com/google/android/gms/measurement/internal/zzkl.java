/*
 * Holds a named, timestamped attribute with an origin, and keeps its value in typed fields: n for
 * a Long, q for a Double and o for a String. The Object constructor fills exactly one of these
 * fields, or none when the value is null, and always sets type 2. The field-by-field constructor
 * instead takes the type from the caller. D0 reads the value back by checking n, then q, then o.
 */
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.measurement2.UserAttributeCreator;
import app.measurement2.UserAttributeData;

import preconditions.Validator;

public final class zzkl extends AbstractSafeParcelable {

    public static final Parcelable.Creator<zzkl> CREATOR = new UserAttributeCreator();
    public final int b;
    public final String l;
    public final long m;
    public final Long n;
    public final Double q;
    public final String o;
    public final String p;

    /**
     * When valueType is 1, doubleValue is ignored and floatValue is widened into q, so 1.5f
     * becomes 1.5; for any other type, floatValue is dropped.
     */
    public zzkl(int valueType, String name, long timestamp, Long longValue, Float floatValue, String stringValue, String origin, Double doubleValue) {
        this.b = valueType;
        this.l = name;
        this.m = timestamp;
        this.n = longValue;
        // type 1 carried the number as a Float
        this.q = valueType == 1 ? (floatValue != null ? Double.valueOf(floatValue.doubleValue()) : null) : doubleValue;
        this.o = stringValue;
        this.p = origin;
    }

    public zzkl(UserAttributeData userAttributeData) {
        this(userAttributeData.name, userAttributeData.timestamp, userAttributeData.value, userAttributeData.origin);
    }

    public zzkl(String name, long timestamp, Object value, String origin) {
        Validator.checkNotEmpty(name);
        b = 2;
        l = name;
        m = timestamp;
        p = origin;
        if (value == null) {
            this.n = null;
            this.q = null;
            this.o = null;
            return;
        } 
        if (value instanceof Long) {
            this.n = (Long)value;
            this.q = null;
            this.o = null;
            return;
        } 
        if (value instanceof String) {
            this.n = null;
            this.q = null;
            this.o = (String)value;
            return;
        } 
        if (value instanceof Double) {
            this.n = null;
            this.q = (Double)value;
            this.o = null;
            return;
        } 
        // Any other type, such as an Integer 5 or a Float, matches none of the checks above and is
        // rejected here.
        throw new IllegalArgumentException("User attribute given of un-supported type");
    }

    public final Object D0() {
        // The first constructor can set both n and q; in that case the Long is returned and q is
        // never reached.
        if (this.n != null) {
            return this.n;
        } 
        if (this.q != null) {
            return this.q;
        } 
        if (this.o != null) {
            return this.o;
        } 
        return null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        UserAttributeCreator.write(this, parcel, flags);
    }

}
