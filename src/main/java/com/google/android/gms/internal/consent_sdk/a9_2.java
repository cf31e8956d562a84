/*
 * Holds one shared instance in a static field; the class has no state or behavior of its own.
 */
package com.google.android.gms.internal.consent_sdk;

public final class a9_2 {
    public static final a9_2 a = new a9_2();
}
