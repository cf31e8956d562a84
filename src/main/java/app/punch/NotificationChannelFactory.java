/*
 * Builds the channel for timesheet notifications, with a fixed id and name and high importance.
 */
package app.punch;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelFactory {

    public static NotificationChannel createChannel() {
        return new NotificationChannel(
                "dormevo_times_channel",
                "Timesheet Notifications",
                NotificationManager.IMPORTANCE_HIGH);
    }
}
