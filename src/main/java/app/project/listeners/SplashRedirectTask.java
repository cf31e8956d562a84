/*
 * Runs after the splash screen and routes by the launching intent's action. It opens the add-time
 * form, the calendar, or the widget stop flow with the passed time. Any other or missing action
 * opens the main screen. The splash activity finishes in every case.
 */
package app.project.listeners;

import android.content.Intent;
import android.os.Bundle;

import app.export.Navigator;
import com.dormevo.time.CalendarActivity;
import com.dormevo.time.MainActivity;
import com.dormevo.time.SplashActivity;
import com.dormevo.time.WorkTimeAddActivity;
import com.dormevo.time.bean.Time;

public final class SplashRedirectTask implements Runnable {

    public final SplashActivity activity;

    public SplashRedirectTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // redirect to different actions
        if ("com.dormevo.time.action.ADD".equals(activity.action)) {
            Intent intent = new Intent();
            intent.setClass(activity, WorkTimeAddActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("action_type", 1);
            intent.putExtras(bundle);
            // CLEAR_TOP closes activities above an existing instance of the target in the task
            // instead of stacking another copy on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else if ("com.dormevo.time.action.CALENDAR".equals(activity.action)) {
            Intent intent = new Intent();
            intent.setClass(activity, CalendarActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else if ("com.dormevo.time.action.APPWIDGET_STOP".equals(activity.action)) {
            // The widget intent must carry extras holding a parcelable "time", since getParcelable
            // is called on the extras directly.
            Bundle b = activity.getIntent().getExtras();
            Time time = b.getParcelable("time");
            Navigator.openWorkTimeAddFromWidget(activity, time);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        // finish runs after the start call, so the splash screen does not stay in the back stack.
        activity.finish();
    }
}
