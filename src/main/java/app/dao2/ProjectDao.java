/*
 * Persists projects in the PROJECT table. Each project holds billing rates, two premium windows,
 * three-tier overtime for daily, weekly, biweekly and monthly periods, budget settings, and ids
 * linking it to other records. fromCursor turns a row selected with the 62-entry columns array
 * into a Project by position. findById, listAll and getProjects all query with that array, insert
 * writes every column except rowid, and updateRecentUsed changes one field. The reads return null
 * or an empty list when nothing matches.
 */
package app.dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.format.NumberFormatUtils;

import com.dormevo.time.bean.Project;

import app.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public final class ProjectDao extends DatabaseHelper {
  /**
   * Positions are a contract with fromCursor: 0 is the rowid as _id, 5 methodId, 42 clientId, 45
   * archive and 61 recentUsed. Inserting a name in the middle shifts every later read.
   */
  public static final String[] columns =
      {"rowid as _id", "name", "description", "price", "bonusRate", "methodId", "startTime",
          "endTime", "holidayRate", "premium1Rate", "premium1StartTime", "premium1EndTime",
          "premium1Week", "premium2Rate", "premium2StartTime", "premium2EndTime", "premium2Week",
          "otType", "dailyOtHr1", "dailyOtRate1", "dailyOtHr2", "dailyOtRate2", "dailyOtHr3",
          "dailyOtRate3", "weeklyOtHr1", "weeklyOtRate1", "weeklyOtHr2", "weeklyOtRate2",
          "weeklyOtHr3", "weeklyOtRate3", "biweeklyOtHr1", "biweeklyOtRate1", "biweeklyOtHr2",
          "biweeklyOtRate2", "biweeklyOtHr3", "biweeklyOtRate3", "monthlyOtHr1", "monthlyOtRate1",
          "monthlyOtHr2", "monthlyOtRate2", "monthlyOtHr3", "monthlyOtRate3", "clientId", "breaks",
          "rateType", "archive", "color", "tagIds", "workAdjustIds", "overTimeIdDaily",
          "overTimeIdWeekly", "overTimeIdBiweekly", "overTimeIdMonthly", "premiumHourIds",
          "budgetType", "budgetHour", "budgetFee", "budgetMonthlyReset",
          "budgetIncludeExpenseMileage", "fixedFee", "flatRate", "recentUsed"};

  public static Project fromCursor(Cursor cursor) {
    Project item = new Project();

    item.setId(cursor.getLong(0));
    item.setName(cursor.getString(1));
    item.setDescription(cursor.getString(2));
    item.setPrice(cursor.getFloat(3));
    item.setBonusRate(cursor.getFloat(4));
    // The methodId column feeds the round-method property, so the column name and the bean
    // property differ here and in insert.
    item.setRoundMethodId(cursor.getInt(5));
    item.setStartTime(cursor.getString(6));
    item.setEndTime(cursor.getString(7));
    item.setHolidayRate(cursor.getFloat(8));
    item.setPremium1Rate(cursor.getFloat(9));
    item.setPremium1StartTime(cursor.getString(10));
    item.setPremium1EndTime(cursor.getString(11));
    item.setPremium1Week(cursor.getString(12));
    item.setPremium2Rate(cursor.getFloat(13));
    item.setPremium2StartTime(cursor.getString(14));
    item.setPremium2EndTime(cursor.getString(15));
    item.setPremium2Week(cursor.getString(16));
    item.setOtType(cursor.getInt(17));
    // Each period has three tiers, each an hour threshold followed by its rate. Daily uses indices
    // 18 to 23, weekly 24 to 29, biweekly 30 to 35 and monthly 36 to 41.
    item.setDailyOtHr1(cursor.getFloat(18));
    item.setDailyOtRate1(cursor.getFloat(19));
    item.setDailyOtHr2(cursor.getFloat(20));
    item.setDailyOtRate2(cursor.getFloat(21));
    item.setDailyOtHr3(cursor.getFloat(22));
    item.setDailyOtRate3(cursor.getFloat(23));
    item.setWeeklyOtHr1(cursor.getFloat(24));
    item.setWeeklyOtRate1(cursor.getFloat(25));
    item.setWeeklyOtHr2(cursor.getFloat(26));
    item.setWeeklyOtRate2(cursor.getFloat(27));
    item.setWeeklyOtHr3(cursor.getFloat(28));
    item.setWeeklyOtRate3(cursor.getFloat(29));
    item.setBiweeklyOtHr1(cursor.getFloat(30));
    item.setBiweeklyOtRate1(cursor.getFloat(31));
    item.setBiweeklyOtHr2(cursor.getFloat(32));
    item.setBiweeklyOtRate2(cursor.getFloat(33));
    item.setBiweeklyOtHr3(cursor.getFloat(34));
    item.setBiweeklyOtRate3(cursor.getFloat(35));
    item.setMonthlyOtHr1(cursor.getFloat(36));
    item.setMonthlyOtRate1(cursor.getFloat(37));
    item.setMonthlyOtHr2(cursor.getFloat(38));
    item.setMonthlyOtRate2(cursor.getFloat(39));
    item.setMonthlyOtHr3(cursor.getFloat(40));
    item.setMonthlyOtRate3(cursor.getFloat(41));
    item.setClientId(cursor.getLong(42));
    item.setBreaks(cursor.getInt(43));
    // rateType is read as a short, unlike the int reads around it.
    item.setRateType(cursor.getShort(44));
    // archive is stored as an int and turned into a boolean through isNonZero, as are the two
    // budget flags at indices 57 and 58.
    item.setArchive(NumberFormatUtils.isNonZero(cursor.getInt(45)));
    item.setColor(cursor.getInt(46));
    item.setTagIds(cursor.getString(47));
    item.setWorkAdjustIds(cursor.getString(48));
    item.setOverTimeIdDaily(cursor.getLong(49));
    item.setOverTimeIdWeekly(cursor.getLong(50));
    item.setOverTimeIdBiweekly(cursor.getLong(51));
    item.setOverTimeIdMonthly(cursor.getLong(52));
    item.setPremiumHourIds(cursor.getString(53));
    item.setBudgetType(cursor.getInt(54));
    item.setBudgetHour(cursor.getInt(55));
    item.setBudgetFee(cursor.getFloat(56));
    item.setBudgetMonthlyReset(NumberFormatUtils.isNonZero(cursor.getInt(57)));
    item.setBudgetIncludeExpenseMileage(NumberFormatUtils.isNonZero(cursor.getInt(58)));
    item.setFixedFee(cursor.getFloat(59));
    item.setFlatRate(cursor.getFloat(60));
    item.setRecentUsed(cursor.getLong(61));

    return item;
  }

  public ProjectDao(SQLiteDatabase mDb) {
    super(mDb);
  }

  public final void insert(Project item) {
    // No id is written, so SQLite assigns the rowid. The order of the puts has no effect on the
    // row.
    ContentValues initValues = new ContentValues();
    initValues.put("name", item.getName());
    initValues.put("description", item.getDescription());
    initValues.put("color", item.getColor());
    initValues.put("price", item.getPrice());
    initValues.put("bonusRate", item.getBonusRate());
    initValues.put("methodId", item.getRoundMethodId());
    initValues.put("startTime", item.getStartTime());
    initValues.put("endTime", item.getEndTime());
    initValues.put("holidayRate", item.getHolidayRate());
    initValues.put("premium1Rate", item.getPremium1Rate());
    initValues.put("premium1StartTime", item.getPremium1StartTime());
    initValues.put("premium1EndTime", item.getPremium1EndTime());
    initValues.put("premium1Week", item.getPremium1Week());
    initValues.put("premium2Rate", item.getPremium2Rate());
    initValues.put("premium2StartTime", item.getPremium2StartTime());
    initValues.put("premium2EndTime", item.getPremium2EndTime());
    initValues.put("premium2Week", item.getPremium2Week());
    initValues.put("otType", item.getOtType());
    initValues.put("dailyOtHr1", item.getDailyOtHr1());
    initValues.put("dailyOtRate1", item.getDailyOtRate1());
    initValues.put("dailyOtHr2", item.getDailyOtHr2());
    initValues.put("dailyOtRate2", item.getDailyOtRate2());
    initValues.put("dailyOtHr3", item.getDailyOtHr3());
    initValues.put("dailyOtRate3", item.getDailyOtRate3());
    initValues.put("weeklyOtHr1", item.getWeeklyOtHr1());
    initValues.put("weeklyOtRate1", item.getWeeklyOtRate1());
    initValues.put("weeklyOtHr2", item.getWeeklyOtHr2());
    initValues.put("weeklyOtRate2", item.getWeeklyOtRate2());
    initValues.put("weeklyOtHr3", item.getWeeklyOtHr3());
    initValues.put("weeklyOtRate3", item.getWeeklyOtRate3());
    initValues.put("biweeklyOtHr1", item.getBiweeklyOtHr1());
    initValues.put("biweeklyOtRate1", item.getBiweeklyOtRate1());
    initValues.put("biweeklyOtHr2", item.getBiweeklyOtHr2());
    initValues.put("biweeklyOtRate2", item.getBiweeklyOtRate2());
    initValues.put("biweeklyOtHr3", item.getBiweeklyOtHr3());
    initValues.put("biweeklyOtRate3", item.getBiweeklyOtRate3());
    initValues.put("monthlyOtHr1", item.getMonthlyOtHr1());
    initValues.put("monthlyOtRate1", item.getMonthlyOtRate1());
    initValues.put("monthlyOtHr2", item.getMonthlyOtHr2());
    initValues.put("monthlyOtRate2", item.getMonthlyOtRate2());
    initValues.put("monthlyOtHr3", item.getMonthlyOtHr3());
    initValues.put("monthlyOtRate3", item.getMonthlyOtRate3());
    initValues.put("clientId", item.getClientId());
    initValues.put("breaks", item.getBreaks());
    initValues.put("rateType", item.getRateType());
    // Booleans such as archive and the two budget flags are put as booleans, and fromCursor reads
    // them back as ints through isNonZero.
    initValues.put("archive", item.isArchive());
    initValues.put("tagIds", item.getTagIds());
    initValues.put("workAdjustIds", item.getWorkAdjustIds());
    initValues.put("overTimeIdDaily", item.getOverTimeIdDaily());
    initValues.put("overTimeIdWeekly", item.getOverTimeIdWeekly());
    initValues.put("overTimeIdBiweekly", item.getOverTimeIdBiweekly());
    initValues.put("overTimeIdMonthly", item.getOverTimeIdMonthly());
    initValues.put("premiumHourIds", item.getPremiumHourIds());
    initValues.put("budgetType", item.getBudgetType());
    initValues.put("budgetHour", item.getBudgetHour());
    initValues.put("budgetFee", item.getBudgetFee());
    initValues.put("budgetMonthlyReset", item.isBudgetMonthlyReset());
    initValues.put("budgetIncludeExpenseMileage", item.isBudgetIncludeExpenseMileage());
    initValues.put("fixedFee", item.getFixedFee());
    initValues.put("flatRate", item.getFlatRate());
    initValues.put("recentUsed", item.getRecentUsed());
    
    // Unlike most inserts here, the returned rowid is not set on the item, so its id stays as the
    // caller left it.
    db.insert("PROJECT", null, initValues);
  }

  public final Project findById(long id) {
    // Matches on rowid, the same value fromCursor reads as the id at index 0.
    String where = com.google.android.gms.internal.measurement.e_2.c("rowid=", id);
    Cursor cursor = db.query(false, "PROJECT", columns, where, null, null, null, null, null);
    Project item = null;
    // Returns null when no project has that rowid.
    if (cursor.moveToFirst()) {
      item = fromCursor(cursor);
    }
    cursor.close();

    return item;
  }

  public final List<Project> listAll() {
    ArrayList<Project> items = new ArrayList<Project>();
    // SQLite's NOCASE folds only ASCII letters, so "alpha" sorts before "Beta". Archived projects
    // are included, unlike in getProjects.
    String orderBy = "name COLLATE NOCASE";
    Cursor cursor = db.query(false, "PROJECT", columns, null, null, null, null, orderBy, null);
    // An empty table gives an empty list.
    if (cursor.moveToFirst()) {
      do {
        Project item = fromCursor(cursor);
        items.add(item);
      } while (cursor.moveToNext());
    }

    cursor.close();
    return items;
  }
  
  /**
   * The active (not archived) projects, narrowed by where when it is not null, e.g.
   * "clientId = 3"; callers sort the result themselves.
   */
  public final ArrayList<Project> getProjects(String where) {
    ArrayList<Project> items = new ArrayList<Project>();
    // The caller's filter is wrapped in parentheses so an OR inside it cannot bypass the archive
    // check. For example, "clientId = 3 or clientId = 4" becomes "archive=0 and (clientId = 3 or
    // clientId = 4)". Without the parentheses, the second alternative would also match archived
    // rows.
    String selection = where == null ? "archive=0" : "archive=0 and (" + where + ")";
    Cursor cursor = db.query(false, "PROJECT", columns, selection, null, null, null, null, null);
    if (cursor.moveToFirst()) {
      do {
        items.add(fromCursor(cursor));
      } while (cursor.moveToNext());
    }
    cursor.close();
    return items;
  }

  public final void updateRecentUsed(long id,long time){
		ContentValues initValues = new ContentValues();
		// Only recentUsed is set, so the row's other columns keep their values.
		initValues.put("recentUsed", time);
		// The rowid is appended to the where text. If no row has that id, the update changes
		// nothing.
		String where = "rowid=" + id;
		db.update("PROJECT", initValues, where, null);
	}
}
