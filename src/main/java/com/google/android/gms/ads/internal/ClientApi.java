/*
 * Implements the t0_2 factory methods, each of which turns a wrapped object into a Context,
 * Activity or FrameLayout and returns one ad-side object built from it. Most methods pass the
 * context, the lv adapter creator and the int i to bb0.c. They then take a ready object from a
 * field of the returned ec0, or from a builder or factory fed by it. P3 and s4 construct their
 * results directly. f0 picks an overlay class from an AdOverlayInfoParcel stored in the launching
 * Activity's Intent. The class keeps no fields of its own.
 */
package com.google.android.gms.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.bb0;
import com.google.android.gms.internal.ads.bd1;
import com.google.android.gms.internal.ads.bm1;
import com.google.android.gms.internal.ads.co1;
import com.google.android.gms.internal.ads.dd1;
import com.google.android.gms.internal.ads.dm2;
import com.google.android.gms.internal.ads.ec0;
import com.google.android.gms.internal.ads.em1;
import com.google.android.gms.internal.ads.f_2;
import com.google.android.gms.internal.ads.fl;
import com.google.android.gms.internal.ads.fm1;
import com.google.android.gms.internal.ads.fm2;
import com.google.android.gms.internal.ads.fo;
import com.google.android.gms.internal.ads.g50;
import com.google.android.gms.internal.ads.gd1;
import com.google.android.gms.internal.ads.h71;
import com.google.android.gms.internal.ads.ic0;
import com.google.android.gms.internal.ads.jz0;
import com.google.android.gms.internal.ads.kd1;
import com.google.android.gms.internal.ads.ld0;
import com.google.android.gms.internal.ads.lv;
import com.google.android.gms.internal.ads.mm2;
import com.google.android.gms.internal.ads.mo0;
import com.google.android.gms.internal.ads.my;
import com.google.android.gms.internal.ads.pt0;
import com.google.android.gms.internal.ads.qd0;
import com.google.android.gms.internal.ads.t10;
import com.google.android.gms.internal.ads.ty;
import com.google.android.gms.internal.ads.u11;
import com.google.android.gms.internal.ads.v30;
import com.google.android.gms.internal.ads.vc0;
import com.google.android.gms.internal.ads.vk;
import com.google.android.gms.internal.ads.xc0;

import e6.c_2;

import v5.q_2;

import w5.d4_2;
import w5.e1_2;
import w5.f3_2;
import w5.g0_2;
import w5.k0_2;
import w5.r;
import w5.t0_2;
import w5.w1_2;

import x5.d_2;
import x5.e_2;
import x5.u_2;
import x5.v_2;
import x5.z_2;

import z6.a_2;
import z6.b_2;

public class ClientApi extends t0_2 {
    @Override
    public final k0_2 F0(a_2 iObjectWrapper, d4_2 adSizeParcel, String str, lv adapterCreator, int i) {
        Context context = (Context) b_2.o0(iObjectWrapper);
        ec0 create = bb0.c(context, adapterCreator, i);
        // Each getClass call throws NullPointerException on a null context, size or string, so a
        // bad argument fails before any provider is assembled.
        context.getClass();
        adSizeParcel.getClass();
        str.getClass();
        fm2 contextInstance = fm2.a(context);
        fm2 adSizeInstance = fm2.a(adSizeParcel);
        ec0 rootComponent = create.c;
        mm2 baseProvider = rootComponent.l;
        // sharedProvider feeds both the fm1 loader and requestGenerator below, so both read from
        // this one provider object.
        mm2 sharedProvider = dm2.c(new qd0(baseProvider, 2));
        mm2 defaultsProvider = dm2.c(com.google.android.gms.internal.ads.b_2.w);
        mm2 configProvider = dm2.c(mo0.q);
        mm2 executorProvider = rootComponent.m;
        fm2 componentInstance = rootComponent.N;
        // The loader combines the context and size instances with the root component's executor
        // and component entries and is fetched at once through b().
        em1 loader = (em1) dm2.c(new fm1(contextInstance, executorProvider, adSizeInstance, componentInstance, sharedProvider, defaultsProvider, configProvider)).b();
        gd1 requestGenerator = (gd1) sharedProvider.b();
        g50 versionInfo = (g50) rootComponent.b.a;
        f_2.m(versionInfo);
        jz0 fetchTask = (jz0) rootComponent.S.b();
        return new dd1(context, adSizeParcel, str, loader, requestGenerator, versionInfo, fetchTask);
    }

    @Override
    public final k0_2 P3(a_2 iObjectWrapper, d4_2 adSizeParcel, String str, int i) {
        Context context = (Context) b_2.o0(iObjectWrapper);
        return new q_2(context, adSizeParcel, str, new g50(i, false));
    }

    @Override
    public final v30 Q0(a_2 iObjectWrapper, lv adapterCreator, int i) {
        return (c_2) bb0.c((Context) b_2.o0(iObjectWrapper), adapterCreator, i).W.b();
    }

    @Override
    public final k0_2 T1(a_2 iObjectWrapper, d4_2 adSizeParcel, String str, lv adapterCreator, int i) {
        Context context = (Context) b_2.o0(iObjectWrapper);
        // Fields b, d and c are filled before builder.a() is called, and the kd1 comes from the d
        // entry of what a() returns.
        vc0 builder = bb0.c(context, adapterCreator, i).X();
        context.getClass();
        builder.b = context;
        adSizeParcel.getClass();
        builder.d = adSizeParcel;
        str.getClass();
        builder.c = str;
        return (kd1) builder.a().d.b();
    }

    @Override
    public final w1_2 c1(a_2 iObjectWrapper, lv adapterCreator, int i) {
        Context context = (Context) b_2.o0(iObjectWrapper);
        return (u11) bb0.c(context, adapterCreator, i).I.b();
    }

    @Override
    public final e1_2 d0(a_2 iObjectWrapper, int i) {
        Context context = (Context) b_2.o0(iObjectWrapper);
        // Unlike the other factory paths, this call passes null where an adapter creator would go.
        return (ld0) bb0.c(context, null, i).M.b();
    }

    @Override
    public final t10 e2(a_2 iObjectWrapper, String str, lv adapterCreator, int i) {
        Context context = (Context) b_2.o0(iObjectWrapper);
        xc0 builder = bb0.c(context, adapterCreator, i).Y();
        context.getClass();
        builder.r = context;
        // Only the context is null-checked here; str is stored as given, so a null name reaches
        // the builder.
        builder.s = str;
        return (co1) builder.a().e.b();
    }

    @Override
    public final ty f0(a_2 iObjectWrapper) {
        // A wrapped object that is not an Activity makes this cast throw ClassCastException.
        Activity activity = (Activity) b_2.o0(iObjectWrapper);
        Intent intent = activity.getIntent();
        AdOverlayInfoParcel adOverlayInfoParcel = null;
        // getBundleExtra returns null when the extra is absent, and setClassLoader then throws;
        // the empty catch turns that or any read error into a null parcel.
        try {
            Bundle bundleExtra = intent.getBundleExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo");
            bundleExtra.setClassLoader(AdOverlayInfoParcel.class.getClassLoader());
            adOverlayInfoParcel = (AdOverlayInfoParcel) bundleExtra.getParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo");
        } catch (Exception e) {
        }
        if (adOverlayInfoParcel == null) {
            return new v_2(activity);
        }
        // A selects the overlay: 1 u_2, 2 d_2, 3 e_2, 4 z_2 (the only one that also gets the
        // parcel), 5 x5.b_2, anything else v_2. For example, a parcel built by the
        // AdOverlayInfoParcel constructor taking html and url has A = 3 and opens an e_2.
        int i = adOverlayInfoParcel.A;
        if (i == 1) {
            return new u_2(activity);
        }
        if (i == 2) {
            return new d_2(activity);
        }
        if (i == 3) {
            return new e_2(activity);
        }
        if (i == 4) {
            return new z_2(activity, adOverlayInfoParcel);
        }
        if (i != 5) {
            return new v_2(activity);
        }
        return new x5.b_2(activity);
    }

    @Override
    public final k0_2 f1(a_2 iObjectWrapper, d4_2 adSizeParcel, String str, lv adapterCreator, int i) {
        Context context = (Context) b_2.o0(iObjectWrapper);
        ec0 create = bb0.c(context, adapterCreator, i);
        str.getClass();
        context.getClass();
        ic0 factory = new ic0(create.c, context, str);
        vk v4MinLevel = fl.v4;
        // i is compared with the integer read for flag fl.v4. If that flag read 2, then i = 3
        // returns the bm1 from factory.h, while i = 1 returns a new f3_2.
        if (i >= ((Integer) r.d.c.a(v4MinLevel)).intValue()) {
            return (bm1) ((mm2) factory.h).b();
        }
        return new f3_2();
    }

    @Override
    public final my m3(a_2 iObjectWrapper, lv adapterCreator, int i) {
        Context context = (Context) b_2.o0(iObjectWrapper);
        ec0 create = bb0.c(context, adapterCreator, i);
        return (h71) create.T.b();
    }

    @Override
    public final fo s4(a_2 iObjectWrapper, a_2 iObjectWrapper2) {
        // The first wrapper becomes pt0's first FrameLayout and the second its second, so swapping
        // the arguments swaps their roles.
        return new pt0((FrameLayout) b_2.o0(iObjectWrapper), (FrameLayout) b_2.o0(iObjectWrapper2));
    }

    @Override
    public final g0_2 z4(a_2 iObjectWrapper, String str, lv adapterCreator, int i) {
        Context context = (Context) b_2.o0(iObjectWrapper);
        // Unlike the other methods, this one hands the whole bb0.c result to bd1 together with
        // context and str, rather than taking an entry from it.
        return new bd1(bb0.c(context, adapterCreator, i), context, str);
    }
}
