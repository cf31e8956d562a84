/*
 * Punches a timer out. It closes an open break when needed, turns a non-zero start mileage into a
 * MILEAGE row linked to the time record, and writes the break, end and total figures with punch
 * state 0 to the TIMER row. Durations and the end time are not computed here; they are taken from
 * the timer as the caller set them.
 */
package app.data;

import ads_mobile_sdk.j00;
import ads_mobile_sdk.u4_2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.punch.PunchPreferences;

import base.BaseDao;

import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.TimerTime;

import app.task.AsyncTaskRunner;

public final class TimerPunchOutTask implements AsyncTaskRunner.Task {
    public final TimerRepository dataAccess;
    public final TimerTime timer;

    public TimerPunchOutTask(TimerRepository dataAccess, TimerTime timer) {
        this.dataAccess = dataAccess;
        this.timer = timer;
    }

    @Override
    public final void run() {
        // A break is written through TimerRepository.addBreak only when the timer is still on
        // break, in punch state 2, and the start-end break option is on.
        if (timer.getPunchState() == 2 && ((PunchPreferences) dataAccess.service).isStartEndBreakTime()) {
            TimerRepository.addBreak(dataAccess, timer);
        }

        // A start mileage of exactly 0.0 skips the whole mileage step.
        if (timer.getMileageStart() != 0.0d) {
            // Rate, non-billable and taxable come from the stored mileage settings, not from the
            // timer, while the date and time come from the first start through j00.z.
            Mileage baseMileage = ((PunchPreferences) dataAccess.service).getMileageSettings();
            Mileage mileage = new Mileage();
            mileage.setTimeId(timer.getTimeId());
            mileage.setClientId(timer.getClientId());
            mileage.setProjectId(timer.getProjectId());
            mileage.setStartMileage(timer.getMileageStart());
            mileage.setNotes(timer.getMileageNotes());
            mileage.setRate(baseMileage.getRate());
            mileage.setNonBillable(baseMileage.isNonBillable());
            mileage.setTaxable(baseMileage.isTaxable());
            mileage.setMileageDate(j00.z(timer.getTimeFirstStart(), "yyyy-MM-dd"));
            mileage.setMileageTime(j00.z(timer.getTimeFirstStart(), "HH:mm"));
            BaseDao costDao = dataAccess.costDao;
            costDao.getClass();
            ContentValues values = new ContentValues();
            values.put("timeId", mileage.getTimeId());
            values.put("clientId", mileage.getClientId());
            values.put("projectId", mileage.getProjectId());
            values.put("mileageDate", mileage.getMileageDate());
            values.put("mileageTime", mileage.getMileageTime());
            values.put("startMileage", mileage.getStartMileage());
            values.put("notes", mileage.getNotes());
            values.put("rate", mileage.getRate());
            values.put("taxable", mileage.isTaxable());
            values.put("nonBillable", mileage.isNonBillable());
            values.put("status", mileage.getStatus());
            ((SQLiteDatabase) costDao.database).insert("MILEAGE", null, values);
            // The TIMES row whose rowid equals the timer's timeId is then flagged hasMileage,
            // tying it to the new MILEAGE row.
            BaseDao breakDao = dataAccess.breakDao;
            long id = timer.getTimeId();
            breakDao.getClass();
            values = new ContentValues();
            values.put("hasMileage", true);
            ((SQLiteDatabase) breakDao.database).update("TIMES", values, u4_2.b(id, "rowid = "), (String[]) null);

        }

        // State 0 marks the timer as out; it is 1 while working and 2 on a break.
        timer.setPunchState(0);

        BaseDao dao = dataAccess.timerDao;
        dao.getClass();
        ContentValues value = new ContentValues();
        // breakEnd, breakTotalDuration, timeLastEnd and timeTotalDuration are written exactly as
        // they are held on the timer object.
        value.put("breakEnd", timer.getBreakEnd());
        value.put("breakTotalDuration", timer.getBreakTotalDuration());
        value.put("timeLastEnd", timer.getTimeLastEnd());
        value.put("timeTotalDuration", timer.getTimeTotalDuration());
        value.put("punchState", timer.getPunchState());
        ((SQLiteDatabase) dao.database).update("TIMER", value, "timeId=" + timer.getTimeId(), (String[]) null);

    }

}
