/*
 * Maps time entries between TIMES rows and Time beans. fromCursor reads a row queried with columns
 * by position, and toValues builds the values for the stored columns. save, update,
 * updateClientName, delete and findById run these against the db inherited from DatabaseHelper.
 * The bean's separate dates and times are split from, and joined into, date1 and date2 here. save
 * must run before an entry's expenses, mileages and breaks are stored, because they are linked to
 * it by the rowid that save writes back.
 */
package app.dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseHelper;
import app.format.NumberFormatUtils;
import app.util.DateCalculator;

import com.dormevo.time.bean.Time;

/**
 * Reads and writes time entries in TIMES, keyed by rowid. date1 and date2 each hold a date and a
 * time joined by one space.
 */
public final class TimeRepository extends DatabaseHelper {
	/**
	 * fromCursor reads by position. The invoice copy reads INVOICE_TIME_TIME with this list less
	 * the columns from rateType on, so indexes 0 to 26 must stay as they are.
	 */
	public static final String[] columns = {"rowid as _id", "clientName", "project", "projectName",
			"notes", "remark", "amountPerhour", "bonusRate", "date1", "date2", "breaks", "working",
			"overTime", "overTimeAmount", "bonusAmount", "amount", "expenseAmount", "mileageAmount",
			"mileage", "methodId", "status", "nonBillable", "hasExpense", "hasMileage", "hasBreak",
			"tagIds", "workAdjustIds", "rateType", "flatRate", "holidayRate", "overTimeIdDaily",
			"overTimeIdWeekly", "overTimeIdBiweekly", "overTimeIdMonthly", "premiumHourIds",
			"workAmount", "billableExpense", "billableMileage", "location"};
	/**
	 * COLUMNS and timeColumns point to the same array as columns, not to copies, so any change to
	 * one is seen through all three names.
	 */
	public static final String[] COLUMNS = columns;
	public static final String[] timeColumns = columns;

	public TimeRepository(SQLiteDatabase db) {
		super(db);
	}

	/**
	 * Expects a cursor positioned on a row of a query that used columns in this order; index 0 is
	 * the rowid under its _id alias.
	 */
	public static Time fromCursor(Cursor cursor) {
		Time time = new Time();
		time.setId(cursor.getLong(0));
		time.setClientName(cursor.getString(1));
		time.setProjectId(cursor.getLong(2));
		time.setProjectName(cursor.getString(3));
		time.setNotes(cursor.getString(4));
		time.setRemark(cursor.getString(5));
		time.setHourRate(cursor.getDouble(6));
		time.setBonusRate(cursor.getDouble(7));
		// Each combined value is split into its date part and its time part, the reverse of the
		// join in toValues.
		String dateTime1 = cursor.getString(8);
		String dateTime2 = cursor.getString(9);
		time.setDate1(DateCalculator.extractDate(dateTime1));
		time.setTime1(DateCalculator.extractTime(dateTime1));
		time.setDate2(DateCalculator.extractDate(dateTime2));
		time.setTime2(DateCalculator.extractTime(dateTime2));
		time.setBreaks(cursor.getInt(10));
		time.setWorking(cursor.getInt(11));
		time.setOverTimeHour(cursor.getInt(12));
		time.setOverTimeAmount(cursor.getDouble(13));
		time.setBonusAmount(cursor.getDouble(14));
		time.setAmount(cursor.getDouble(15));
		time.setExpenseAmount(cursor.getDouble(16));
		time.setMileageAmount(cursor.getDouble(17));
		time.setMileage(cursor.getDouble(18));
		time.setRoundMethodId(cursor.getInt(19));
		time.setStatus(cursor.getInt(20));
		// These flag columns hold integers and are turned into booleans through
		// NumberFormatUtils.isNonZero.
		time.setNonBillable(NumberFormatUtils.isNonZero(cursor.getInt(21)));
		time.setHasExpense(NumberFormatUtils.isNonZero(cursor.getInt(22)));
		time.setHasMileage(NumberFormatUtils.isNonZero(cursor.getInt(23)));
		time.setHasBreak(NumberFormatUtils.isNonZero(cursor.getInt(24)));
		time.setTagIds(cursor.getString(25));
		time.setWorkAdjustIds(cursor.getString(26));
		time.setRateType(cursor.getShort(27));
		time.setFlatRate(cursor.getDouble(28));
		time.setHolidayRate(cursor.getFloat(29));
		time.setOverTimeIdDaily(cursor.getLong(30));
		time.setOverTimeIdWeekly(cursor.getLong(31));
		time.setOverTimeIdBiweekly(cursor.getLong(32));
		time.setOverTimeIdMonthly(cursor.getLong(33));
		time.setPremiumHourIds(cursor.getString(34));
		time.setWorkAmount(cursor.getDouble(35));
		time.setBillableExpense(cursor.getDouble(36));
		time.setBillableMileage(cursor.getDouble(37));
		time.setLocation(cursor.getString(38));
		return time;
	}

	/**
	 * The same mapping as fromCursor, under the name other callers use.
	 */
	public static Time read(Cursor cursor) {
		return fromCursor(cursor);
	}

	/**
	 * Every stored column of the entry except its rowid.
	 */
	public static ContentValues toValues(Time time) {
		// The rowid is left out, so the same values serve both the insert in save and the update
		// in update, which picks its row by rowid in the where clause instead.
		ContentValues values = new ContentValues();
		values.put("clientName", time.getClientName());
		values.put("clientId", time.getClientId());
		values.put("projectName", time.getProjectName());
		values.put("project", time.getProjectId());
		values.put("notes", time.getNotes());
		values.put("remark", time.getRemark());
		values.put("rateType", time.getRateType());
		values.put("amountPerhour", time.getHourRate());
		values.put("flatRate", time.getFlatRate());
		values.put("bonusRate", time.getBonusRate());
		values.put("holidayRate", time.getHolidayRate());
		// The date and the time are joined with one space between them, the form fromCursor splits
		// apart again.
		values.put("date1", time.getDate1() + " " + time.getTime1());
		values.put("date2", time.getDate2() + " " + time.getTime2());
		values.put("breaks", time.getBreaks());
		values.put("working", time.getWorking());
		values.put("overTime", time.getOverTimeHour());
		values.put("overTimeAmount", time.getOverTimeAmount());
		values.put("bonusAmount", time.getBonusAmount());
		values.put("amount", time.getAmount());
		values.put("expenseAmount", time.getExpenseAmount());
		values.put("mileageAmount", time.getMileageAmount());
		values.put("mileage", time.getMileage());
		values.put("methodId", time.getRoundMethodId());
		values.put("status", time.getStatus());
		values.put("nonBillable", time.isNonBillable());
		values.put("hasExpense", time.isHasExpense());
		values.put("hasMileage", time.isHasMileage());
		values.put("hasBreak", time.isHasBreak());
		values.put("tagIds", time.getTagIds());
		values.put("workAdjustIds", time.getWorkAdjustIds());
		values.put("overTimeIdDaily", time.getOverTimeIdDaily());
		values.put("overTimeIdWeekly", time.getOverTimeIdWeekly());
		values.put("overTimeIdBiweekly", time.getOverTimeIdBiweekly());
		values.put("overTimeIdMonthly", time.getOverTimeIdMonthly());
		values.put("premiumHourIds", time.getPremiumHourIds());
		values.put("workAmount", time.getWorkAmount());
		values.put("billableExpense", time.getBillableExpense());
		values.put("billableMileage", time.getBillableMileage());
		values.put("location", time.getLocation());
		return values;
	}

	/**
	 * Inserts the entry as a new row and writes the new rowid back into it, so its expenses,
	 * mileages and breaks can be stored under that id.
	 */
	public final void save(Time time) {
		// SQLiteDatabase.insert returns the new rowid, or -1 if the insert fails; either value is
		// written into the bean as it is.
		long id = db.insert("TIMES", null, toValues(time));
		time.setId(id);
	}

	/**
	 * The same as save, under the name other callers use.
	 */
	public final void saveTime(Time time) {
		save(time);
	}

	/**
	 * Matches the row by the entry's id; an id that matches no row leaves the table unchanged.
	 */
	public final void update(Time time) {
		db.update("TIMES", toValues(time), "rowid=?", new String[]{String.valueOf(time.getId())});
	}

	/**
	 * Renames the client of one entry; TIMES keeps the client by name only.
	 */
	public final void updateClientName(String name, long id, long clientId) {
		// Only clientName and clientId are written; every other column of the row keeps its value.
		ContentValues values = new ContentValues();
		values.put("clientName", name);
		values.put("clientId", clientId);
		db.update("TIMES", values, "rowid=?", new String[]{String.valueOf(id)});
	}

	/**
	 * Deletes the entry together with its expenses, mileages and breaks.
	 */
	public final void delete(long id) {
		// One argument array serves all four deletes. The detail rows are removed by timeId before
		// the TIMES row itself is removed by rowid.
		String[] args = {String.valueOf(id)};
		db.delete("EXPENSE", "timeId=?", args);
		db.delete("MILEAGE", "timeId=?", args);
		db.delete("TIME_BREAK", "timeId=?", args);
		db.delete("TIMES", "rowid=?", args);
	}

	/**
	 * Returns null when no entry has this id.
	 */
	public final Time findById(long id) {
		// Selecting by rowid yields at most one row, so only the first row is read.
		Cursor cursor = db.query(false, "TIMES", columns, "rowid=?", new String[]{String.valueOf(id)},
				null, null, null, null);
		Time time = null;
		if (cursor.moveToFirst()) {
			time = fromCursor(cursor);
		}
		cursor.close();
		return time;
	}
}
