package com.google.android.gms.internal.consent_sdk;

public final class q8_2 extends kb_2 implements jc_2 {
    private static final q8_2 zzb;
    private int zzd;
    private o8_2 zze;
    private p8_2 zzf;

    static {
        q8_2 defaultInstance = new q8_2();
        zzb = defaultInstance;
        kb_2.n(q8_2.class, defaultInstance);
    }

    @Override
    public final Object h(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Only strings appear here, unlike q6_2, which mixes shared objects into its
                // array.
                Object[] objects = {"", "", ""};
                q8_2 instance = q8_2.zzb;
                return new rc_2(instance, "", objects);
            case 3:
                return new q8_2();
            case 4:
                return new p2_2(q8_2.zzb);
            case 5:
                return q8_2.zzb;
            default:
                throw null;
        }
    }
}
