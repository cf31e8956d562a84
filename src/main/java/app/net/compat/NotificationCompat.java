/*
 * Provides a zero-length Duration, and sets a notification channel's description to a fixed text.
 */
package app.net.compat;

import android.app.NotificationChannel;

import java.time.Duration;

public final class NotificationCompat {
    public static Duration aggregationWindowAbsDefault() {
        return Duration.ofSeconds(0);
    }

    public static void setAggregationWindow(NotificationChannel channel) {
        channel.setDescription("no sound");
    }
}
