/*
 * Holds the PremiumHourDao and two cached views of the PREMIUM_HOUR table. getAll refreshes a
 * list, and loadPremiumHourMap refreshes an id-keyed map through PremiumHourLoadTask. The DAO is
 * created in the session once and then reused. Both loaders read the whole table, so each call
 * replaces its cached copy.
 */
package app.dao;

import android.content.Context;

import app.dao2.DaoSession;
import app.dao2.PremiumHourDao;

import com.dormevo.time.bean.PremiumHour;

import java.util.List;
import java.util.Map;

public final class PremiumHourService extends BaseDao {

	public List<PremiumHour> premiumHours;

	public Map<String, PremiumHour> premiumHourMap;

	public final PremiumHourDao premiumHourDao;

	public PremiumHourService(Context context) {
		super(context);
		DaoSession session = database;
		if (session.premiumHourDao == null) {
			session.premiumHourDao = new PremiumHourDao(session.getDatabase());
		}
		premiumHourDao = session.premiumHourDao;
	}

	/** Loads every premium hour in the given order (an ORDER BY clause) and returns them. */
	public final List<PremiumHour> getAll(String orderBy) {
		java.util.ArrayList<PremiumHour> list = new java.util.ArrayList<>();
		android.database.Cursor cursor = premiumHourDao.db.query(false, "PREMIUM_HOUR", PremiumHourDao.columns,
				null, null, null, null, orderBy, null);
		if (cursor.moveToFirst()) {
			do {
				list.add(PremiumHourDao.fromCursor(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		// The list is cached as well as returned, so premiumHours reflects the order of the latest
		// call.
		premiumHours = list;
		return list;
	}

	/** Loads every premium hour into premiumHourMap and returns it. */
	public final Map<String, PremiumHour> loadPremiumHourMap() {
		new PremiumHourLoadTask(this).execute();
		return premiumHourMap;
	}
}
