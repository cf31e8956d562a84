/*
 * Holds one default instance, made statically and given to kb_2.n; h returns byte 1 for code 1, an
 * rc_2 for 3, a new instance for 4, an a3_2 for 5 and the default for 6.
 */
package com.google.android.gms.internal.consent_sdk;

public final class b3_2 extends kb_2 implements jc_2 {
    private static final b3_2 zzb;
    private int zzd;
    private boolean zze;

    @Override
    public final Object h(int method) {
        // Code 2 and any code outside 1 to 6 fall through to throw null.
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
                    return new a3_2(zzb);
                }
                return new b3_2();
            }
            return new rc_2(zzb, "", new Object[]{"", ""});
        }
        return (byte) 1;
    }

    static {
        b3_2 messageLite = new b3_2();
        zzb = messageLite;
        kb_2.n(b3_2.class, messageLite);
    }
}
