package com.google.android.gms.internal.consent_sdk;

public final class r2_2 extends kb_2 implements jc_2 {
    private static final r2_2 zzb;
    private int zzd;
    private o2_2 zze;
    private q2_2 zzf;
    private String zzg = "";
    private String zzh = "";

    static {
        r2_2 defaultInstance = new r2_2();
        zzb = defaultInstance;
        kb_2.n(r2_2.class, defaultInstance);
    }

    @Override
    public final Object h(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", "", ""};
                r2_2 instance = r2_2.zzb;
                return new rc_2(instance,
                        "",
                        objects);
            case 3:
                return new r2_2();
            case 4:
                return new c2_2(r2_2.zzb);
            case 5:
                return r2_2.zzb;
            default:
                throw null;
        }
    }
}
