package com.google.android.gms.internal.consent_sdk;

public final class r7_2 extends hb implements jc_2 {
    public r7_2(kb_2 base) {
        super(base);
    }
}
