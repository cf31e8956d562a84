/*
 * Passes the given kb_2 instance straight to the hb constructor and adds nothing.
 */
package com.google.android.gms.internal.consent_sdk;

public final class bd extends hb {
    public bd(kb_2 message) {
        super(message);
    }
}
