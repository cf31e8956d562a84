/*
 * Creates one shared ab_2 when the class is first loaded and exposes it as a.
 */
package com.google.android.gms.internal.consent_sdk;

public final class bb_2 {
    public static final ab_2 a;

    static {
        a = new ab_2();
        int i = ma_2.a;
    }
}
