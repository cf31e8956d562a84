/*
 * Gathers the breaks of a list of time entries into one flat list, and marks each break with its
 * entry's client, project, colours, status and tag ids. Entries are handled in list order and each
 * entry's breaks are sorted by date and start time, so the output stays grouped by entry.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;

import app.dao2.BreakTable;
import base.BaseDao;

import java.util.ArrayList;
import java.util.List;

public final class TimeBreakListQuery implements app.task.AsyncTaskRunner.Query {
    public final TimeBreakRepository repository;
    public final List times;
    public TimeBreakListQuery(final TimeBreakRepository timeBreakRepository, final List list) {
        this.repository = timeBreakRepository;
        this.times = list;
    }
    @Override
    public final Object execute() {
        BaseDao dao = this.repository.timeBreakDao;
        dao.getClass();
        ArrayList arrayList = new ArrayList();
        for (Time time : (List<Time>) this.times) {
            // Entries not flagged with a break are skipped without a query, so break rows whose
            // entry lacks the flag are not loaded.
            if (time.isHasBreak()) {
                // One query runs for each flagged entry, so ten flagged entries mean ten separate
                // queries.
                Cursor cursor = ((SQLiteDatabase) dao.database).query(false, "TIME_BREAK", BreakTable.COLUMNS, "timeId=" + time.getId(), null, null, null, "breakDate, startTime", null);
                if (cursor.moveToFirst()) {
                    do {
                        TimeBreak timeBreak = BreakTable.cursorToTimeBreak(cursor);
                        // These values come from the time entry and not from the TIME_BREAK row,
                        // so each break shows the same labels and colours as its entry.
                        timeBreak.setClientName(time.getClientName());
                        timeBreak.setProjectName(time.getProjectName());
                        timeBreak.setProjectColor(time.getProjectColor());
                        timeBreak.setClientColor(time.getClientColor());
                        timeBreak.setStatus(time.getStatus());
                        timeBreak.setTagIds(time.getTagIds());
                        arrayList.add(timeBreak);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return arrayList;
    }
}
