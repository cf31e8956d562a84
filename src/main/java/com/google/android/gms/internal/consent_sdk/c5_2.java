/*
 * Two distinct shared instances with no fields, told apart only by reference.
 */
package com.google.android.gms.internal.consent_sdk;

public final class c5_2 {
    public static final c5_2 a = new c5_2();
    public static final c5_2 b = new c5_2();
}
