package dao;

import android.content.Context;

import app.dao.TimeCalculator;
import app.dao2.TimeRepository;
import app.data.DatabaseRepo;
import app.db.DatabaseHelper;

/**
 * The time entry editor's DAO: one database session with its TIMES and TIMER tables and the
 * calculator that works out amounts when an entry is saved.
 */
public final class TimeDao extends DatabaseRepo {
	public final TimeRepository table;
	public final TimerDao timerTable;
	public final TimeCalculator calculator;

	public TimeDao(Context context) {
		super(context);
		table = ((DatabaseHelper) dbHelper).getTimeDao();
		timerTable = ((DatabaseHelper) dbHelper).getTimerDao();
		calculator = new TimeCalculator(context);
	}
}
