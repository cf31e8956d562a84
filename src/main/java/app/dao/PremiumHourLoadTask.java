/*
 * Reads every PREMIUM_HOUR row, sorted by name ignoring case, into a map keyed by the id as a
 * decimal string, and stores it in service.premiumHourMap for loadPremiumHourMap to return.
 */
package app.dao;

import android.database.Cursor;

import app.core.TaskRunner;

import app.dao2.PremiumHourDao;

import com.dormevo.time.bean.PremiumHour;

import java.util.HashMap;

public final class PremiumHourLoadTask implements TaskRunner.Task {

	public final PremiumHourService service;

	public PremiumHourLoadTask(PremiumHourService service) {
		this.service = service;
	}

	@Override
	public void execute() {
		HashMap<String, PremiumHour> map = new HashMap<>();
		Cursor cursor = service.premiumHourDao.db.query(false, "PREMIUM_HOUR", PremiumHourDao.columns, null, null, null, null, "name COLLATE NOCASE", null);
		if (cursor.moveToFirst()) {
			do {
				PremiumHour premiumHour = PremiumHourDao.fromCursor(cursor);
				// The keys are strings, so a lookup needs String.valueOf(id), for example "7", not
				// a Long.
				map.put("" + premiumHour.getId(), premiumHour);
			} while (cursor.moveToNext());
		}
		cursor.close();
		service.premiumHourMap = map;
	}

}
