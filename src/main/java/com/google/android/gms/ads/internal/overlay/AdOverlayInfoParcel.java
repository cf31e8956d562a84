/*
 * Carries the state of one ad overlay across a Parcel: listeners, a web view holder, strings,
 * version info, and the overlay type A that ClientApi.f0 reads to pick the overlay class. Each
 * purpose-specific constructor fixes A at 4, 2, 3, 1 or 5 and nulls the fields its case does not
 * use. writeToParcel writes strings, ints and nested parcelables directly and wraps each
 * interface-typed field in b_2. The IBinder constructor takes its arguments in the same order as
 * the written field ids.
 */
package com.google.android.gms.ads.internal.overlay;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.internal.ads.fl;
import com.google.android.gms.internal.ads.fq0;
import com.google.android.gms.internal.ads.fr0;
import com.google.android.gms.internal.ads.g50;
import com.google.android.gms.internal.ads.h71;
import com.google.android.gms.internal.ads.im0;
import com.google.android.gms.internal.ads.m90;
import com.google.android.gms.internal.ads.my;
import com.google.android.gms.internal.ads.n11;
import com.google.android.gms.internal.ads.q90;
import com.google.android.gms.internal.ads.uk;
import com.google.android.gms.internal.ads.xp;
import com.google.android.gms.internal.ads.zp;

import t6.a_2;

import v5.i_2;

import w5.r;

import x5.a0_2;
import x5.g_2;
import x5.p;
import x5.q_2;

import z6.b_2;

public final class AdOverlayInfoParcel extends a_2 implements ReflectedParcelable {
    /**
     * By the Parcelable convention, the platform rebuilds instances through this static CREATOR
     * field.
     */
    public static final Parcelable.Creator<AdOverlayInfoParcel> CREATOR = new p();
    public final q_2 s;
    public final m90 t;
    public final boolean w;
    public final String v;
    public final String x;
    /**
     * Set to -1, 1, 14 or the caller's int depending on the constructor, and written under id 11.
     */
    public final int z;
    public final String B;
    public final g50 C;
    public final String D;
    public final a0_2 y;
    public final g_2 q;
    public final w5.a_2 r_2;
    public final xp F;
    public final zp u;
    /**
     * The typed constructors set this from 1 to 5, while the IBinder constructor stores any int;
     * ClientApi.f0 falls back to v_2 for values outside 1 to 5.
     */
    public final int A;
    public final i_2 E;
    public final String G;
    public final String I;
    public final im0 J;
    public final fq0 K;
    public final my L;
    public final String H;

    /**
     * Type 4, and the only typed constructor that keeps an intentInfo in q; ClientApi.f0 hands the
     * whole parcel to z_2 for this type.
     */
    public AdOverlayInfoParcel(g_2 intentInfo, w5.a_2 adClickListener, q_2 overlayListener, a0_2 overlayController, g50 versionInfoHolder, m90 webViewHolder, fq0 eventReporter) {
        this.q = intentInfo;
        this.r_2 = adClickListener;
        this.s = overlayListener;
        this.t = webViewHolder;
        this.F = null;
        this.u = null;
        this.v = null;
        this.w = false;
        this.x = null;
        this.y = overlayController;
        this.z = -1;
        this.A = 4;
        this.B = null;
        this.C = versionInfoHolder;
        this.D = null;
        this.E = null;
        this.G = null;
        this.H = null;
        this.I = null;
        this.J = null;
        this.K = eventReporter;
        this.L = null;
    }

    /**
     * Type 2 keeps the click listener, overlay controller, enabled flag and int i, and sets no
     * strings.
     */
    public AdOverlayInfoParcel(w5.a_2 adClickListener, q_2 overlayListener, a0_2 overlayController, m90 webViewHolder, boolean isOverlayEnabled, int i, g50 versionInfo, fq0 eventReporter, h71 adService) {
        this.q = null;
        this.r_2 = adClickListener;
        this.s = overlayListener;
        this.t = webViewHolder;
        this.F = null;
        this.u = null;
        this.v = null;
        this.w = isOverlayEnabled;
        this.x = null;
        this.y = overlayController;
        this.z = i;
        this.A = 2;
        this.B = null;
        this.C = versionInfo;
        this.D = null;
        this.E = null;
        this.G = null;
        this.H = null;
        this.I = null;
        this.J = null;
        this.K = eventReporter;
        this.L = adService;
    }

    /**
     * Type 3 with the content URL in B, while v and x stay null.
     */
    public AdOverlayInfoParcel(w5.a_2 adClickListener, q90 baseOverlay, xp appEventSender, zp adMetadataListener, a0_2 overlayController, m90 webViewHolder, boolean isOverlayEnabled, int i, String contentUrl, g50 versionInfo, fq0 eventReporter, h71 adService) {
        this.q = null;
        this.r_2 = adClickListener;
        this.s = baseOverlay;
        this.t = webViewHolder;
        this.F = appEventSender;
        this.u = adMetadataListener;
        this.v = null;
        this.w = isOverlayEnabled;
        this.x = null;
        this.y = overlayController;
        this.z = i;
        this.A = 3;
        this.B = contentUrl;
        this.C = versionInfo;
        this.D = null;
        this.E = null;
        this.G = null;
        this.H = null;
        this.I = null;
        this.J = null;
        this.K = eventReporter;
        this.L = adService;
    }

    /**
     * Also type 3, but html goes to x and url to v while B stays null, so A alone does not tell
     * which content form is present.
     */
    public AdOverlayInfoParcel(w5.a_2 adClickListener, q90 baseOverlay, xp appEventSender, zp adMetadataListener, a0_2 overlayController, m90 webViewHolder, boolean isOverlayEnabled, int i, String html, String url, g50 versionInfo, fq0 eventReporter, h71 adService) {
        this.q = null;
        this.r_2 = adClickListener;
        this.s = baseOverlay;
        this.t = webViewHolder;
        this.F = appEventSender;
        this.u = adMetadataListener;
        this.v = url;
        this.w = isOverlayEnabled;
        this.x = html;
        this.y = overlayController;
        this.z = i;
        this.A = 3;
        this.B = null;
        this.C = versionInfo;
        this.D = null;
        this.E = null;
        this.G = null;
        this.H = null;
        this.I = null;
        this.J = null;
        this.K = eventReporter;
        this.L = adService;
    }


    /**
     * Type 1. When flag fl.x0 reads true, v and x are left null even if url and html were passed;
     * when it reads false, both are kept.
     */
    public AdOverlayInfoParcel(fr0 baseOverlay, m90 webViewHolder, int i, g50 versionInfo, String appId, i_2 interstitialInfoParcel, String url, String html, String description, im0 nativeAdInfo, h71 adService) {
        this.q = null;
        this.r_2 = null;
        this.s = baseOverlay;
        this.t = webViewHolder;
        this.F = null;
        this.u = null;
        uk urlFlag = fl.x0;
        if (((Boolean) r.d.c.a(urlFlag)).booleanValue()) {
            this.v = null;
            this.x = null;
        } else {
            this.v = url;
            this.x = html;
        }
        this.w = false;
        this.y = null;
        this.z = i;
        this.A = 1;
        this.B = null;
        this.C = versionInfo;
        this.D = appId;
        this.E = interstitialInfoParcel;
        this.G = null;
        this.H = null;
        this.I = description;
        this.J = nativeAdInfo;
        this.K = null;
        this.L = adService;
    }

    /**
     * Also type 1, with z fixed at 1 and only the listener, web view holder and version info set.
     */
    public AdOverlayInfoParcel(n11 adListenerParcel, m90 webViewHolder, g50 versionInfo) {
        this.q = null;
        this.r_2 = null;
        this.s = adListenerParcel;
        this.t = webViewHolder;
        this.F = null;
        this.u = null;
        this.v = null;
        this.w = false;
        this.x = null;
        this.y = null;
        this.z = 1;
        this.A = 1;
        this.B = null;
        this.C = versionInfo;
        this.D = null;
        this.E = null;
        this.G = null;
        this.H = null;
        this.I = null;
        this.J = null;
        this.K = null;
        this.L = null;
    }

    /**
     * Type 5, and the only typed constructor that fills G and H; ClientApi.f0 opens x5.b_2 for it.
     */
    public AdOverlayInfoParcel(m90 webViewHolder, g50 versionInfoHolder, String str, String str2, h71 adService) {
        this.q = null;
        this.r_2 = null;
        this.s = null;
        this.t = webViewHolder;
        this.F = null;
        this.u = null;
        this.v = null;
        this.w = false;
        this.x = null;
        this.y = null;
        this.z = 14;
        this.A = 5;
        this.B = null;
        this.C = versionInfoHolder;
        this.D = null;
        this.E = null;
        this.G = str;
        this.H = str2;
        this.I = null;
        this.J = null;
        this.K = null;
        this.L = adService;
    }

    /**
     * Each IBinder goes through z6.a_2.a_3.n0 and b_2.o0 and is cast back to its field type,
     * reversing the b_2 wrapping in writeToParcel. overlayType is stored unchecked, so values
     * outside 1 to 5 can arrive here.
     */
    public AdOverlayInfoParcel(g_2 intentInfo, IBinder adClickListener, IBinder overlayListener, IBinder webView, IBinder adMetadataListener, String url, boolean isOverlayEnabled, String html, IBinder overlayController, int i, int overlayType, String contentUrl, g50 versionInfo, String appId, i_2 interstitialInfo, IBinder appEventSender, String title, String message, String description, IBinder nativeAdInfo, IBinder eventReporter, IBinder adService) {
        this.q = intentInfo;
        this.r_2 = (w5.a_2) b_2.o0(z6.a_2.a_3.n0(adClickListener));
        this.s = (q_2) b_2.o0(z6.a_2.a_3.n0(overlayListener));
        this.t = (m90) b_2.o0(z6.a_2.a_3.n0(webView));
        this.F = (xp) b_2.o0(z6.a_2.a_3.n0(appEventSender));
        this.u = (zp) b_2.o0(z6.a_2.a_3.n0(adMetadataListener));
        this.v = url;
        this.w = isOverlayEnabled;
        this.x = html;
        this.y = (a0_2) b_2.o0(z6.a_2.a_3.n0(overlayController));
        this.z = i;
        this.A = overlayType;
        this.B = contentUrl;
        this.C = versionInfo;
        this.D = appId;
        this.E = interstitialInfo;
        this.G = title;
        this.H = message;
        this.I = description;
        this.J = (im0) b_2.o0(z6.a_2.a_3.n0(nativeAdInfo));
        this.K = (fq0) b_2.o0(z6.a_2.a_3.n0(eventReporter));
        this.L = (my) b_2.o0(z6.a_2.a_3.n0(adService));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The int returned by b0.a_2.v is passed to b0.a_2.y after the last field, so every field
        // write must stay between those two calls.
        int beginObjectHeader = b0.a_2.v(parcel, 20293);
        b0.a_2.o(parcel, 2, this.q, i);
        // Interface-typed fields are written wrapped in b_2 rather than as parcelables, and the
        // IBinder constructor unwraps them in the same order.
        b0.a_2.l(parcel, 3, new b_2<>(this.r_2));
        b0.a_2.l(parcel, 4, new b_2<>(this.s));
        b0.a_2.l(parcel, 5, new b_2<>(this.t));
        b0.a_2.l(parcel, 6, new b_2<>(this.u));
        b0.a_2.p(parcel, 7, this.v);
        b0.a_2.i(parcel, 8, this.w);
        b0.a_2.p(parcel, 9, this.x);
        b0.a_2.l(parcel, 10, new b_2<>(this.y));
        b0.a_2.m(parcel, 11, this.z);
        b0.a_2.m(parcel, 12, this.A);
        b0.a_2.p(parcel, 13, this.B);
        // C and E are nested parcelables written with the same flags value i that this method
        // received.
        b0.a_2.o(parcel, 14, this.C, i);
        // Ids skip 15 and 20 through 23, and renumbering any id changes the written layout.
        b0.a_2.p(parcel, 16, this.D);
        b0.a_2.o(parcel, 17, this.E, i);
        b0.a_2.l(parcel, 18, new b_2<>(this.F));
        b0.a_2.p(parcel, 19, this.G);
        b0.a_2.p(parcel, 24, this.H);
        b0.a_2.p(parcel, 25, this.I);
        b0.a_2.l(parcel, 26, new b_2<>(this.J));
        b0.a_2.l(parcel, 27, new b_2<>(this.K));
        b0.a_2.l(parcel, 28, new b_2<>(this.L));
        b0.a_2.y(parcel, beginObjectHeader);
    }
}
