package com.google.android.gms.internal.consent_sdk;

public final class q6_2 extends kb_2 implements jc_2 {
    private static final q6_2 zzb;
    private int zzd;
    private int zze;
    private boolean zzf;
    private boolean zzg;
    private int zzh;
    private int zzi;
    private int zzj;

    static {
        q6_2 defaultInstance = new q6_2();
        zzb = defaultInstance;
        kb_2.n(q6_2.class, defaultInstance);
    }

    @Override
    public final Object h(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Slots 2, 6, 8 and 10 carry the shared objects o6.a, p6_2.a, n6_2.a and m6_2.a,
                // and the remaining slots hold strings.
                Object[] objects = new Object[11];
                objects[0] = "";
                objects[1] = "";
                // m6_2.a is read into a local here but is stored only in the last slot, after
                // every other entry has been filled.
                m6_2 defaults = m6_2.a;
                objects[2] = o6.a;
                objects[3] = "";
                objects[4] = "";
                objects[5] = "";
                objects[6] = p6_2.a;
                objects[7] = "";
                objects[8] = n6_2.a;
                objects[9] = "";
                objects[10] = defaults;
                q6_2 instance = q6_2.zzb;
                return new rc_2(instance,
                        "",
                        objects);
            case 3:
                return new q6_2();
            case 4:
                return new l6_2(q6_2.zzb);
            case 5:
                return q6_2.zzb;
            default:
                throw null;
        }
    }
}
