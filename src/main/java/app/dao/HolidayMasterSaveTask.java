/*
 * Upserts a holiday calendar and its dates. The HOLIDAY_MASTER row is keyed by year, country and
 * language, and each HOLIDAY_DETAIL row by calendar, start date and name. Fresh copies of the
 * beans are written, so the caller's objects keep their own ids. The master's id must be settled
 * first, because every detail stores it as calendarId.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import app.core.TaskRunner;


import com.dormevo.finance.library.bean.HolidayDetail;
import com.dormevo.finance.library.bean.HolidayMaster;

import java.util.List;

public final class HolidayMasterSaveTask implements TaskRunner.Task {

	public final TimeDataAccess service;

	public final HolidayMaster holidayMaster;

	public final List<HolidayDetail> details;

	public HolidayMasterSaveTask(TimeDataAccess service, HolidayMaster holidayMaster, List<HolidayDetail> details) {
		super();
		this.service = service;
		this.holidayMaster = holidayMaster;
		this.details = details;
	}

	@Override
	public void execute() {
		HolidayMaster holidayMaster = new HolidayMaster();
		holidayMaster.setCountry(this.holidayMaster.getCountry());
		holidayMaster.setLanguage(this.holidayMaster.getLanguage());
		holidayMaster.setName(this.holidayMaster.getName());
		holidayMaster.setYear(this.holidayMaster.getYear());

		// A result of 0 is treated as no existing master for this year, country and language.
		long id = service.primaryDao.loadHolidayMasterId(holidayMaster.getYear(), holidayMaster.getCountry(), holidayMaster.getLanguage());
		if (id == 0) {
			// The details below read this copy's id as calendarId, so they depend on the insert
			// setting it.
			service.primaryDao.insertHolidayMaster(holidayMaster);
		} else {
			holidayMaster.setId(id);
			ContentValues values = new ContentValues();
			values.put("name", holidayMaster.getName());
			values.put("language", holidayMaster.getLanguage());
			values.put("country", holidayMaster.getCountry());
			values.put("year", Integer.valueOf(holidayMaster.getYear()));
			service.primaryDao.db.update("HOLIDAY_MASTER", values, "id=" + holidayMaster.getId(), null);
		}
		for (HolidayDetail holidayDetail : details) {
			HolidayDetail detail = new HolidayDetail();
			detail.setStartDate(holidayDetail.getStartDate());
			detail.setName(holidayDetail.getName());
			detail.setCalendarId(holidayMaster.getId());
			// Start date and name are bound as arguments. A detail with the same date and name on
			// this calendar is updated rather than inserted again.
			String sql = "select id from HOLIDAY_DETAIL where calendarId=" + detail.getCalendarId() + " and startDate=? and name=?";
			Cursor cursor = service.helperDao.db.rawQuery(sql,
					new String[]{String.valueOf(detail.getStartDate()), String.valueOf(detail.getName())});
			long detailId;
			if (cursor.moveToFirst()) {
				detailId = cursor.getLong(0);
			} else {
				detailId = 0;
			}
			cursor.close();
			if (detailId == 0) {
				service.helperDao.insertHolidayDetail(detail);
			} else {
				detail.setId(detailId);
				service.helperDao.updateHolidayDetail(detail);
			}
		}

	}

}
