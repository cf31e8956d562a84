/*
 * Stores a break and then marks its time record as having a break, as a TaskRunner task; the
 * insert runs before the flag update.
 */
package app.dao;

import android.content.ContentValues;

import app.dao2.BreakTable;
import app.db.DatabaseHelper;
import app.core.TaskRunner;

import com.dormevo.time.bean.TimeBreak;

public final class TimeBreakFlagTask implements TaskRunner.Task {
    public final TimeCalculator owner;
    public final TimeBreak timeBreak;

    public TimeBreakFlagTask(TimeCalculator owner, TimeBreak timeBreak) {
        this.owner = owner;
        this.timeBreak = timeBreak;
    }

    @Override
    public final void run() {
        TimeCalculator timeTask = owner;
        TimeBreak timeBreak = this.timeBreak;
        
        // The owner's settingsRepo field holds the BreakTable that inserts the break.
        BreakTable breakTable = timeTask.settingsRepo;
        breakTable.insertBreak(timeBreak);
        
        DatabaseHelper timeRepo = timeTask.timeRepo;
        long timeId = timeBreak.getTimeId();
        
        timeRepo.getClass();
        ContentValues cv = new ContentValues();
        // Android binds the Boolean true as the integer 1.
        cv.put("hasBreak", true);
        // The id is quoted, e.g. rowid = '42', and SQLite converts the text for the comparison
        // with the integer rowid.
        String where = "rowid = '" + timeId + "'";
        timeRepo.database.update("TIMES", cv, where, null);
    }
}
