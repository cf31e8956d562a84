/*
 * Holds one default instance, made statically and given to kb_2.n; h returns byte 1 for code 1, an
 * rc_2 for 3, a new instance for 4, an x6_2 for 5 and the default for 6.
 */
package com.google.android.gms.internal.consent_sdk;

public final class a7_2 extends kb_2 implements jc_2 {
    private static final a7_2 zzb;
    private int zzd;
    private z6_2 zze;

    @Override
    public final Object h(int method) {
        // Code 2 and any code outside 1 to 6 reach throw null.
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
                    return new x6_2(zzb);
                }
                return new a7_2();
            }
            return new rc_2(zzb, "", new Object[]{"", ""});
        }
        return (byte) 1;
    }

    static {
        a7_2 messageLite = new a7_2();
        zzb = messageLite;
        kb_2.n(a7_2.class, messageLite);
    }
}
