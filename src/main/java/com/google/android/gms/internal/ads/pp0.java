package com.google.android.gms.internal.ads;

import androidx.activity.z_2;

/**
 * App date helper the shrinker moved into this package: today's date.
 */
public final class pp0 {

    private pp0() {
    }

    /** Today's date as "yyyy-MM-dd". */
    public static String o() {
        return z_2.c();
    }
}
