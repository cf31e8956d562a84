/*
 * Holds two int fields; one shared default instance is built in the static block, registered with
 * kb_2.n, and then returned or wrapped by h.
 */
package com.google.android.gms.internal.consent_sdk;

public final class q3_2 extends kb_2 implements jc_2 {
    private static final q3_2 zzb;
    private int zzd;
    private int zze;

    static {
        q3_2 defaultInstance = new q3_2();
        zzb = defaultInstance;
        kb_2.n(q3_2.class, defaultInstance);
    }

    @Override
    public final Object h(int method) {
        // The switch is on method - 1, so codes 1, 3, 4, 5 and 6 are served, and code 2 or any
        // other value throws NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", p3_2.a};
                q3_2 instance = q3_2.zzb;
                return new rc_2(instance, "", objects);
            case 3:
                return new q3_2();
            case 4:
                return new o3_2(q3_2.zzb);
            case 5:
                return q3_2.zzb;
            default:
                throw null;
        }
    }
}
