package app.report;

import android.content.Context;

import com.dormevo.time.bean.Time;

import app.punch.TimerController;
import app.punch.TimerNotifications;

/**
 * Stops the running timer for the widget screens.
 */
public final class TimerManager {

    public final Context context;

    public TimerManager(Context context) {
        this.context = context;
    }

    /**
     * Stops the timer and saves its record; with updateNotification, the timer notification is
     * then refreshed for the stopped state (which removes it).
     */
    public Time finishTimer(boolean updateNotification) {
        Time timeEntry = new TimerController(context).stop();
        if (updateNotification) {
            TimerNotifications.updateNotification(context, null);
        }
        return timeEntry;
    }
}
