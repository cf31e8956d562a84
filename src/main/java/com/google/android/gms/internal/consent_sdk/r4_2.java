package com.google.android.gms.internal.consent_sdk;

public final class r4_2 extends kb_2 implements jc_2 {
    private static final r4_2 zzb;
    private Object zze;
    private int zzd = 0;

    static {
        r4_2 defaultInstance = new r4_2();
        zzb = defaultInstance;
        kb_2.n(r4_2.class, defaultInstance);
    }

    @Override
    public final Object h(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Class objects follow the two strings, in the positions where siblings such as
                // q6_2 put shared instances.
                Object[] objects = {"", "", q4_2.class, o4_2.class};
                r4_2 instance = r4_2.zzb;
                return new rc_2(instance, "", objects);
            case 3:
                return new r4_2();
            case 4:
                return new m4_2(r4_2.zzb);
            case 5:
                return r4_2.zzb;
            default:
                throw null;
        }
    }
}
