package app.invoice.pdf;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormevo.time.bean.PunchTime;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimerTime;

import java.util.Calendar;

import app.data.TimeService;
import app.date.DateUtils;
import app.export.PunchStore;

/**
 * The punch of the main screen as a PunchTime: state 0 idle, 1 working, 2 on a break. It reads and
 * writes the "time.punch" file that PunchStore keeps; punching in creates the time entry.
 */
public final class PunchManager {

    public final PunchStore punchStore;
    public final SharedPreferences prefs;
    public final Context context;

    public PunchManager(Context context) {
        this.context = context;
        punchStore = new PunchStore(context);
        prefs = punchStore.punchPreferences;
    }

    /**
     * A snapshot taken now: the end time is the current time, and the duration and break time run
     * up to it (a running break counts toward the break time).
     */
    public PunchTime getPunchTime() {
        TimerTime timerTime = punchStore.getTimerTime();
        PunchTime punchTime = new PunchTime();
        punchTime.setStartTime(timerTime.getTimeStart());
        punchTime.setEndTIme(timerTime.getTimeEnd());
        punchTime.setDuringTime(timerTime.getTimeDuration());
        punchTime.setBreakStartTime(timerTime.getBreakStart());
        punchTime.setBreakTime(timerTime.getBreakDurationTotal());
        punchTime.setPunchState(timerTime.getPunchState());
        punchTime.setTimeId(timerTime.getTimeId());
        punchTime.setProjectId(timerTime.getProjectId());
        punchTime.setProjectName(timerTime.getProjectName());
        punchTime.setClientName(timerTime.getClientName());
        return punchTime;
    }

    /**
     * Moves the punch one step: idle punches in now, working starts a break, and a break ends it
     * (its length is added to punchBreakTime).
     */
    public void punch() {
        int punchState = prefs.getInt("punchState", 0);
        long now = Calendar.getInstance().getTimeInMillis();
        SharedPreferences.Editor editor = prefs.edit();
        if (punchState == 0) {
            // The entry starts with zero length (start = end) and status 4, the running state.
            Time time = new Time();
            time.setProjectId(prefs.getLong("punchProjectId", 0));
            time.setProjectName(getProjectName());
            time.setClientName(prefs.getString("punchClientName", ""));
            time.setDate1(DateUtils.formatMillis(now, "yyyy-MM-dd"));
            time.setTime1(DateUtils.formatMillis(now, "HH:mm"));
            time.setDate2(time.getDate1());
            time.setTime2(time.getTime1());
            time.setStatus(4);
            new TimeService(context).timeDao.save(time);
            editor.putLong("punchFirstStartTime", now);
            editor.putLong("punchBreakTime", 0);
            editor.putLong("punchTimeId", time.getId());
            editor.putInt("punchState", 1);
        } else if (punchState == 1) {
            editor.putLong("punchBreakStartTime", now);
            editor.putInt("punchState", 2);
        } else if (punchState == 2) {
            long breakTime = prefs.getLong("punchBreakTime", 0) + (now - prefs.getLong("punchBreakStartTime", 0));
            editor.putLong("punchBreakTime", breakTime);
            editor.remove("punchBreakStartTime");
            editor.putInt("punchState", 1);
        }
        editor.commit();
    }

    /** Forgets the punch: the whole "time.punch" file is emptied. */
    public void clear() {
        punchStore.clear();
    }

    /** The punch's project name, or the default punch project's when it has none. */
    public String getProjectName() {
        return punchStore.getPunchProjectName();
    }
}
