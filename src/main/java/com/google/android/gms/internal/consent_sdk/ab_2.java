/*
 * Empty subclass of za_2 that adds no members of its own.
 */
package com.google.android.gms.internal.consent_sdk;

public final class ab_2 extends za_2 {
}
