/*
 * Holds one default instance, made statically and given to kb_2.n; h returns byte 1 for code 1, an
 * rc_2 with a null array for 3, a new instance for 4, a z4_2 for 5 and the default for 6.
 */
package com.google.android.gms.internal.consent_sdk;

public final class a5_2 extends kb_2 implements jc_2 {
    private static final a5_2 zzb;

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
                    return new z4_2(zzb);
                }
                return new a5_2();
            }
            return new rc_2(zzb, "", null);
        }
        return (byte) 1;
    }

    static {
        a5_2 messageLite = new a5_2();
        zzb = messageLite;
        kb_2.n(a5_2.class, messageLite);
    }
}
