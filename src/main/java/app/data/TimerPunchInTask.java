/*
 * Punches a timer in. It builds a new Time record from the timer's client and project, saves it
 * through breakDao, copies the saved id and names back onto the timer, and replaces the timer's
 * TIMER row. Project and client are looked up through the repository's DAOs so the record gets
 * their names, and the break preference sets the record's source.
 */
package app.data;

import ads_mobile_sdk.j00;
import ads_mobile_sdk.sh0;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.punch.PunchPreferences;

import base.BaseDao;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimerTime;

import app.task.AsyncTaskRunner;

public final class TimerPunchInTask implements AsyncTaskRunner.Task {
    public final TimerRepository dataAccess;
    public final TimerTime timer;

    public TimerPunchInTask(TimerRepository dataAccess, TimerTime timer) {
        this.dataAccess = dataAccess;
        this.timer = timer;
    }

    @Override
    public final void run() {
        Time time = new Time();
        time.setClientId(this.timer.getClientId());
        TimerTime timertime = this.timer;
        TimerRepository timerdatastore = this.dataAccess;
        // Only a positive project id is looked up; 0 or less leaves the new Time without a project
        // from this step.
        if (timertime.getProjectId() > 0L) {
            Project proj = timerdatastore.projectDao.findById(this.timer.getProjectId());
            if (proj != null) {
                // sh0.y copies from the project onto the time. A timer without a client then takes
                // the project's client, so clientId 0 with project client 5 gives 5.
                sh0.y(time, proj);
                if (time.getClientId() == 0L && proj.getClientId() > 0L) {
                    time.setClientId(proj.getClientId());
                }
            } else {
                // A project id with no matching project is dropped, and both id and name are
                // cleared.
                time.setProjectId(0L);
                time.setProjectName("");
            }
        }

        // The client lookup only refreshes id and name when the client is found; an unknown id
        // stays without a name.
        if (time.getClientId() > 0L) {
            Client client = timerdatastore.clientDao.loadClientById(time.getClientId());
            if (client != null) {
                time.setClientId(client.getId());
                time.setClientName(client.getName());
            }
        }

        // Start and end date and time all come from timeFirstStart, so the two pairs hold the same
        // values.
        time.setDate1(j00.z(timer.getTimeFirstStart(), "yyyy-MM-dd"));
        time.setTime1(j00.z(timer.getTimeFirstStart(), "HH:mm"));
        time.setDate2(time.getDate1());
        time.setTime2(time.getTime1());
        time.setStatus(4);
        // Source is 2 when the start-end break option is on, and 1 otherwise.
        if (((PunchPreferences) timerdatastore.service).isStartEndBreakTime()) {
            time.setSource((short) 2);
        } else {
            time.setSource((short) 1);
        }

        timerdatastore.breakDao.save(time);
        // timeId is read from time after save, so save must leave the new record id on time. This
        // is what makes the TIMER timeId match the TIMES rowid.
        timer.setTimeId(time.getId());
        timer.setClientId(time.getClientId());
        timer.setClientName(time.getClientName());
        timer.setProjectId(time.getProjectId());
        timer.setProjectName(time.getProjectName());
        timer.setPunchState(1);

        BaseDao dao = timerdatastore.timerDao;
        dao.getClass();
        ContentValues values = new ContentValues();
        values.put("timeFirstStart", Long.valueOf(timer.getTimeFirstStart()));
        values.put("punchState", Integer.valueOf(timer.getPunchState()));
        values.put("projectId", Long.valueOf(timer.getProjectId()));
        values.put("projectName", timer.getProjectName());
        values.put("clientId", Long.valueOf(timer.getClientId()));
        values.put("clientName", timer.getClientName());
        values.put("timeId", Long.valueOf(timer.getTimeId()));
        // One row per timeId: a row left by a deleted record whose id was given again is dropped.
        ((SQLiteDatabase) dao.database).delete("TIMER", "timeId=?", new String[] { String.valueOf(timer.getTimeId()) });
        ((SQLiteDatabase) dao.database).insert("TIMER", (String) null, values);

    }

}
