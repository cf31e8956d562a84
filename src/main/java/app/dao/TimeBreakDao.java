/*
 * Time break DAO holding the session's break table object, created on first need, with timeBreaks
 * filled by TimeBreakLoadTask.
 */
package app.dao;

import android.content.Context;

import com.dormevo.time.bean.TimeBreak;

import java.util.List;

import app.dao2.BreakTable;

/**
 * TimeBreak DAO ,classed used to perform time break actions.
 */
public final class TimeBreakDao extends BaseDao {
  public final BreakTable table;

  public TimeBreakDao(Context context) {
    super(context);
    if (database.breakTable == null) {
      database.breakTable = new BreakTable(database.getDatabase());
    }
    table = database.breakTable;
  }
  public List<TimeBreak> timeBreaks;
}
