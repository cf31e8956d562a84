package com.google.android.gms.internal.consent_sdk;

public final class q4_2 extends kb_2 implements jc_2 {
    private static final q4_2 zzb;

    static {
        q4_2 defaultInstance = new q4_2();
        zzb = defaultInstance;
        kb_2.n(q4_2.class, defaultInstance);
    }

    @Override
    public final Object h(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                q4_2 instance = q4_2.zzb;
                // Passes null where the sibling classes pass an objects array.
                return new rc_2(instance, "", null);
            case 3:
                return new q4_2();
            case 4:
                return new p4_2(q4_2.zzb);
            case 5:
                return q4_2.zzb;
            default:
                throw null;
        }
    }
}
