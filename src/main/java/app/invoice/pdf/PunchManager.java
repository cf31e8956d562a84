package app.invoice.pdf;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormevo.time.bean.PunchTime;
import com.dormevo.time.bean.TimerTime;

import java.util.Calendar;

import app.export.PunchStore;
import app.export.TimerPunchController;

/**
 * The punch of the main screen as a PunchTime: state 0 idle, 1 working, 2 on a break. It reads and
 * writes the "time.punch" file that PunchStore keeps; punching in and ending a break go through
 * TimerPunchController.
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
     * Moves the punch one step, as the widget does: idle punches in now through
     * TimerPunchController.punchIn, working starts a break, and a break is ended by
     * TimerPunchController.punchBreak (its length is added to punchBreakTime and recorded).
     */
    public void punch() {
        int punchState = prefs.getInt("punchState", 0);
        if (punchState == 0) {
            new TimerPunchController(context).punchIn(0);
        } else if (punchState == 1) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("punchBreakStartTime", Calendar.getInstance().getTimeInMillis());
            editor.putInt("punchState", 2);
            editor.commit();
        } else if (punchState == 2) {
            new TimerPunchController(context).punchBreak();
        }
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
