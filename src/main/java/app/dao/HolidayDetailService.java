/*
 * Holds the session's HolidayDetailDao together with a detail list and a single detail that
 * callers fill. HolidayDetailDeleteTask reaches the database through holidayDao.
 */
package app.dao;

import android.content.Context;

import app.dao2.HolidayDetailDao;

import com.dormevo.finance.library.bean.HolidayDetail;

import java.util.List;

public final class HolidayDetailService extends BaseDao {

	public List<HolidayDetail> holidayDetails;

	public HolidayDetail holidayDetail;

	public final HolidayDetailDao holidayDao;

	public HolidayDetailService(Context context) {
		super(context);
		holidayDao = database.getHolidayDetailDao();
	}

}
