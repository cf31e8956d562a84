/*
 * Routes from the splash screen by its action string, then finishes the splash in every case. The
 * add and calendar actions build a new task with the home screen under the target screen, so back
 * from the target returns home. The widget stop action hands the Time from the intent extras to
 * IntentNavigator, and anything else opens the home screen alone.
 */
package app.callbacks;

import android.app.TaskStackBuilder;
import android.content.Intent;
import android.os.Bundle;

import com.dormevo.time.CalendarMonthActivity;
import com.dormevo.time.HomeActivity;
import com.dormevo.time.SplashActivity;
import com.dormevo.time.WorkTimeAddActivity;
import com.dormevo.time.bean.Time;

import app.nav.IntentNavigator;

public final class SplashRouter implements Runnable {

    public final SplashActivity activity;

    public SplashRouter(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashActivity a = activity;

        if ("com.dormevo.time.action.ADD".equals(a.action)) {
            Intent parentIntent = new Intent(a, HomeActivity.class);
            // NEW_TASK with CLEAR_TASK discards the existing task, so the new stack holds just
            // home and then the add screen.
            parentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            Intent intent = new Intent(a, WorkTimeAddActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            TaskStackBuilder t = TaskStackBuilder.create(a);
            t.addNextIntent(parentIntent);
            t.addNextIntent(intent);
            t.startActivities();
        } else if ("com.dormevo.time.action.CALENDAR".equals(a.action)) {
            Intent intent = new Intent(a, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            Intent calendarIntent = new Intent(a, CalendarMonthActivity.class);
            calendarIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(a);
            stackBuilder.addNextIntent(intent);
            stackBuilder.addNextIntent(calendarIntent);
            stackBuilder.startActivities();
        } else if ("com.dormevo.time.action.APPWIDGET_STOP".equals(a.action)) {
            // Expects a parcelable Time under the key time in the launching intent's extras.
            Bundle args = a.getIntent().getExtras();
            Time time = (Time) args.getParcelable("time");
            IntentNavigator.navigateHomeAndWorkTimeAdd(a, time);
        } else {
            // Fallback for a null or unknown action; CLEAR_TOP brings an existing home screen
            // forward by clearing the activities above it.
            Intent intent = new Intent();
            intent.setClass(a, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            a.startActivity(intent);
        }
        a.finish();
    }
}
