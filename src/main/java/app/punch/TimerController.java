/*
 * Drives the punch timer through its states and keeps three stores in step: the timer row in the
 * database, the punch preferences (timerTimeId and timerState) and, on stop, the Time record.
 * start() creates the timer row, records its id with state 1, and may request a location. pause()
 * and startBreak() move between states 2 and 1, and cancel() drops a running break. stop() closes
 * the timer, builds and validates a Time record, saves it in one transaction and clears the punch
 * preferences. pause, startBreak, cancel and stop all act on the id that start() stored, so
 * start() must come first.
 */
package app.punch;

import ads_mobile_sdk.j00;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.Toast;

import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;
import com.dormevo.time.bean.TimerTime;

import app.common.ErrorLogger;
import app.common.EventLogger;
import app.data.TimeDetailsTask;
import app.data.TimeService;
import app.data.TimerBreakEndTask;
import app.data.TimerBreakStartTask;
import app.data.TimerPunchInTask;
import app.data.TimerPunchOutTask;
import app.data.TimerRepository;
import app.date.DateUtil;
import app.db.DatabaseHelper;
import app.helper.LocationRequester;
import app.task.AsyncTaskRunner;

import app.theme.ColorUtils;

import com.dormevo.ui.util.LayoutUtils;

import java.util.List;

public final class TimerController {

    public final Context context;
    /**
     * settings supplies the options read here (location, default project, update prompt), while
     * timerStore holds the running timer's id, state, project and client.
     */
    public final PunchPreferences settings;
    public final PunchPrefs timerStore;
    public final TimeService timeRecords;
    public final TimerRepository database;
    /**
     * The active location request, or null; LocationCallback clears it once a result or a failure
     * arrives.
     */
    public LocationRequester locationRequest;

    public TimerController(final Context context) {
        this.context = context;
        settings = new PunchPreferences(context);
        timerStore = new PunchPrefs(context);
        timeRecords = new TimeService(context);
        database = new TimerRepository(context);
    }

    /**
     * Hands TimerBreakStartTask for the current timer row to the background runner and sets state
     * 2, which TimerNotifications shows as paused.
     */
    public final void pause() {
        EventLogger.log("timer", "pause");
        PunchPrefs prefs = timerStore;
        long timeId = prefs.getTimerTimeId();
        TimerRepository repository = database;
        AsyncTaskRunner.execute(new TimerBreakStartTask(repository, timeId));
        // The state is written right away, without waiting for the task.
        prefs.setTimerState(2);
    }

    /**
     * Runs TimerBreakEndTask through the database helper and returns the timer to state 1, the
     * running state.
     */
    public final void startBreak() {
        EventLogger.log("timer", "pauseStart");
        PunchPrefs timerStore = this.timerStore;
        long timerTimeId = timerStore.getTimerTimeId();
        TimerRepository database = this.database;
        ((DatabaseHelper) database.helper).runTask(new TimerBreakEndTask(database, timerTimeId));
        timerStore.setTimerState(1);
    }

    /**
     * Cancels the running break: the timer goes back to state 1 and the time since the break
     * started is not counted as a break, so no break entry is written.
     */
    public final void cancel() {
        EventLogger.log("timer", "cancel");
        long timeId = timerStore.getTimerTimeId();
        ContentValues values = new ContentValues();
        // Zeroing breakStart discards the pending break, and punchState 1 matches the state
        // written to the preferences below; the id is passed as a bound argument.
        values.put("breakStart", 0L);
        values.put("punchState", 1);
        ((SQLiteDatabase) database.timerDao.database).update("TIMER", values, "timeId=?",
                new String[]{String.valueOf(timeId)});
        timerStore.setTimerState(1);
    }

    /**
     * A timeFirstStart of 0 means now; any other value is used as given, in epoch milliseconds.
     */
    public final void start(long timeFirstStart) {
        EventLogger.log("timer", "start");
        if (timeFirstStart == 0L) {
            timeFirstStart = System.currentTimeMillis();
        }

        TimerTime timerTime = new TimerTime();
        timerTime.setTimeFirstStart(timeFirstStart);
        PunchPrefs timerStore = this.timerStore;
        PunchPreferences pref = timerStore.appSettings;
        SharedPreferences sp = timerStore.prefs;
        long projectId = sp.getLong("punchProjectId", 0L);
        // The project falls back to the user's default only when no punch project is set and the
        // default option is on. For example, punchProjectId 0 with prefPunchProjectId 7 gives 7,
        // while punchProjectId 3 stays 3.
        if (projectId == 0L && pref.isTimerDefaultProjectClient()) {
            projectId = pref.sharedPreferences.getLong("prefPunchProjectId", 0L);
        }

        timerTime.setProjectId(projectId);
        timerTime.setProjectName(timerStore.getProjectName());
        pref = timerStore.appSettings;
        long clientId = sp.getLong("punchClientId", 0L);
        if (clientId == 0L && pref.isTimerDefaultProjectClient()) {
            clientId = pref.sharedPreferences.getLong("prefPunchClientId", 0L);
        }

        timerTime.setClientId(clientId);
        timerTime.setClientName(timerStore.getClientName());
        TimerRepository repository = this.database;
        ((DatabaseHelper) repository.helper).runTask(new TimerPunchInTask(repository, timerTime));
        // The id held by timerTime after the punch-in task is stored as timerTimeId; pause,
        // startBreak, cancel and stop all locate the row through it.
        long timeId = timerTime.getTimeId();
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("timerTimeId", timeId);
        edit.apply();
        // Writing the resolved project and client back means stop() later reads the same values
        // from the punch preferences.
        timerStore.setProject(timerTime.getProjectId(), timerTime.getProjectName());
        timerStore.setClient(timerTime.getClientId(), timerTime.getClientName());
        timerStore.setTimerState(1);
        PunchPreferences pref2 = this.settings;
        if (pref2.isLocationEnabled()) {
            Context context = this.context;
            // 0 is PackageManager.PERMISSION_GRANTED; without fine location permission no request
            // is made and the timer runs without a location.
            if (context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0) {
                // Any earlier request is stopped first, so only one LocationRequester reports to
                // this controller.
                LocationRequester request = this.locationRequest;
                if (request != null) {
                    com.google.android.gms.location.FusedLocationProviderClient client = request.locationClient;
                    if (client != null) {
                        com.google.android.gms.location.LocationCallback callback = request.locationCallback;
                        if (callback != null) {
                            client.removeLocationUpdates(callback);
                        }
                    }
                    request.listener = null;
                    this.locationRequest = null;
                }

                LocationRequester r1 = new LocationRequester(context, 1, pref2.sharedPreferences.getBoolean("prefCoordinate", false));
                this.locationRequest = r1;
                // The listener is attached before start() is called on the new request.
                r1.listener = new LocationCallback(this);
                r1.start();
            }
        }

    }

    /**
     * Closes the running timer and turns it into a Time record. The record is returned whether or
     * not it passed validation and was saved.
     */
    public final Time stop() {
        EventLogger.log("timer", "stop");
        PunchPrefs timerStore = this.timerStore;
        long timerTimeId = timerStore.getTimerTimeId();
        PunchPreferences pref = timerStore.appSettings;
        SharedPreferences sp = timerStore.prefs;
        TimerRepository repository = this.database;
        // The timer is loaded with its totals before the punch-out task is handed over, and state
        // 0 is written right after.
        TimerTime timerTime = repository.loadTimeWithTotals(timerTimeId);
        ((DatabaseHelper) repository.helper).runTask(new TimerPunchOutTask(repository, timerTime));
        timerStore.setTimerState(0);

        long timeId = timerTime.getTimeId();
        TimeService timeRecords = this.timeRecords;
        app.dao2.TimeRepository timeDao = timeRecords.timeDao;
        Time timeBean;
        try {
            timeBean = timeDao.findById(timeId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // If no Time row exists for the id, a new record is started, dated today, with the first
        // start as its start time. It has no id yet and is inserted when it is saved below.
        if (timeBean == null) {
            timeBean = new Time();
            timeBean.setDate1(DateUtil.getToday());
            timeBean.setTime1(j00.z(timerTime.getTimeFirstStart(), "HH:mm"));
        }

        // Any exception while filling the record is reported through ErrorLogger with both objects
        // and is not rethrown, so validation below still runs on whatever fields were set.
        try {
            PunchPrefs punchPrefs = this.timerStore;

            PunchPreferences appSettings = punchPrefs.appSettings;
            SharedPreferences prefs = punchPrefs.prefs;
            long projectId = prefs.getLong("punchProjectId", 0L);
            if (projectId == 0L && appSettings.isTimerDefaultProjectClient()) {
                projectId = appSettings.sharedPreferences.getLong("prefPunchProjectId", 0L);
            }

            timeBean.setProjectId(projectId);
            timeBean.setProjectName(punchPrefs.getProjectName());
            long clientId = prefs.getLong("punchClientId", 0L);
            if (clientId == 0L && appSettings.isTimerDefaultProjectClient()) {
                clientId = appSettings.sharedPreferences.getLong("prefPunchClientId", 0L);
            }

            timeBean.setClientId(clientId);
            timeBean.setClientName(punchPrefs.getClientName());

            AsyncTaskRunner.execute(new TimeDetailsTask(timeRecords, timeBean));
            timeBean.setTime2(j00.z(timerTime.getTimeLastEnd(), "HH:mm"));
            timeBean.setDate2(j00.z(timerTime.getTimeLastEnd(), "yyyy-MM-dd"));
            int roundMethodId = timeBean.getRoundMethodId();
            // Rounding method ids of 20 and above are applied to both the start and end strings;
            // lower ids leave the times as recorded.
            if (roundMethodId >= 20) {
                String time1 = timeBean.getTime1();
                time1 = LayoutUtils.roundTimeString(timeBean.getRoundMethodId(), time1);
                timeBean.setTime1(time1);
                String time2 = timeBean.getTime2();
                time2 = LayoutUtils.roundTimeString(timeBean.getRoundMethodId(), time2);
                timeBean.setTime2(time2);
            }

            // Breaks come from the record's own break entries when it has any. Otherwise the
            // timer's break total in milliseconds becomes whole minutes: 5,400,000 ms gives 90,
            // and 89,999 ms gives 1 because integer division truncates.
            if (!timeBean.getBreakList().isEmpty()) {
                int breakTotal = 0;

                for (TimeBreak next : timeBean.getBreakList()) {
                    breakTotal += next.getDuration();
                }

                timeBean.setBreaks(breakTotal);
            } else {
                timeBean.setBreaks((int) (timerTime.getBreakTotalDuration() / 60L / 1000L));
            }

            timeBean.setStatus(0);
        } catch (Exception e2) {
            ErrorLogger.report(e2, "TimerTime: " + timerTime.toString(), "TimeBean: " + timeBean
                    .toString());
        }

        // The break check runs only when the general validation returns no message, so at most one
        // message is shown.
        String msg = ColorUtils.getValidationErrorMessage(context, timeBean, timeBean.getMileageList());
        if (TextUtils.isEmpty(msg)) {
            msg = ColorUtils.getBreakErrorMessage(context, timeBean, timeBean.getBreakList());
        }

        if (TextUtils.isEmpty(msg)) {
            List<Expense> expenseList = timeBean.getExpenseList();
            List<Mileage> mileageList = timeBean.getMileageList();
            List<TimeBreak> breakList = timeBean.getBreakList();
            TimeService service = this.timeRecords;
            // All writes share one transaction, and a new record (id 0) is inserted before its
            // details are saved. If any step throws, endTransaction rolls everything back because
            // setTransactionSuccessful was never reached.
            SQLiteDatabase db = ((DatabaseHelper) service.helper).getDatabase();
            try {
                db.beginTransaction();
                if (timeBean.getId() == 0L) {
                    timeDao.save(timeBean);
                }
                TimeService.saveDetails(service, timeBean, expenseList, mileageList, breakList);
                timeDao.update(timeBean);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            long projectId = timeBean.getProjectId();
            String projectName = timeBean.getProjectName();
            long clientId = timeBean.getClientId();
            String clientName = timeBean.getClientName();
            this.settings.savePunchProject(projectId, clientId, projectName, clientName);
        } else {
            // When there is a validation message nothing is stored; the record is marked with
            // setShowUpdateRecord(true) and the message is shown as a long toast.
            timeBean.setShowUpdateRecord(true);
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }

        pref = this.settings;
        // The record is also marked when prefTimerUpdateRecord is on (default true) or when both
        // the location and location start/stop options are on; && binds tighter than ||.
        if (pref.sharedPreferences.getBoolean("prefTimerUpdateRecord", true) || pref.isLocationEnabled() && pref
                .isLocationStartStop()) {
            timeBean.setShowUpdateRecord(true);
        }
        SharedPreferences.Editor edit = sp.edit();
        // Clears every key in the punch preferences, including timerTimeId, punchProjectId and
        // punchClientId, so the next start() reads empty values.
        edit.clear();
        edit.apply();
        return timeBean;
    }
}
