package app.dao;

import android.content.Context;

import app.dao2.DaoSession;
import app.dao2.PremiumHourDao;

import com.dormevo.time.bean.PremiumHour;

import java.util.List;
import java.util.Map;

/**
 * Holds the session's premium hour DAO and the loaded results. premiumHourMap is filled by
 * PremiumHourLoadTask.
 */
public final class PremiumHourService extends BaseDao {

	public List<PremiumHour> premiumHours;

	public Map<String, PremiumHour> premiumHourMap;

	public final PremiumHourDao premiumHourDao;

	public PremiumHourService(Context context) {
		super(context);
		DaoSession session = database;
		// The DAO is created once per session and shared by all services.
		if (session.premiumHourDao == null) {
			session.premiumHourDao = new PremiumHourDao(session.getDatabase());
		}
		premiumHourDao = session.premiumHourDao;
	}
}
