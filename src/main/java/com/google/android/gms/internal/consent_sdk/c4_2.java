/*
 * Holds two strings whose presence is tracked as bits in zzd, plus one static default instance;
 * o() gets a b4_2 from that default, and h returns byte 1, an rc_2, a new instance, a b4_2 or the
 * default for codes 1 and 3 to 6.
 */
package com.google.android.gms.internal.consent_sdk;

public final class c4_2 extends kb_2 implements jc_2 {
    private static final c4_2 zzb;
    private int zzd;
    private String zze = "";
    private String zzf = "";

    public static b4_2 o() {
        // Casts whatever the default's i() returns to b4_2.
        return (b4_2) zzb.i();
    }

    public static void p(c4_2 message, String value) {
        // getClass() rejects a null value before any state changes.
        value.getClass();
        // Bit 1 records that zze was set; bit 2 is left to q.
        message.zzd |= 1;
        message.zze = value;
    }

    public static void q(c4_2 message, String value) {
        value.getClass();
        // Bit 2 records that zzf was set, so setting both leaves zzd at 3.
        message.zzd |= 2;
        message.zzf = value;
    }

    @Override
    public final Object h(int method) {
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
                    return new b4_2(zzb);
                }
                return new c4_2();
            }
            return new rc_2(zzb, "", new Object[]{"", "", ""});
        }
        return (byte) 1;
    }

    static {
        c4_2 messageLite = new c4_2();
        zzb = messageLite;
        kb_2.n(c4_2.class, messageLite);
    }
}
