/*
 * Builds a zb_2 from an array of handlers and keeps it in field a, sharing one static yb_2 across
 * instances.
 */
package com.google.android.gms.internal.consent_sdk;

import java.nio.charset.Charset;

public final class ac_2 {
    public static final yb_2 b = new yb_2(0);
    public final zb_2 a;

    public ac_2() {
        int i = ma_2.a;
        // Order matters to zb_2: gb_2.a comes first, then the shared b.
        hc_2[] handlers = {gb_2.a, b};
        zb_2 chain = new zb_2(handlers);
        Charset charset = pb_2.a;
        this.a = chain;
    }
}
