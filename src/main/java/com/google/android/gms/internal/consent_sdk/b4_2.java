/*
 * Subclass of hb; the no-argument constructor always throws, so only the kb_2 constructor yields
 * an instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class b4_2 extends hb implements jc_2 {
    public b4_2() {
        super(null);
        throw null;
    }

    public b4_2(kb_2 message) {
        super(message);
    }
}
