/*
 * Holds one default instance, made statically and given to kb_2.n; h returns byte 1 for code 1, an
 * rc_2 for 3, a new instance for 4, an s3_2 for 5 and the default for 6.
 */
package com.google.android.gms.internal.consent_sdk;

public final class b9_2 extends kb_2 implements jc_2 {
    private static final b9_2 zzb;
    private int zzd;
    private int zze;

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
                    return new s3_2(zzb);
                }
                return new b9_2();
            }
            return new rc_2(zzb, "", new Object[]{"", "", p3_2.b});
        }
        return (byte) 1;
    }

    static {
        b9_2 messageLite = new b9_2();
        zzb = messageLite;
        kb_2.n(b9_2.class, messageLite);
    }
}
