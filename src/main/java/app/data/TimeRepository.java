package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;

import app.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads time entries (TIMES rows) for the screens, through the shared DatabaseHelper session.
 */
public final class TimeRepository extends DatabaseRepo {

    /** The TIMES table DAO of this session. */
    public final app.dao2.TimeRepository dao;
    /** The TIME_BREAK table DAO of this session: the break details of the entries. */
    public final app.dao2.BreakTable detailDao;

    public TimeRepository(Context context) {
        super(context);
        dao = ((DatabaseHelper) dbHelper).getTimeDao();
        detailDao = ((DatabaseHelper) dbHelper).getTimeBreakDao();
    }

    /**
     * The entries matching the where condition (raw SQL, may be null) in the given order. With
     * withProject each entry gets its project's name, color and round method; with withClient it
     * gets the color of the client of the same name. Entries whose project or client is not found
     * keep their stored values.
     */
    public final List<Time> query(String where, String orderBy, boolean withProject, boolean withClient) {
        DatabaseHelper helper = (DatabaseHelper) dbHelper;
        SQLiteDatabase db = helper.getDatabase();
        List<Time> list = new ArrayList<>();
        Cursor cursor = db.query(false, "TIMES", app.dao2.TimeRepository.COLUMNS, where, null,
                null, null, orderBy, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    list.add(app.dao2.TimeRepository.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        for (Time time : list) {
            if (withProject && time.getProjectId() != 0) {
                Project project = helper.getProjectDao().findById(time.getProjectId());
                if (project != null) {
                    time.setProjectName(project.getName());
                    time.setProjectColor(project.getColor());
                    time.setRoundMethodId(project.getRoundMethodId());
                }
            }
            if (withClient && !TextUtils.isEmpty(time.getClientName())) {
                Client client = helper.getClientDao().loadClientByName(time.getClientName());
                if (client != null) {
                    time.setClientColor(client.getColor());
                }
            }
        }
        return list;
    }

    /**
     * The entries matching the where condition in the given order, with project and client
     * details. Unless billingAll, only billable entries (billable) or only non-billable ones are
     * kept.
     */
    public final List<Time> findTimes(String where, String orderBy, boolean billingAll, boolean billable) {
        if (!billingAll) {
            String billing = billable ? "nonBillable=0" : "nonBillable=1";
            where = TextUtils.isEmpty(where) ? billing : "(" + where + ") and " + billing;
        }
        return query(where, orderBy, true, true);
    }
}
