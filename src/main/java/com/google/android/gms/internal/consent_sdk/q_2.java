package com.google.android.gms.internal.consent_sdk;

public final class q_2 implements da.f_2, da.e_2 {
    public final da.f_2 a;
    public final da.e_2 b;

    public q_2(da.f_2 first, da.e_2 second) {
        this.a = first;
        this.b = second;
    }

    @Override
    public final void a(da.b_2 form) {
        a.a(form);
    }

    @Override
    public final void b(da.d_2 error) {
        b.b(error);
    }
}
