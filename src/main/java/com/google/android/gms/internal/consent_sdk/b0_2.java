/*
 * Static helpers that each wrap one platform call, all of which need API level 26: building the
 * app's high-importance notification channel, setting font variations on a TextPaint, and reading
 * a renderer crash flag.
 */
package com.google.android.gms.internal.consent_sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.text.TextPaint;
import android.webkit.RenderProcessGoneDetail;

public final class b0_2 {
    public static NotificationChannel a() {
        return new NotificationChannel ("dormevo_times_channel", "Timesheet Notifications", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void b(TextPaint textPaint, String fontVariationSettings) {
        textPaint.setFontVariationSettings (fontVariationSettings);
    }

    public static void c(RenderProcessGoneDetail detail){
        // The boolean from didCrash is discarded.
        detail.didCrash ();
    }
}
