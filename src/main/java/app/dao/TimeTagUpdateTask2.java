/*
 * Replaces the tagIds text of the TIMES row whose rowid matches, as a TaskRunner task; when no row
 * matches, nothing changes.
 */
package app.dao;

import android.content.ContentValues;

import app.db.DatabaseHelper;
import app.core.TaskRunner;

public final class TimeTagUpdateTask2 implements TaskRunner.Task {
    public final TimeCalculator owner;
    public final long timeId;
    public final String tagIds;

    public TimeTagUpdateTask2(TimeCalculator owner, long timeId, String tagIds) {
        this.owner = owner;
        this.timeId = timeId;
        this.tagIds = tagIds;
    }

    @Override
    public final void run() {
        TimeCalculator owner = this.owner;
        long timeId = this.timeId;
        String tagIds = this.tagIds;

        DatabaseHelper timeRepo = owner.timeRepo;
        // getClass() only dereferences the helper, so a null helper throws NullPointerException
        // before the update.
        timeRepo.getClass();

        ContentValues container = new ContentValues();
        // A null tagIds is written as SQL NULL.
        container.put("tagIds", tagIds);

        StringBuilder where = new StringBuilder();
        where.append("rowid").append(" = '").append(timeId).append("'");
        String whereClause = where.toString();

        timeRepo.database.update("TIMES", container, whereClause, null);
    }
}
