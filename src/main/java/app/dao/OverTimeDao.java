/*
 * Overtime DAO holding the session's overtime table object, created on first need, plus the
 * overTimes and overTimeMap fields for results loaded elsewhere.
 */
package app.dao;

import android.content.Context;

import com.dormevo.time.bean.OverTime;

import java.util.List;
import java.util.Map;

/**
 * OvertimeType DAO ,classed used to perform OvertimeType actions.
 */
public final class OverTimeDao extends BaseDao {
  public final app.dao2.OverTimeDao table;

  public OverTimeDao(Context context) {
    super(context);
    if (database.overTimeDao == null) {
      database.overTimeDao = new app.dao2.OverTimeDao(database.getDatabase());
    }
    table = database.overTimeDao;
  }

  public List<OverTime> overTimes;
  public Map<String, OverTime> overTimeMap;
}
