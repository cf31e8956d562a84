package com.google.android.gms.internal.consent_sdk;

public final class r8_2 extends kb_2 implements jc_2 {
    private static final r8_2 zzb;
    private int zzd;
    private q8_2 zze;
    private b2_2 zzf;
    private String zzg = "";

    static {
        r8_2 defaultInstance = new r8_2();
        zzb = defaultInstance;
        kb_2.n(r8_2.class, defaultInstance);
    }

    @Override
    public final Object h(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", ""};
                r8_2 instance = r8_2.zzb;
                return new rc_2(instance, "", objects);
            case 3:
                return new r8_2();
            case 4:
                return new m2_2(r8_2.zzb);
            case 5:
                return r8_2.zzb;
            default:
                throw null;
        }
    }
}
