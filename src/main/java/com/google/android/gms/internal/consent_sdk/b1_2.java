/*
 * Callback that resumes a kd.k_2 continuation at most once, from whichever of shown, dismissed or
 * error arrives first; a second constructor instead stores two strings.
 */
package com.google.android.gms.internal.consent_sdk;

import android.os.Bundle;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class b1_2 implements com.google.android.play.core.hsdp.service.a_2.a_3 {
    /**
     * Holds the first string or the continuation, depending on which constructor ran.
     */
    public final Object a;
    /**
     * Holds the second string or the AtomicBoolean guard shared by the three callbacks.
     */
    public final Serializable b;

    public b1_2(String first, String second) {
        this.a = first;
        this.b = second;
    }

    public b1_2(AtomicBoolean done, kd.k_2 continuation) {
        this.a = continuation;
        this.b = done;
    }

    @Override
    public void onShown(Bundle bundle) {
        // Callbacks require the continuation constructor; on a string-built instance this cast
        // throws ClassCastException.
        kd.k_2 continuation = (kd.k_2) this.a;
        // Resumes only when w() is true and this callback is the first to flip the flag from false
        // to true; later callbacks return quietly.
        if (!continuation.w() || !((AtomicBoolean) this.b).compareAndSet(false, true)) {
            return;
        }
        continuation.resumeWith(kc.u_2.a);
    }

    @Override
    public void onDismissed(Bundle bundle) {
        kd.k_2 continuation = (kd.k_2) this.a;
        if (!continuation.w() || !((AtomicBoolean) this.b).compareAndSet(false, true)) {
            return;
        }
        continuation.resumeWith(kc.u_2.a);
    }

    @Override
    public void onError(Bundle bundle) {
        kd.k_2 continuation = (kd.k_2) this.a;
        if (!continuation.w() || !((AtomicBoolean) this.b).compareAndSet(false, true)) {
            return;
        }
        // The failure result wraps an Exception whose message includes the bundle's text.
        continuation.resumeWith(kc.h_2.a(new Exception("HSDP open failed: " + bundle)));
    }
}
