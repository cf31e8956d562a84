package ads_mobile_sdk;

import android.app.NotificationChannel;

/**
 * Notification channel helper: keeps a channel silent.
 */
public final class s8_2 {
    private s8_2() {
    }

    /** Removes the channel's sound, so its notifications make none. */
    public static void b(NotificationChannel channel) {
        channel.setSound(null, null);
    }
}
