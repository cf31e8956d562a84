/*
 * Holds one default instance, made in the static block and passed with the class to kb_2.n; h
 * returns byte 1 for code 1, an rc_2 for 3, a new instance for 4, a u3_2 for 5 and the default for
 * 6.
 */
package com.google.android.gms.internal.consent_sdk;

public final class a4_2 extends kb_2 implements jc_2 {
    private static final a4_2 zzb;
    private int zzd;
    private int zze;
    private z3_2 zzf;

    @Override
    public final Object h(int method) {
        // Shifting by one maps code 1 to 0; code 2 and codes outside 1 to 6 reach throw null.
        int i = method - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i == 5) {
                            return zzb;
                        }
                        throw null;
                    }
                    return new u3_2(zzb);
                }
                return new a4_2();
            }
            return new rc_2(zzb, "", new Object[]{"", "", v3_2.a, ""});
        }
        return (byte) 1;
    }

    static {
        a4_2 messageLite = new a4_2();
        zzb = messageLite;
        kb_2.n(a4_2.class, messageLite);
    }
}
