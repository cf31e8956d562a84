package com.google.android.gms.internal.consent_sdk;

public final class q9_2 {
    public static final q9_2 a = new q9_2();
}
