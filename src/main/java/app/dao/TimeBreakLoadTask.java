/*
 * Gathers the breaks of a list of times into one flat list in timeBreakDao.timeBreaks. Each break
 * carries its parent time's client, project, status and tag details.
 */
package app.dao;

import android.database.Cursor;

import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;

import java.util.ArrayList;
import java.util.List;

import app.dao2.BreakTable;
import app.core.TaskRunner;

/**
 * Load the TimeBreaks of the given times.
 */
public final class TimeBreakLoadTask implements TaskRunner.Task {
  public final TimeBreakDao timeBreakDao;
  public final List times;

  public TimeBreakLoadTask(TimeBreakDao timeBreakDao, List times) {
    this.timeBreakDao = timeBreakDao;
    this.times = times;
  }

  @Override
  public void execute() {
      ArrayList<TimeBreak> list = new ArrayList<>();
      // The raw list is cast to List<Time>, so any other element type throws ClassCastException
      // here; an empty list yields an empty result.
      for (Time time : (List<Time>) times) {
          // Times without the break flag skip the query, and each flagged time costs one query,
          // ordered by break date and then start time.
          if (time.isHasBreak()) {
              Cursor cursor = timeBreakDao.table.db.query(false, "TIME_BREAK", BreakTable.COLUMNS,
                      "timeId=" + time.getId(), null, null, null, "breakDate, startTime", null);
              if (cursor.moveToFirst()) {
                  do {
                      TimeBreak timeBreak = BreakTable.cursorToTimeBreak(cursor);
                      // These values come from the time, not from TIME_BREAK, so every break of
                      // one time shares them.
                      timeBreak.setClientName(time.getClientName());
                      timeBreak.setProjectName(time.getProjectName());
                      timeBreak.setProjectColor(time.getProjectColor());
                      timeBreak.setClientColor(time.getClientColor());
                      timeBreak.setStatus(time.getStatus());
                      timeBreak.setTagIds(time.getTagIds());
                      list.add(timeBreak);
                  } while (cursor.moveToNext());
              }
              cursor.close();
          }
      }
      timeBreakDao.timeBreaks = list;
  }

}
