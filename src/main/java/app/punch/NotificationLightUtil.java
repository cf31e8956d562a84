/*
 * Turns off the notification light for the given channel.
 */
package app.punch;

import android.app.NotificationChannel;

public final class NotificationLightUtil {

    public static void disableLights(NotificationChannel channel) {
        channel.enableLights(false);
    }
}
