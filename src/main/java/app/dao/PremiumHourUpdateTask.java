/*
 * Writes a PremiumHour's name, value type, rate, start and end times and week back to its
 * PREMIUM_HOUR row, matched by the rowid from getId().
 */
package app.dao;

import android.content.ContentValues;

import app.core.TaskRunner;

import com.dormevo.time.bean.PremiumHour;

public final class PremiumHourUpdateTask implements TaskRunner.Task {

	public final PremiumHourService service;

	public final PremiumHour premiumHour;

	public PremiumHourUpdateTask(PremiumHourService service, PremiumHour premiumHour) {
		this.service = service;
		this.premiumHour = premiumHour;
	}

	@Override
	public void execute() {
		ContentValues values = new ContentValues();
		values.put("name", premiumHour.getName());
		values.put("valueType", Integer.valueOf(premiumHour.getValueType()));
		values.put("rateAmount", Float.valueOf(premiumHour.getRateAmount()));
		values.put("startTime", premiumHour.getStartTime());
		values.put("endTime", premiumHour.getEndTime());
		values.put("week", premiumHour.getWeek());
		// The id must be the rowid the row was loaded with. An id that matches no row changes
		// nothing.
		service.premiumHourDao.db.update("PREMIUM_HOUR", values, "rowid=" + premiumHour.getId(), null);
	}
}
