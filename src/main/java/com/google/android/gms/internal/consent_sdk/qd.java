package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import com.google.android.gms.internal.measurement.lg;
import com.google.android.gms.internal.measurement.vh;
import com.google.android.gms.internal.measurement.vi;
import com.google.android.gms.internal.measurement.xg;

public final class qd implements sd_2, ea.q_2 {
    public Object a;

    @Override
    public Object get() {
        // Reading this field makes sure vh is initialized before the client is built.
        Object sharedState = vh.j;
        return new vi(new xg((Context) a, null, lg.a,
                com.google.android.gms.common.api.a_2.d_2.Qo,
                com.google.android.gms.common.api.b_2.a_2.c));
    }

    @Override
    public Object j() {
        // The cast runs before the null check, so an unset field reaches the
        // IllegalStateException, while a value that is not an rd_2 fails with ClassCastException
        // first.
        rd_2 concreteProvider = (rd_2) a;
        if (concreteProvider == null) {
            throw new IllegalStateException();
        }
        return concreteProvider.j();
    }
}
