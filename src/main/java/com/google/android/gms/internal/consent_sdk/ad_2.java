/*
 * Implements gc_2's j, zza and zzc; every call ends in throw null, so none returns.
 */
package com.google.android.gms.internal.consent_sdk;

public final class ad_2 implements gc_2 {

    @Override
    public final boolean j() {
        throw null;
    }

    @Override
    public final ic_2 zza() {
        throw null;
    }

    @Override
    public final int zzc() {
        throw null;
    }
}
