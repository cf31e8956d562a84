/*
 * Passes the given kb_2 instance straight to the hb constructor and adds nothing.
 */
package com.google.android.gms.internal.consent_sdk;

public final class a3_2 extends hb implements jc_2 {
    public a3_2(kb_2 message) {
        super(message);
    }
}
