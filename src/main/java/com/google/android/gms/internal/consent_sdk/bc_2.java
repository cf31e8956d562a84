/*
 * Immutable pair of two md_2 values stored as a and b.
 */
package com.google.android.gms.internal.consent_sdk;

public final class bc_2 {
    public final md_2 a;
    public final md_2 b;

    public bc_2(md_2 first, md_2 second) {
        this.a = first;
        this.b = second;
    }
}
