package com.google.android.gms.internal.consent_sdk;

import android.app.Application;
import android.app.Dialog;
import android.os.Handler;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class r_2 implements da.b_2 {
    public final AtomicBoolean i = new AtomicBoolean();
    public final AtomicReference j = new AtomicReference();
    public final AtomicReference k = new AtomicReference();
    public final AtomicReference l = new AtomicReference();
    public final Application a;
    public final g0_2 b;
    public final m_2 c;
    public final y_2 d;
    public final f0_2 e;
    public final y0_2 f;

    public Dialog g;
    public boolean m = false;
    public boolean n = false;
    public e0_2 h;

    public r_2(
            Application application,
            g0_2 webViewFactory,
            m_2 configFactory,
            y_2 formContent,
            f0_2 queueProvider,
            y0_2 logger) {
        this.a = application;
        this.b = webViewFactory;
        this.c = configFactory;
        this.d = formContent;
        this.e = queueProvider;
        this.f = logger;
    }

    /**
     * The view is built from the g0_2 given by rd_2.j() on e.b, the shared handler g1_2.a, and
     * e.c's value, and it replaces any earlier view in h.
     */
    public final void a(da.f_2 successListener, da.e_2 failureListener) {
        g0_2 factory = (g0_2) ((rd_2) e.b).j();
        Handler handler = g1_2.a;
        s7_2.a(handler);
        h = new e0_2(factory, handler, ((m0_2) e.c).j());
        y0_2 logger = this.f;
        // The timestamp goes into the same queue j that logger.a receives once the view is set up.
        if (!m) {
            ((Queue) logger.j.get()).add(System.currentTimeMillis());
        }
        e0_2 wv = h;
        wv.setBackgroundColor(0);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setAllowFileAccess(false);
        wv.getSettings().setAllowContentAccess(false);
        wv.setWebViewClient(new d0_2(wv));
        if (!m) {
            logger.a((Queue) logger.j.get(), 3, 2, null);
        }
        j.set(new q_2(successListener, failureListener));
        wv = h;
        y_2 formContent = this.d;
        // formContent.a is the base URL and formContent.b is the HTML, decoded as UTF-8 with no
        // history URL.
        wv.loadDataWithBaseURL(formContent.a, formContent.b, "text/html", "UTF-8", null);
        handler.postDelayed(new o_2(this), 10000L);
    }

    public final void b(zzg error) {
        // getAndSet(null) hands the listener to one caller only; repeated or concurrent calls
        // after it find null and do nothing.
        q_2 listener = (q_2) this.j.getAndSet(null);
        if (listener == null) {
            // Ignored.
        } else if (m) {
            listener.b(error.a());
        } else {
            String errorType = error.getMessage();
            y0_2 logger;
            boolean timeout = this.n;
            logger = this.f;
            // With n set, errors go to queue i with codes 10 and 11; otherwise they go to queue g
            // with codes 4 and 5.
            if (timeout) {
                logger.a((Queue) logger.i.get(), 10, 11, errorType);
            } else {
                logger.a((Queue) logger.g.get(), 4, 5, errorType);
            }
            listener.b(error.a());
        }
    }

    public final void c(zzg error) {
        if (m) {
            // Ignored.
        } else {
            // A null error is allowed here and logs a null message; without n the entry goes to
            // queue h with codes 6 and 7, and no listener is told.
            String errorType = error == null ? null : error.getMessage();
            y0_2 logger;
            boolean timeout = this.n;
            logger = this.f;
            if (timeout) {
                logger.a((Queue) logger.i.get(), 10, 11, errorType);
            } else {
                logger.a((Queue) logger.h.get(), 6, 7, errorType);
            }
        }
    }
}
