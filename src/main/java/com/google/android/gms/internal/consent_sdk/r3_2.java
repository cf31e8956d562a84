package com.google.android.gms.internal.consent_sdk;

public final class r3_2 extends kb_2 implements jc_2 {
    private static final r3_2 zzb;
    private int zzd;
    private n3_2 zze;
    private q3_2 zzf;

    static {
        r3_2 defaultInstance = new r3_2();
        zzb = defaultInstance;
        kb_2.n(r3_2.class, defaultInstance);
    }

    @Override
    public final Object h(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", ""};
                r3_2 instance = r3_2.zzb;
                return new rc_2(instance, "", objects);
            case 3:
                return new r3_2();
            case 4:
                return new l3_2(r3_2.zzb);
            case 5:
                return r3_2.zzb;
            default:
                throw null;
        }
    }
}
