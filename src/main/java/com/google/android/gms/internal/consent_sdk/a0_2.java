/*
 * Runnable that, when run, wraps its stored l0 object in a new k0_2 task and passes that task to
 * the object's field d.
 */
package com.google.android.gms.internal.consent_sdk;

public final class a0_2 implements Runnable {
    public final l0 a;

    public a0_2(l0 host) {
        this.a = host;
    }

    @Override
    public final void run() {
        l0 host = this.a;
        // getClass() makes a null host fail here, before any task is built.
        host.getClass();
        k0_2 task = new k0_2(host);
        host.d.execute(task);
    }
}
