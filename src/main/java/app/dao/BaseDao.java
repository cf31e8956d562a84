/*
 * Base of the DAOs: each instance opens its own DaoSession and a PreferenceStore on the given
 * Context, and subclasses read their table objects and preferences from these.
 */
package app.dao;

import android.content.Context;

import app.dao2.DaoSession;
import app.export.PreferenceStore;

public class BaseDao {

  public final Context context;
  public final DaoSession database;
  public final PreferenceStore settings;

  public BaseDao(Context context) {
    // Runtime class check; has no effect on state.
    getClass().asSubclass(getClass()).getClass();
    database = new DaoSession();
    this.context = context;
    this.settings = new PreferenceStore(context);
  }
}
