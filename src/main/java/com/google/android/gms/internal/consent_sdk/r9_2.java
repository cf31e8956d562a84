package com.google.android.gms.internal.consent_sdk;

public final class r9_2 extends kb_2 implements jc_2 {
    private static final r9_2 zzb;
    private int zzd;
    private int zze;
    private int zzf;

    static {
        r9_2 defaultInstance = new r9_2();
        zzb = defaultInstance;
        kb_2.n(r9_2.class, defaultInstance);
    }

    @Override
    public final Object h(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[5];
                objects[0] = "";
                objects[1] = "";
                // c5_2.b is read first but lands in slot 4, after q9_2.a is placed in slot 2; the
                // other three slots hold strings.
                c5_2 entry = c5_2.b;
                objects[2] = q9_2.a;
                objects[3] = "";
                objects[4] = entry;
                r9_2 instance = r9_2.zzb;
                return new rc_2(instance, "", objects);
            case 3:
                return new r9_2();
            case 4:
                return new y4_2(r9_2.zzb);
            case 5:
                return r9_2.zzb;
            default:
                throw null;
        }
    }
}
