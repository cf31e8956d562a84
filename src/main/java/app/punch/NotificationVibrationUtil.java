/*
 * Turns off vibration on a notification channel. Separately, clears a TextPaint's font variation
 * settings by passing null.
 */
package app.punch;

import android.app.NotificationChannel;
import android.text.TextPaint;

public final class NotificationVibrationUtil {

    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void resetFontVariation(TextPaint paint) {
        paint.setFontVariationSettings(null);
    }
}
