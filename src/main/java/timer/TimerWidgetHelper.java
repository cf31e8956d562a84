package timer;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.widget.RemoteViews;

import com.dormevo.time.SplashActivity;
import com.dormevo.time.R;
import com.dormevo.time.WidgetStopActivity;
import com.dormevo.time.bean.TimerTime;
import com.dormevo.time.view.WidgetTimer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fills the timer views shared by the timer widget and the timer notification: button actions,
 * colours, and the running or paused look.
 */
public final class TimerWidgetHelper {

    private TimerWidgetHelper() {
    }

    /**
     * Sets what the buttons do: start, resume and pause go to WidgetTimer as broadcasts, stop opens
     * WidgetStopActivity and the project area opens the app. The notification uses its own request
     * codes so its intents do not replace the widget's.
     */
    public static void setupViews(Context context, RemoteViews view, boolean forNotification) {
        int base = forNotification ? 10 : 0;
        view.setOnClickPendingIntent(R.id.btnStart,
                broadcast(context, "com.dormevo.time.action.APPWIDGET_START", base + 1));
        view.setOnClickPendingIntent(R.id.btnPauseStart,
                broadcast(context, "com.dormevo.time.action.APPWIDGET_PAUSE_START", base + 2));
        view.setOnClickPendingIntent(R.id.btnPause,
                broadcast(context, "com.dormevo.time.action.APPWIDGET_PAUSE", base + 3));
        Intent stop = new Intent(context, WidgetStopActivity.class);
        stop.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.setOnClickPendingIntent(R.id.btnStop, PendingIntent.getActivity(context, base + 4, stop,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Intent main = new Intent(context, SplashActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.setOnClickPendingIntent(R.id.layoutProject, PendingIntent.getActivity(context, base + 5,
                main, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    private static PendingIntent broadcast(Context context, String action, int requestCode) {
        Intent intent = new Intent(context, WidgetTimer.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Text colours that stay readable on the light or dark background of the current theme. */
    public static void applyColors(Context context, RemoteViews view) {
        boolean night = (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        int text = night ? Color.WHITE : Color.BLACK;
        int[] ids = {R.id.tvProjectName, R.id.tvPunchTime, R.id.cmTimeDuration, R.id.cmBreakDuration,
                R.id.tvTimeDuration, R.id.tvBreakDuration};
        for (int id : ids) {
            view.setTextColor(id, text);
        }
    }

    /** Running: pause and stop are offered, the work time counts up and the break total stands. */
    public static void showRunningTimer(RemoteViews view, TimerTime timerTime, String timeFormat) {
        view.setViewVisibility(R.id.btnStart, View.GONE);
        view.setViewVisibility(R.id.btnPauseStart, View.GONE);
        view.setViewVisibility(R.id.btnPause, View.VISIBLE);
        view.setViewVisibility(R.id.btnStop, View.VISIBLE);
        showTimer(view, timerTime, timeFormat, true);
    }

    /** Paused: resume and stop are offered, the work time stands and the break counts up. */
    public static void showPausedTimer(RemoteViews view, TimerTime timerTime, String timeFormat) {
        view.setViewVisibility(R.id.btnStart, View.GONE);
        view.setViewVisibility(R.id.btnPauseStart, View.VISIBLE);
        view.setViewVisibility(R.id.btnPause, View.GONE);
        view.setViewVisibility(R.id.btnStop, View.VISIBLE);
        showTimer(view, timerTime, timeFormat, false);
    }

    private static void showTimer(RemoteViews view, TimerTime timerTime, String timeFormat, boolean running) {
        view.setViewVisibility(R.id.tvPunchTime, View.VISIBLE);
        view.setTextViewText(R.id.tvPunchTime,
                new SimpleDateFormat(timeFormat).format(new Date(timerTime.getTimeFirstStart())));
        view.setViewVisibility(R.id.layoutProject, View.VISIBLE);
        view.setTextViewText(R.id.tvProjectName, timerTime.getProjectName());
        long now = SystemClock.elapsedRealtime();
        view.setChronometer(R.id.cmTimeDuration, now - timerTime.getTimeTotalDuration(), null, running);
        view.setChronometer(R.id.cmBreakDuration, now - timerTime.getBreakTotalDuration(), null, !running);
        view.setViewVisibility(R.id.cmTimeDuration, View.VISIBLE);
        view.setViewVisibility(R.id.tvTimeDuration, View.GONE);
        view.setViewVisibility(R.id.cmBreakDuration, View.VISIBLE);
        view.setViewVisibility(R.id.tvBreakDuration, View.GONE);
    }
}
