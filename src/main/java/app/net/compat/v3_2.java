package app.net.compat;

import android.app.NotificationChannel;

/**
 * Notification channel helper: marks a channel as the silent one in its description.
 */
public final class v3_2 {
    private v3_2() {
    }

    /** Sets the description users see for the timer channel, which plays no sound. */
    public static void c(NotificationChannel channel) {
        channel.setDescription("no sound");
    }
}
