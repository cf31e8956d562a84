package app.export;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dormevo.time.bean.Time;
import com.dormevo.time.view.WidgetTimer;

/**
 * Opens the time entry screen from the calendar and tells the timer widget to redraw.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /** Opens the add/edit time screen for the date (see Navigator.openWorkTimeAdd). */
    public static void addTimesheet(Activity activity, Time timeData, String chooseDate,
            int actionType, boolean isResult) {
        Navigator.openWorkTimeAdd(activity, timeData, chooseDate, actionType, isResult);
    }

    /** Sends the timer widgets placed on the home screen an update broadcast. */
    public static void sendTimerWidgetUpdate(Context context) {
        ComponentName provider = new ComponentName(context, WidgetTimer.class);
        int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(provider);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setComponent(provider);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.sendBroadcast(intent);
    }
}
