/*
 * Drives a punch clock kept in shared preferences. Punching in records a start time and saves a
 * placeholder time entry at once. Ending a break adds the break to a running total and stores a
 * break record. Punching out closes any open break, then finishes, rounds, validates and saves the
 * entry before clearing the punch state. The punchState value is 1 while running, 2 while on a
 * break, and 0 after punching out. Each method commits its preference edits before taking the
 * getTimerTime snapshot it builds records from.
 */
package app.export;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;
import com.dormevo.time.bean.TimerTime;

import java.util.Calendar;
import java.util.List;

import app.date.DateUtils;
import app.date.MiscUtils;
import app.dao.ClientDao;
import app.dao.ProjectService;
import app.dao.TimeBreakFlagTask;
import app.dao.TimeCalculator;
import app.dao.TimeDetailLoadTask;
import app.dao.TimeSaveTask;
import app.dao.TimeUpdateTask;
import app.format.CrashReporter;

public final class TimerPunchController {

    /**
     * Read in punchOut for the prefTimerUpdateRecord setting, and used to save the punched project
     * and client.
     */
    public final PreferenceStore dbHelper;
    /**
     * Holds punchPreferences, the live punch values (start, break and entry id), and
     * preferenceStore, the user defaults.
     */
    public final PunchStore prefsHelper;
    public final TimeCalculator dataManager;
    public final Context context;

    public TimerPunchController(Context context) {
        this.context = context;
        dbHelper = new PreferenceStore(context);
        prefsHelper = new PunchStore(context);
        dataManager = new TimeCalculator(context);
    }

    /**
     * Builds a break row from the snapshot. The date comes from the session start, the HH:mm start
     * and end come from the break times, and the duration in minutes comes from their difference;
     * a break from 12:00 to 12:30 gives 30. The row is linked by timeId and saved through a
     * TimeBreakFlagTask on the calculator's database executor.
     */
    public final void addBreakRecord(TimerTime timeHelper) {
        TimeBreak b = new TimeBreak();
        b.setBreakDate(DateUtils.formatMillis(timeHelper.getTimeStart(), "yyyy-MM-dd"));
        b.setTimeId(timeHelper.getTimeId());
        b.setStartTime(DateUtils.formatMillis(timeHelper.getBreakStart(), "HH:mm"));
        b.setEndTime(DateUtils.formatMillis(timeHelper.getBreakEnd(), "HH:mm"));
        b.setDuration(DateUtils.millisToMinutes(timeHelper.getBreakEnd() - timeHelper.getBreakStart()));
        TimeCalculator timeCalculator = new TimeCalculator(context);
        TimeBreakFlagTask task = new TimeBreakFlagTask(timeCalculator, b);
        timeCalculator.database.execute(task);
    }

    /**
     * The break ends during a punch cycle.
     */
    public final void punchBreak() {
        // Adds the elapsed break to the running total and returns punchState to 1. For example, a
        // break from 10:00 to 10:15 on top of an earlier 10-minute total stores 25 minutes, in
        // milliseconds.
        SharedPreferences.Editor editor = prefsHelper.punchPreferences.edit();
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long totalBreak = prefsHelper.punchPreferences.getLong(
                "punchBreakTime", 0);
        long thisBreak = currentTime
                - prefsHelper.punchPreferences.getLong(
                "punchBreakStartTime", 0);
        totalBreak += thisBreak;
        editor.putLong("punchBreakTime", totalBreak);
        editor.putLong("punchBreakEndTime", currentTime);
        editor.putInt("punchState", 1);
        // Committed first, so the snapshot for the break record is taken only after these values
        // are written.
        editor.commit();
        addBreakRecord(prefsHelper.getTimerTime());
        // The start and end markers are then removed so the next break starts without them; only
        // the total in punchBreakTime is kept.
        editor = prefsHelper.punchPreferences.edit();
        editor.remove("punchBreakStartTime");
        editor.remove("punchBreakEndTime");
        editor.commit();
    }

    /**
     * Punch into a new session. Automatically generate a time entry.
     *
     * @param startTime start time, or 0 for now
     */
    public final void punchIn(long startTime) {
        SharedPreferences.Editor editor = prefsHelper.punchPreferences.edit();
        //Set project and client information from default value if required.
        if (prefsHelper.preferenceStore.preferences.getBoolean("prefTimerDefaultProjectClient", true)) {
            long projectId = prefsHelper.punchPreferences.getLong("punchProjectId", 0);
            String clientName = prefsHelper.punchPreferences.getString("punchClientName", "");
            //If there is no client information, use the default one.
            if (TextUtils.isEmpty(clientName)) {
                clientName = prefsHelper.preferenceStore.preferences.getString("prefPunchClientName", "");
            }

            if (projectId == 0) {
                projectId = prefsHelper.preferenceStore.preferences.getLong("prefPunchProjectId", 0);
            }

            editor.putLong("punchProjectId", projectId);
            editor.putString("punchClientName", clientName);
        }

        //Start now if no start time is given.
        if (startTime == 0) {
            startTime = Calendar.getInstance().getTimeInMillis();
        }

        // punchFirstStartTime marks the session start, and all of these edits are committed
        // together before the snapshot is taken.
        editor.putLong("punchFirstStartTime", startTime);
        editor.putInt("punchState", 1);
        editor.commit();

        TimerTime timeHelper = prefsHelper.getTimerTime();
        Time time = new Time();
        String clientName = timeHelper.getClientName();
        // A project id above 0 loads the project. If it is missing, the project fields are
        // cleared. If it is found, its fields are copied, and when no client name is known the
        // client is looked up by rowid, giving an empty string if no row matches.
        if (timeHelper.getProjectId() > 0) {
            ProjectService projectService = new ProjectService(context);
            Project project = projectService.getProject(timeHelper.getProjectId());
            if (project != null) {
                ReportUtils.copyProjectToTime(time, project);
                if (TextUtils.isEmpty(clientName) && project.getClientId() > 0) {
                    ClientDao clientDao = new ClientDao(context);
                    long clientId = project.getClientId();
                    Cursor cursor = clientDao.table.db.query(false, "CLIENT", new String[]{"client"},
                            "rowid =" + clientId, null, null, null, null, null);
                    String name = cursor.moveToFirst() ? cursor.getString(0) : "";
                    cursor.close();
                    clientDao.clientName = name;
                    clientName = clientDao.clientName;
                }
            } else {
                time.setProjectId(0);
                time.setProjectName("");
            }
        }
        // The entry starts with the same start and end date and time, and with status 4. punchOut
        // later sets the end time and status 0.
        time.setClientName(clientName);
        time.setDate1(DateUtils.formatMillis(timeHelper.getTimeStart(), "yyyy-MM-dd"));
        time.setTime1(DateUtils.formatMillis(timeHelper.getTimeStart(), "HH:mm"));
        time.setDate2(time.getDate1());
        time.setTime2(time.getTime1());
        time.setStatus(4);
        TimeCalculator timeCalculator = new TimeCalculator(context);
        TimeSaveTask task = new TimeSaveTask(timeCalculator, time);
        timeCalculator.database.execute(task);
        prefsHelper.saveProject(time.getProjectId(), time.getProjectName());
        prefsHelper.saveClientName(time.getClientName());
        // The new entry's id is stored as punchTimeId for later lookup.
        long id = time.getId();
        editor = prefsHelper.punchPreferences.edit();
        editor.putLong("punchTimeId", id);
        editor.commit();
    }


    /**
     * End punch cycle, automatically generate the time entry.
     *
     * @param showTimeDetail selects which screen opens when the entry needs review
     */
    public final void punchOut(boolean showTimeDetail) {

        SharedPreferences.Editor editor = prefsHelper.punchPreferences.edit();
        int punchState = prefsHelper.punchPreferences.getInt(
                "punchState",
                0);

        //If it's in the break, we need to end break.
        long thisBreak;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // State 2 means on a break. The open break is closed as in punchBreak, adding its length
        // to punchBreakTime and setting an end time, but its markers are not removed here.
        if (punchState == 2) {
            long totalBreak = prefsHelper.punchPreferences.getLong(
                    "punchBreakTime", 0);
            thisBreak = currentTime
                    - prefsHelper.punchPreferences.getLong(
                    "punchBreakStartTime", 0);
            totalBreak += thisBreak;
            editor.putLong("punchBreakTime", totalBreak);
            editor.putLong("punchBreakEndTime", currentTime);
        }

        editor.putInt("punchState", 0);
        editor.commit();

        TimerTime timerTime = prefsHelper.getTimerTime();
        // A break record is added only when a break end is set.
        if (timerTime.getBreakEnd() > 0) {
            this.addBreakRecord(timerTime);
        }

        TimeCalculator timeCalculator = new TimeCalculator(context);
        // The entry is reloaded by the snapshot's time id. Its details are loaded by calling run()
        // directly on this thread, so its lists are present before validation.
        timeCalculator.currentTime = timeCalculator.timeRepo.findById(timerTime.getTimeId());
        Time time = timeCalculator.currentTime;

        try {
            TimeDetailLoadTask timeDetailLoadTask = new TimeDetailLoadTask(timeCalculator, time);
            timeDetailLoadTask.run();

            time.setTime2(DateUtils.formatMillis(timerTime.getTimeEnd(), "HH:mm"));
            time.setBreaks(DateUtils.millisToMinutes(timerTime.getBreakDurationTotal()));
            time.setDate2(DateUtils.tomorrowIfAfter(time.getDate1(), time.getTime1(), time.getTime2()));

            //round the time
            if (time.getRoundMethodId() >= 20) {
                String s = time.getTime1();
                s = MiscUtils.roundTime(time.getRoundMethodId(), s);
                time.setTime1(s);
                s = time.getTime2();
                s = MiscUtils.roundTime(time.getRoundMethodId(), s);
                time.setTime2(s);
            }

            time.setStatus(0);
            // validate
            String errorMsg = AppHelper.getTimeError(context, time, time.getMileageList());
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = AppHelper.getBreakError(context, time, time.getBreakList());
            }

            // Only a valid entry is saved with its expense, mileage and break lists, and its
            // project and client are passed to savePunchProject.
            if (TextUtils.isEmpty(errorMsg)) {
                // save the entry with its expenses, mileages and breaks
                List<Expense> expenseList = time.getExpenseList();
                List<Mileage> mileageList = time.getMileageList();
                List<TimeBreak> breakList = time.getBreakList();
                TimeUpdateTask task = new TimeUpdateTask(timeCalculator, time, expenseList, mileageList, breakList);
                timeCalculator.database.execute(task);
                long projectId = time.getProjectId();
                dbHelper.savePunchProject(time.getProjectName(), time.getClientName(), projectId);
            }

            // The entry opens for review when prefTimerUpdateRecord is on (off if unset) or
            // validation failed. showTimeDetail chooses which screen opens.
            if (dbHelper.preferences.getBoolean(
                    "prefTimerUpdateRecord", false) || !TextUtils.isEmpty(errorMsg)) {
                if (showTimeDetail) {
                    Navigator.stopTimerFromWidget(context, time);
                } else {
                    Navigator.openWorkTimeAddFromWidget(context, time);
                }
            }
        } catch (Exception e) {
            CrashReporter.logExceptionWithKeys(e, new String[][]{
                    {"debug timerTime", timerTime.toString()}});
            if (time != null) {
                CrashReporter.logExceptionWithKeys(e, new String[][]{
                        {"debug time", time.toString()}});
            }
        }
        // Runs after success, after a validation failure and after a caught exception alike.
        prefsHelper.clear();
    }
}
