package com.google.android.gms.internal.consent_sdk;

public final class r6_2 extends kb_2 implements jc_2 {
    private static final r6_2 zzb;
    private int zzd;
    private q6_2 zze;

    static {
        r6_2 defaultInstance = new r6_2();
        zzb = defaultInstance;
        kb_2.n(r6_2.class, defaultInstance);
    }

    @Override
    public final Object h(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", ""};
                r6_2 instance = r6_2.zzb;
                return new rc_2(instance, "", objects);
            case 3:
                return new r6_2();
            case 4:
                return new k6_2(r6_2.zzb);
            case 5:
                return r6_2.zzb;
            default:
                throw null;
        }
    }
}
