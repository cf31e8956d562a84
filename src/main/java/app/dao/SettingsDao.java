/*
 * Settings DAO wrapping the session's key-value table object, created on first need, with
 * settingMap holding settings loaded elsewhere.
 */
package app.dao;

import android.content.Context;

import app.dao2.KeyValueDao;

import java.util.Map;

/**
 * Setting DAO ,classed used to perform setting actions.
 */
public final class SettingsDao extends BaseDao {
  public final KeyValueDao table;

  public SettingsDao(Context context) {
    super(context);
    if (database.keyValueDao == null) {
      database.keyValueDao = new KeyValueDao(database.getDatabase());
    }
    table = database.keyValueDao;
  }

  public Map<String, String[]> settingMap;
}
