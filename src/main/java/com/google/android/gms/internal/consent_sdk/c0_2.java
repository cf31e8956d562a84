/*
 * Single helper that calls rendererPriorityAtExit on a renderer-gone detail and discards the
 * returned priority.
 */
package com.google.android.gms.internal.consent_sdk;

import android.webkit.RenderProcessGoneDetail;

public final class c0_2 {
    public static void b(RenderProcessGoneDetail detail) {
        detail.rendererPriorityAtExit ();
    }
}
