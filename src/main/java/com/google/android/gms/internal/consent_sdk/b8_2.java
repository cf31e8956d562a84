/*
 * Pairs an i_2 object with the application-level context taken from the given Application.
 */
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;
import android.content.Context;

public final class b8_2 {
    public final i_2 a;
    public final Context b;

    public b8_2(Application application, i_2 storage) {
        this.a = storage;
        // Taking getApplicationContext keeps the long-lived app context rather than a
        // shorter-lived one.
        this.b = application.getApplicationContext();
    }
}
