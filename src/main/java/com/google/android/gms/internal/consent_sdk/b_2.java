/*
 * Immutable holder of two ints and a y_2 value, all set once in the constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class b_2 {
    public final int a;
    public final int b;
    public final y_2 c;

    public b_2(int first, int second, y_2 value) {
        this.a = first;
        this.b = second;
        this.c = value;
    }
}
