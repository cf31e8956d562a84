package app.listener;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.dormevo.time.MainActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.Time;

import java.util.Calendar;

import app.data.TimeService;
import app.export.ActivityLauncher;
import app.format.TimePickerHelper;

/**
 * Moves the start of the running punch to the picked time ("HH:mm") on the day it started: in the
 * punch file and on its time entry. A start later than now is refused with a message.
 */
public final class StartTimeListener implements TimePickerHelper.TimeSelectedListener {

    public final MainActivity activity;

    public StartTimeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(String time) {
        String[] parts = time.split(":");
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(activity.punchTime.getStartTime());
        start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        start.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long startTime = start.getTimeInMillis();
        if (startTime > Calendar.getInstance().getTimeInMillis()) {
            Toast.makeText(activity, R.string.startTimeError, Toast.LENGTH_LONG).show();
            return;
        }
        SharedPreferences.Editor editor = activity.punchStore.prefs.edit();
        editor.putLong("punchFirstStartTime", startTime);
        editor.commit();
        long timeId = activity.punchTime.getTimeId();
        if (timeId > 0) {
            TimeService timeService = new TimeService(activity);
            Time entry = timeService.timeDao.findById(timeId);
            entry.setTime1(time);
            timeService.timeDao.update(entry);
        }
        ActivityLauncher.sendTimerWidgetUpdate(activity);
        activity.refreshPunchState();
    }
}
