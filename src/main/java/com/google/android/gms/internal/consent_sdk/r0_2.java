package com.google.android.gms.internal.consent_sdk;

public final class r0_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;

    public Object a() {
        return (md.c_2) a;
    }

    public yc.q_2 b() {
        return (yc.q_2) d;
    }

    public yc.q_2 c() {
        return (yc.q_2) c;
    }

    public yc.q_2 d() {
        return (yc.q_2) b;
    }
}
