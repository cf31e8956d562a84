/*
 * Holds one default instance, made statically and given to kb_2.n; h returns byte 1 for code 1, an
 * rc_2 for 3, a new instance for 4, an f5_2 for 5 and the default for 6.
 */
package com.google.android.gms.internal.consent_sdk;

public final class ba_2 extends kb_2 implements jc_2 {
    private static final ba_2 zzb;
    private int zzd;
    private y9_2 zze;
    private t9_2 zzf;
    private aa_2 zzg;

    @Override
    public final Object h(int method) {
        // Subtracting one maps code 1 to 0, so code 2 and codes outside 1 to 6 fall to throw null.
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
                    return new f5_2(zzb);
                }
                return new ba_2();
            }
            return new rc_2(zzb, "", new Object[]{"", "", "", ""});
        }
        return (byte) 1;
    }

    static {
        ba_2 messageLite = new ba_2();
        zzb = messageLite;
        kb_2.n(ba_2.class, messageLite);
    }
}
