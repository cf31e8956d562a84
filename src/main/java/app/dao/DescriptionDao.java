package app.dao;

import android.content.Context;

import com.dormevo.time.bean.Description;

import java.util.List;

/**
 * Description DAO , classes that use to perform description actions.
 */
public final class DescriptionDao extends BaseDao {

  public final app.dao2.DescriptionDao table;
  public List<Description> descriptions;
  /**
   * Creates the description table on first use and keeps it on the session for this DAO's
   * lifetime.
   */
  public DescriptionDao(Context context) {
    super(context);
    if (database.descriptionDao == null) {
      database.descriptionDao = new app.dao2.DescriptionDao(database.getDatabase());
    }
    table = database.descriptionDao;
  }

}
