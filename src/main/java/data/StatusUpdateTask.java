/*
 * Writes one status value to each TIMES row whose rowid is in ids, with one update statement per
 * id; ids that match no row change nothing.
 */
package data;

import android.content.ContentValues;

import app.core.TaskRunner;
import app.data.TimeRepository;

/**
 * Puts the same status on every listed time entry (open 0, follow-up 1, invoiced 2, paid 3).
 */
public final class StatusUpdateTask implements TaskRunner.Task {

    public final TimeRepository repository;
    public final long[] ids;
    public final short status;

    public StatusUpdateTask(TimeRepository repository, long[] ids, short status) {
        this.repository = repository;
        this.ids = ids;
        this.status = status;
    }

    @Override
    public void execute() {
        // One ContentValues holding only status is shared by all updates, so no other column is
        // touched.
        ContentValues values = new ContentValues();
        values.put("status", status);
        for (long id : ids) {
            // An empty ids array runs no update at all.
            repository.dao.db.update("TIMES", values, "rowid=?", new String[]{String.valueOf(id)});
        }
    }
}
