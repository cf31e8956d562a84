package com.google.android.gms.internal.consent_sdk;

public abstract class qa_2 extends sa_2 {
}
