/*
 * Reads, totals and prices the time entries kept in the TIMES table. Queries build Time lists with
 * project and client display data, and sum working or over time minutes for a date range or for a
 * client and project. calculateAmounts prices one entry: working minutes after breaks and
 * rounding, an hourly amount with bonus and paid breaks, then work adjustments, holiday pay,
 * premium hours or period over time, where the first to take effect shuts off the later ones, and
 * last the expense and mileage totals. add and update store an entry and its expenses and mileages
 * unchanged, so computed fields are stored only if calculateAmounts ran first.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.date.DateUtils;
import app.date.MiscUtils;
import app.dao2.BreakTable;
import app.dao2.ClientDao;
import app.dao2.ExpenseDao;
import app.dao2.HolidayDetailDao;
import app.dao2.HolidayMasterDao;
import app.dao2.MileageDao;
import app.dao2.OverTimeDao;
import app.dao2.PremiumHourDao;
import app.dao2.ProjectDao;
import app.dao2.TimeRepository;
import app.dao2.WorkAdjustCursorMapper;
import app.export.PreferenceStore;
import app.format.PeriodHelper;
import app.format.DecimalMath;
import app.util.ArrayUtils;

import com.dormevo.finance.library.bean.HolidayMaster;
import com.dormevo.time.bean.ChartPieData;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.OverTime;
import com.dormevo.time.bean.PremiumHour;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;
import com.dormevo.time.bean.WorkAdjust;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds one DAO per table it reads or writes, all taken from the shared database session, plus
 * fields that the query methods overwrite with their latest result.
 */
public final class TimeCalculator extends BaseDao {

    public Time currentTime;
    /**
     * List returned by the most recent loadTimes call.
     */
    public List<Time> times;
    /**
     * Result of the most recent sumWorking or sumOverTime call; calculateAmounts calls both in
     * turn, so after a period over time lookup it holds the over time sum.
     */
    public int sum;
    public double totalAmount;

    public final ProjectDao projectRepo;
    public final ClientDao clientRepo;
    public final TimeRepository timeRepo;
    public final ExpenseDao expenseRepo;
    public final MileageDao mileageRepo;
    public final BreakTable settingsRepo;
    public final HolidayMasterDao holidayRepo;
    public final HolidayDetailDao holidayDayRepo;
    public final WorkAdjustCursorMapper workAdjustRepo;
    public final OverTimeDao overTimeRepo;
    public final PremiumHourDao premiumHourRepo;

    public boolean loaded;

    public List<ChartPieData>[] pieDataLists;

    /**
     * The database, settings and context used throughout this class are inherited and become
     * usable once super(context) has run.
     */
    public TimeCalculator(Context context) {
        super(context);
        // DAOs are created lazily and shared through the database session
        if (database.timeRepository == null) {
            database.timeRepository = new TimeRepository(database.getDatabase());
        }
        timeRepo = database.timeRepository;
        if (database.projectDao == null) {
            database.projectDao = new ProjectDao(database.getDatabase());
        }
        projectRepo = database.projectDao;
        // The client and holiday detail DAOs come from session getters rather than from the null
        // check used for the other DAOs.
        clientRepo = database.getClientDao();
        if (database.expenseDao == null) {
            database.expenseDao = new ExpenseDao(database.getDatabase());
        }
        expenseRepo = database.expenseDao;
        if (database.mileageDao == null) {
            database.mileageDao = new MileageDao(database.getDatabase());
        }
        mileageRepo = database.mileageDao;
        if (database.breakTable == null) {
            database.breakTable = new BreakTable(database.getDatabase());
        }
        settingsRepo = database.breakTable;
        if (database.holidayMasterDao == null) {
            database.holidayMasterDao = new HolidayMasterDao(database.getDatabase());
        }
        holidayRepo = database.holidayMasterDao;
        holidayDayRepo = database.getHolidayDetailDao();
        if (database.workAdjustCursorMapper == null) {
            database.workAdjustCursorMapper = new WorkAdjustCursorMapper(database.getDatabase());
        }
        workAdjustRepo = database.workAdjustCursorMapper;
        if (database.overTimeDao == null) {
            database.overTimeDao = new OverTimeDao(database.getDatabase());
        }
        overTimeRepo = database.overTimeDao;
        if (database.premiumHourDao == null) {
            database.premiumHourDao = new PremiumHourDao(database.getDatabase());
        }
        premiumHourRepo = database.premiumHourDao;
    }

    /**
     * Every row of the given table (PROJECT or CLIENT) as a pie entry with its rowid, the name read
     * from nameColumn and its color; the amounts start at zero.
     */
    public final List<ChartPieData> loadPieData(String table, String nameColumn) {
        List<ChartPieData> list = new ArrayList<>();
        // Columns are read by position, so the projection must stay in the order rowid, name,
        // color; table and nameColumn go into the query as given.
        Cursor cursor = timeRepo.db.query(table, new String[]{"rowid", nameColumn, "color"}, null, null, null, null, null);
        // An empty table gives an empty list, because moveToFirst fails and the loop is skipped.
        if (cursor.moveToFirst()) {
            do {
                ChartPieData data = new ChartPieData();
                data.setId(cursor.getLong(0));
                data.setName(cursor.getString(1));
                data.setColor(cursor.getInt(2));
                list.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Without arguments, any values in the where clause must be written inline; a null where
     * returns every entry, in the given sort order.
     */
    public final List<Time> loadTimes(String where, String sort) {
        return loadTimes(where, null, sort);
    }

    /** As loadTimes(where, sort), with the where clause's ? marks filled from whereArgs. */
    public final List<Time> loadTimes(String where, String[] whereArgs, String sort) {
        List<Time> list = new ArrayList<>();
        Cursor cursor = timeRepo.db.query(false, "TIMES", TimeRepository.COLUMNS, where, whereArgs, null, null, sort, null);
        if (cursor.moveToFirst()) {
            do {
                list.add(TimeRepository.fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The field is set before the enrichment loop, but it refers to the same list object, so
        // the project and client data filled in below also show through times.
        times = list;
        // Enrichment costs one project lookup for each entry with a non-zero project id and one
        // client lookup for each entry with a client name; entries with project id 0 get no
        // project data here.
        for (Time o : list) {
            if (o.getProjectId() != 0) {
                Project pr = projectRepo.findById(o.getProjectId());
                if (pr != null) {
                    o.setProjectName(pr.getName());
                    o.setProjectColor(pr.getColor());
                    // Copying the round method id gives the entry the value that calculateAmounts
                    // reads when it aligns working minutes.
                    o.setRoundMethodId(pr.getRoundMethodId());
                }
            }
            if (!TextUtils.isEmpty(o.getClientName())) {
                // Clients are matched by the entry's client name; a name that finds no client
                // leaves the client color unset.
                Client c = clientRepo.loadClientByName(o.getClientName());
                if (c != null) {
                    o.setClientColor(c.getColor());
                }
            }
        }
        return times;
    }

    public final int sumWorking(String where) {
        // where is appended after "where" as it stands, so it must be a complete SQLite condition
        // with its values inline; calculateAmounts builds such strings for period over time.
        Cursor cursor = timeRepo.db.rawQuery("select sum(working) from TIMES where " + where, null);
        int result = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        sum = result;
        return sum;
    }

    public final int sumOverTime(String where) {
        // Same as sumWorking, but over the overTime column; calculateAmounts passes this result to
        // the over time rules as the earlier over time minutes.
        Cursor cursor = timeRepo.db.rawQuery("select sum(overTime) from TIMES where " + where, null);
        int result = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        sum = result;
        return sum;
    }

    /**
     * Working plus over time minutes of the entries that start on startDate to endDate
     * ("yyyy-MM-dd"), both days included.
     */
    public final int getTotalTimeBetween(String startDate, String endDate) {
        // total() gives 0.0 rather than NULL when no row matches, and getInt drops any fraction.
        // The bounds compare as text, so "endDate 24:00" lies above every "HH:mm" start on
        // endDate; a start at 23:59 on endDate is still included.
        Cursor cursor = timeRepo.db.rawQuery("select total(working) + total(overTime) from TIMES where date1>=? and date1<=?",
                new String[]{startDate + " 00:00", endDate + " 24:00"});
        int result = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return result;
    }

    /**
     * Working minutes of the client's and project's entries other than excludeId that start from
     * start up to (not including) end, both "yyyy-MM-dd HH:mm".
     */
    public final int getWorkingMinutes(long excludeId, String start, String end, String clientName, String projectName) {
        return sumMinutes("working", excludeId, start, end, clientName, projectName);
    }

    /**
     * Same entries as getWorkingMinutes; their over time minutes (holiday and over time work).
     */
    public final int getOtherMinutes(long excludeId, String start, String end, String clientName, String projectName) {
        return sumMinutes("overTime", excludeId, start, end, clientName, projectName);
    }

    private int sumMinutes(String column, long excludeId, String start, String end, String clientName, String projectName) {
        // column is concatenated into the SQL and only receives "working" or "overTime" from the
        // two callers; the other values are bound as arguments. The text comparison of date1 with
        // start and end relies on both using the zero-padded "yyyy-MM-dd HH:mm" form.
        Cursor cursor = timeRepo.db.rawQuery("select total(" + column + ") from TIMES where rowid!=? and date1>=? and date1<?"
                        + " and clientName=? and projectName=?",
                new String[]{String.valueOf(excludeId), start, end, clientName, projectName});
        int result = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return result;
    }

    /**
     * Stores a new entry as it is (no recalculation) with its expenses and mileages, in one
     * transaction.
     */
    public final void add(Time time, List<Expense> expenses, List<Mileage> mileages) {
        // If any save or insert throws, setTransactionSuccessful is skipped and endTransaction
        // rolls everything back, so no entry is stored without its expenses and mileages.
        timeRepo.db.beginTransaction();
        try {
            timeRepo.save(time);
            // Expenses and mileages are linked through time.getId() read after save, so save must
            // have given a new entry its id by this point.
            expenseRepo.insertExpenses(time.getId(), expenses);
            mileageRepo.insertAll(time.getId(), mileages);
            timeRepo.db.setTransactionSuccessful();
        } finally {
            timeRepo.db.endTransaction();
        }
    }

    /**
     * Rewrites an entry as it is (no recalculation) and replaces its expenses and mileages with
     * the given lists, in one transaction.
     */
    public final void update(Time time, List<Expense> expenses, List<Mileage> mileages) {
        // Deleting by timeId and then inserting the given lists means that any expense or mileage
        // left out of the lists is removed from the database.
        String[] args = {String.valueOf(time.getId())};
        timeRepo.db.beginTransaction();
        try {
            timeRepo.update(time);
            expenseRepo.db.delete("EXPENSE", "timeId=?", args);
            expenseRepo.insertExpenses(time.getId(), expenses);
            mileageRepo.db.delete("MILEAGE", "timeId=?", args);
            mileageRepo.insertAll(time.getId(), mileages);
            timeRepo.db.setTransactionSuccessful();
        } finally {
            timeRepo.db.endTransaction();
        }
    }

    /**
     * Calculates the working time and amounts of a time entry, and updates its expenses and mileages.
     *
     * @param time     time entry
     * @param expenses expense entries
     * @param mileages mileage entries
     * @param breaks   break entries
     */
    public static void calculateAmounts(TimeCalculator rc, Time time, List<Expense> expenses, List<Mileage> mileages, List<TimeBreak> breaks) {
        // Gross minutes run from the start date and time to the end date and time; the break
        // minutes stored on the entry are subtracted before the round method aligns the result.
        // For example, 09:00 to 17:30 with 30 break minutes gives 480 before alignment.
        int duration = DateUtils.minutesBetweenDateTimes(time.getDate1(), time.getTime1(), time.getDate2(), time.getTime2());
        time.setWorking(MiscUtils.alignMinutes(duration - time.getBreaks(), time.getRoundMethodId()));
        // The entry's project must exist, since its fields are read directly here and again in the
        // over time step.
        Project project = rc.projectRepo.findById(time.getProjectId());
        time.setHolidayRate(project.getHolidayRate());
        time.setPremiumHourIds(project.getPremiumHourIds());
        double amount = 0;
        double mileageAmount = 0;
        double expenseAmount = 0;
        double billableExpense = 0;
        double billableMileage = 0;
        double mileage = 0;
        // Cleared by any work adjustment row, by a holiday match or by premium minutes; while it
        // stays true, the later pricing steps still run.
        boolean overTimeApply = true;
        // flat rates: no hourly amounts, rate type 1 takes the flat rate as amount
        if (time.getRateType() == 1 || time.getRateType() == 2
                || time.getRateType() == 3) {
            // Flat rate types clear every hourly and over time field, so no value from an earlier
            // hourly calculation remains; types 2 and 3 end with an amount of 0.
            time.setAmount(0);
            time.setHourRate(0);
            time.setOverTimeHour(0);
            time.setBonusRate(0);
            time.setHolidayRate(0);
            time.setOverTimeAmount(0);
            time.setBonusAmount(0);
            time.setPremiumHourIds("");
            time.setOverTimeIdDaily(0);
            time.setOverTimeIdWeekly(0);
            time.setOverTimeIdBiweekly(0);
            time.setOverTimeIdMonthly(0);
            if (time.getRateType() == 1) {
                time.setAmount(time.getFlatRate());
            }
        } else if (time.getRateType() == 0) {
            time.setFlatRate(0);
            double feeFreeBreak = 0;
            // Only breaks marked paid are billed, each at the entry's hour rate; at 20 per hour a
            // 30 minute paid break adds 10.
            for (TimeBreak b : breaks) {
                if (b.isHasPaid()) {
                    b.setRate(time.getHourRate());
                    b.setAmount(DecimalMath.round((b.getRate() * (double) b.getDuration() / 60)));
                    feeFreeBreak += b.getAmount();
                }
            }
            // Hourly amount plus the per-hour bonus plus paid breaks, rounded once at the end. At
            // 20 per hour with 480 minutes, a bonus rate of 2 and the paid break above: 160 + 16 +
            // 10 = 186.
            amount = time.getHourRate() * (double) time.getWorking() / 60;
            //bonus for each entry
            if (time.getBonusRate() != 0) {
                time.setBonusAmount(DecimalMath.round(time.getBonusRate() * (double) time.getWorking() / 60));
            } else {
                time.setBonusAmount(0);
            }
            amount = DecimalMath.round(amount + time.getBonusAmount() + feeFreeBreak);
            time.setAmount(amount);
            //reset all over time related attributes
            time.setOverTimeHour(0);
            time.setOverTimeAmount(0);
            // Adjustments are read in type, then adjustType order, so every hour adjustment runs
            // before any income adjustment, and income changes apply to the amount that the hour
            // changes left.
            if (!TextUtils.isEmpty(time.getWorkAdjustIds())) {
                String ids = ArrayUtils.toIdList(time.getWorkAdjustIds());
                List<WorkAdjust> adjustList = new ArrayList<>();
                Cursor cursor = rc.workAdjustRepo.db.query(false, "WORK_ADJUST", WorkAdjustCursorMapper.COLUMNS,
                        "rowid in(" + ids + ")", null, null, null, "type, adjustType", null);
                if (cursor.moveToFirst()) {
                    do {
                        adjustList.add(WorkAdjustCursorMapper.fromCursor(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                for (WorkAdjust wa : adjustList) {
                    // Type 0 changes working minutes; any other type changes only the amount.
                    if (wa.getType() == 0) {
                        // hours
                        if (wa.getAdjustType() == 0) {
                            // fixed working hours
                            time.setWorking((int) wa.getAdjustValue());
                        } else if (wa.getAdjustType() == 1) {
                            // add for working hours
                            time.setWorking(time.getWorking() + (int) wa.getAdjustValue());
                        } else if (wa.getAdjustType() == 2) {
                            time.setWorking(time.getWorking() - (int) wa.getAdjustValue());
                        } else {
                            // use working hours multiple percentage
                            time.setWorking((int) (time.getWorking() * wa.getAdjustValue() / 100));
                        }
                        time.setOverTimeHour(0);
                        time.setOverTimeAmount(0);
                        // Each hour adjustment reprices the entry from the hour rate and working
                        // minutes alone, so the bonus and paid break amounts computed above are no
                        // longer part of the amount. With 480 minutes and a 90 percent adjustment,
                        // working becomes 432, and at 20 per hour the amount becomes 144.
                        time.setAmount(time.getHourRate() * (double) time.getWorking() / 60);
                    } else {
                        // income
                        if (wa.getAdjustType() == 0) {
                            // Income adjustments keep working minutes as any hour adjustment left
                            // them.
                            time.setAmount(wa.getAdjustValue());
                        } else if (wa.getAdjustType() == 1) {
                            time.setAmount(time.getAmount() + wa.getAdjustValue());
                        } else if (wa.getAdjustType() == 2) {
                            time.setAmount(time.getAmount() - wa.getAdjustValue());
                        } else {
                            // The percentage form scales the amount and leaves it unrounded: 186
                            // at 110 becomes 204.6.
                            time.setAmount(time.getAmount() * wa.getAdjustValue() / 100);
                        }
                        time.setOverTimeHour(0);
                        time.setOverTimeAmount(0);
                    }
                    // Any adjustment row found turns off holiday, premium and over time pricing;
                    // ids that match no row leave the list empty, and pricing continues.
                    overTimeApply = false;
                }
            }
            if (overTimeApply) {
                // on a holiday the whole working time is billed as over time at the project's holiday rate
                if (time.getHolidayRate() > 0) {
                    // Holiday pricing needs holidays enabled in settings, a holiday master for
                    // date1's year with the configured region and language code, and a holiday
                    // detail row for date1 itself; a miss at any step leaves the entry to the
                    // premium and over time steps.
                    PreferenceStore setting = rc.settings;
                    if (setting.isHolidayEnabled()) {
                        String region = setting.getHolidayRegion();
                        String language = MiscUtils.languageCode(setting.getLanguage());
                        int year = DateUtils.getYear(time.getDate1());
                        HolidayMaster master = rc.holidayRepo.loadHolidayMaster(year, region, language);
                        if (master != null) {
                            long masterId = master.getId();
                            String date = time.getDate1();
                            if (rc.holidayDayRepo.loadHolidayDetail(masterId, date) != null) {
                                int totalMinute = time.getWorking();
                                // The holiday rate is a percentage of the hour rate over all
                                // working minutes: rate 200, 480 minutes and 20 per hour give 200
                                // × 480 = 96000, then 20 × 96000 / 60 / 100 = 320. The amount
                                // becomes that plus the bonus, without the paid break amounts.
                                double all = time.getHolidayRate() * totalMinute;
                                time.setWorking(0);
                                time.setOverTimeHour(totalMinute);
                                time.setOverTimeAmount(DecimalMath.round((time.getHourRate() * all / 60) / 100));
                                time.setAmount(time.getOverTimeAmount() + time.getBonusAmount());
                                overTimeApply = false;
                            }
                        }
                    }
                }
            }


            // Premium hours are read in start time order. Each applyPremiumHour call adds to the
            // over time minutes and amount and lowers working, so later premium hours see only the
            // working minutes that earlier ones left.
            if (overTimeApply && !TextUtils.isEmpty(time.getPremiumHourIds())) {
                String ids = ArrayUtils.toIdList(time.getPremiumHourIds());
                List<PremiumHour> premiumHourList = new ArrayList<>();
                Cursor cursor = rc.premiumHourRepo.db.query(false, "PREMIUM_HOUR", PremiumHourDao.columns,
                        "rowid in(" + ids + ")", null, null, null, "startTime", null);
                if (cursor.moveToFirst()) {
                    do {
                        premiumHourList.add(PremiumHourDao.fromCursor(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                for (PremiumHour premiumHour : premiumHourList) {
                    String dayOfWeek = premiumHour.getWeek();
                    String startTime = premiumHour.getStartTime();
                    String endTime = premiumHour.getEndTime();
                    String temp_day = null;
                    String temp_start = null;
                    String temp_end = null;
                    // An end of "00:00" or "23:59" means end of day; "24:00" sorts after every
                    // other "HH:mm" in the text comparisons below, so the range reaches midnight.
                    if (endTime.equals("00:00") || endTime.equals("23:59")) {
                        endTime = "24:00";
                    }

                    String workDay1 = time.getDate1();
                    // An end before the start marks a range that crosses midnight, such as 22:00
                    // to 06:00. It is split into 22:00 to 24:00 on the work day and 00:00 to 06:00
                    // on the following day, which the temp values hold.
                    if (endTime.compareTo(startTime) < 0) {
                        //over night
                        temp_day = DateUtils.tomorrow(workDay1);
                        temp_start = "00:00";
                        temp_end = endTime;
                        endTime = "24:00";
                    }

                    String wTime1 = time.getTime1();
                    String wTime2 = time.getTime2();
                    String workDay2 = null;
                    String nextDayTime2 = null;
                    // An entry whose end time is earlier on the clock than its start is taken to
                    // run past midnight: 20:00 to 02:00 becomes 20:00 to 24:00 on date1 and 00:00
                    // to 02:00 on the next day. Only the times are compared here.
                    if (time.getTime2().compareTo(time.getTime1()) < 0) {
                        //over midnight
                        workDay2 = DateUtils.tomorrow(workDay1);
                        nextDayTime2 = time.getTime2();
                        wTime2 = "24:00";
                    }

                    // Calendar.DAY_OF_WEEK gives 1 for Sunday through 7 for Saturday, and the
                    // premium's week text is searched for that digit. If either day the entry
                    // touches is listed, every applicable part below is priced, whichever day
                    // matched.
                    String days = "" + DateUtils.toCalendar(workDay1).get(Calendar.DAY_OF_WEEK);
                    String days2 = null;
                    if (!TextUtils.isEmpty(workDay2)) {
                        days2 = "" + DateUtils.toCalendar(workDay2).get(Calendar.DAY_OF_WEEK);
                    }

                    // Up to four overlaps are priced, each work part against each premium part,
                    // and each call compares "HH:mm" times within a single day.
                    if (dayOfWeek.contains(days) || (!TextUtils.isEmpty(days2) && dayOfWeek.contains(days2))) {
                        //work on day 1 within the premium range on day 1
                        applyPremiumHour(time, premiumHour, wTime1, wTime2, startTime, endTime);
                        //work on day 1 within the overnight part of the premium range
                        if (!TextUtils.isEmpty(temp_day)) {
                            applyPremiumHour(time, premiumHour, wTime1, wTime2, temp_start, temp_end);
                        }

                        //work on day 2 within the premium range
                        if (!TextUtils.isEmpty(workDay2)) {
                            applyPremiumHour(time, premiumHour, "00:00", nextDayTime2, startTime, endTime);
                        }
                        //work on day 2 within the overnight part of the premium range
                        if (!TextUtils.isEmpty(temp_day) && !TextUtils.isEmpty(workDay2)) {
                            if (workDay2.equals(temp_day)) {
                                applyPremiumHour(time, premiumHour, "00:00", nextDayTime2, temp_start, temp_end);
                            }

                        }
                    }
                }
                // Only premium minutes actually found stop the period over time step; premium
                // hours that do not overlap the entry leave over time pricing on.
                if (time.getOverTimeHour() > 0)
                    overTimeApply = false;
            }
            if (overTimeApply) {

                //first check if any active over time rate which apply to this time
                long parentJobId = 0;
                // The project's daily, weekly, biweekly and monthly over time ids are tried in
                // that order, and the first non-zero one is used, so at most one over time rule
                // applies to an entry.
                if (project.getOverTimeIdDaily() != 0) {
                    parentJobId = project.getOverTimeIdDaily();
                } else if (project.getOverTimeIdWeekly() != 0) {
                    parentJobId = project.getOverTimeIdWeekly();
                } else if (project.getOverTimeIdBiweekly() != 0) {
                    parentJobId = project.getOverTimeIdBiweekly();
                } else if (project.getOverTimeIdMonthly() != 0) {
                    parentJobId = project.getOverTimeIdMonthly();
                }
                // The rowid is concatenated into the query; when no row matches, the entry keeps
                // the hourly pricing from above.
                Cursor cursor = rc.overTimeRepo.db.query(false, "OVER_TIME", OverTimeDao.columns,
                        "rowid=" + parentJobId, null, null, null, null, null);
                OverTime overTime;
                if (cursor.moveToFirst()) {
                    overTime = OverTimeDao.fromCursor(cursor);
                } else {
                    overTime = null;
                }
                cursor.close();
                if (overTime != null) {
                    String where;
                    // Each type sums this project's other entries from a period start up to this
                    // entry's start, leaving out the entry itself, and hands their working and
                    // over time minutes to applyTripleOverTime. Type 1 starts at midnight of
                    // date1; types 2, 3 and 4 take their start from PeriodHelper.getPeriodStart
                    // with codes 3, 5 and 2.
                    if (overTime.getType() == 1) {
                        where = " rowid!=" + time.getId()
                                + " and date1>='" + time.getDate1() + " 00:00"
                                + "' and date1<'" + time.getDate1() + " " + time.getTime1()
                                + "' and project=" + time.getProjectId();
                        // Java evaluates the arguments left to right, so sumWorking runs before
                        // sumOverTime, and both overwrite sum.
                        applyTripleOverTime(
                                rc.sumWorking(where), rc.sumOverTime(where), overTime, time);
                    } else if (overTime.getType() == 2) {
                        where = " rowid!=" + time.getId()
                                + " and date1>='" + PeriodHelper.getPeriodStart(rc.context, 3, time.getDate1()) + " 00:00"
                                + "' and date1<'" + time.getDate1() + " " + time.getTime1()
                                + "' and project=" + time.getProjectId();
                        applyTripleOverTime(
                                rc.sumWorking(where), rc.sumOverTime(where), overTime, time);
                    } else if (overTime.getType() == 3) {
                        where = " rowid!=" + time.getId()
                                + " and date1>='" + PeriodHelper.getPeriodStart(rc.context, 5, time.getDate1()) + " 00:00"
                                + "' and date1<'" + time.getDate1() + " " + time.getTime1()
                                + "' and project=" + time.getProjectId();
                        applyTripleOverTime(
                                rc.sumWorking(where), rc.sumOverTime(where), overTime, time);
                    } else if (overTime.getType() == 4) {
                        where = " rowid!=" + time.getId()
                                + " and date1>='" + PeriodHelper.getPeriodStart(rc.context, 2, time.getDate1()) + " 00:00"
                                + "' and date1<'" + time.getDate1() + " " + time.getTime1()
                                + "' and project=" + time.getProjectId();
                        applyTripleOverTime(
                                rc.sumWorking(where), rc.sumOverTime(where), overTime, time);
                    }
                }

            }
        }
        // for each expense entry
        for (Expense exp : expenses) {
            // Expenses and mileages take the entry's start date and time, so they follow the entry
            // when its start changes.
            exp.setExpenseDate(time.getDate1());
            exp.setExpenseTime(time.getTime1());
            if (exp.getAmountType() == 1) {
                // Percent expenses are priced from the final entry amount, after any adjustment,
                // holiday, premium or over time step. Passing the float through its decimal text
                // into BigDecimal makes HALF_UP rounding to DecimalMath.scale start from that
                // text: 320 at 10 percent gives 32.0.
                float percentAmount = (float) (time.getAmount() * exp.getPercent() / 100);
                exp.setAmount(new BigDecimal(Float.toString(percentAmount))
                        .setScale(DecimalMath.scale, RoundingMode.HALF_UP).floatValue());
            }
            // Non-billable items count toward the expense total but not the billable one; expenses
            // that are not percent based keep their stored amount.
            expenseAmount += exp.getAmount();
            if (!exp.isNonBillable()) {
                billableExpense += exp.getAmount();
            }
        }
        // for each mileage entry
        for (Mileage m : mileages) {
            m.setMileageDate(time.getDate1());
            m.setMileageTime(time.getTime1());
            // Mileage amounts and distances are summed as stored; no per-distance rate is applied
            // here.
            mileageAmount += m.getAmount();
            mileage += m.getMileage();
            if (!m.isNonBillable()) {
                billableMileage += m.getAmount();
            }
        }
        // save all fee value to this time entry
        time.setExpenseAmount(DecimalMath.round(expenseAmount));
        time.setMileageAmount(DecimalMath.round(mileageAmount));
        // The distance is stored unrounded; only the money totals pass through DecimalMath.round.
        time.setMileage(mileage);
        // The work part and the billable expense and mileage parts that lists, totals and invoices
        // read.
        time.setWorkAmount(time.getAmount());
        time.setBillableExpense(DecimalMath.round(billableExpense));
        time.setBillableMileage(DecimalMath.round(billableMileage));
    }

    /**
     * Single over time: working time beyond hour1 is over time.
     *
     * @param workingBefore working minutes of the earlier entries in the period
     * @param holidayBefore over time minutes of the earlier entries in the period
     * @param overTime      over time object description
     * @param workingEntry  current time entry
     */
    public static void applyDailyOverTime(
            int workingBefore, int holidayBefore, OverTime overTime, Time workingEntry) {
        int totalOvertime;
        // hour1 is given in hours and is truncated to whole minutes: 8 gives 480 and 7.75 gives
        // 465.
        int overRegularHours = (int) (overTime.getHour1() * 60);
        int regularTime = workingEntry.getWorking();
        // Earlier working and over time minutes both count toward the threshold. Once they already
        // reach it, the whole entry is over time; otherwise only the part beyond it is. With hour1
        // 8, 420 minutes before and 120 in this entry: 420 + 120 − 480 = 60 over time and 60
        // regular. applyTripleOverTime calls this only when the combined total passes the
        // threshold.
        if ((workingBefore + holidayBefore) >= overRegularHours) {
            totalOvertime = regularTime;
        } else {
            totalOvertime = (workingBefore + holidayBefore) + regularTime - overRegularHours;
        }
        regularTime = regularTime - totalOvertime;
        double dayAmount = workingEntry.getHourRate() * (double) regularTime / 60;
        workingEntry.setWorking(regularTime);
        double overtimeRate;
        double overtimeAmount = 0;
        // valueType 0 treats the rate as a percentage of the hour rate: rate 150 on 60 minutes at
        // 20 per hour gives 150 × 60 = 9000, then 20 × 9000 / 60 / 100 = 30.
        if (overTime.getValueType() == 0) {
            overtimeRate = overTime.getRateAmount1() * totalOvertime;
            overtimeAmount = workingEntry.getHourRate() * overtimeRate / 60 / 100;
        } else if (overTime.getValueType() == 3) {
            // valueType 3 scales the over time minutes by the rate percent, bills them at the hour
            // rate and stores the scaled minutes. The cast drops the rate's fraction and integer
            // division truncates: rate 150 on 61 minutes gives 91.
            totalOvertime = (int) overTime.getRateAmount1() * totalOvertime / 100;
            overtimeRate = totalOvertime;
            overtimeAmount = workingEntry.getHourRate() * overtimeRate / 60;
        } else if (overTime.getValueType() == 1) {
            // valueType 1 treats the rate as an amount per over time hour; any other type adds the
            // rate once as a fixed amount, whatever the minutes.
            overtimeAmount = overTime.getRateAmount1() * totalOvertime / 60;
        } else {
            //otherwise the over time amount is fixed
            overtimeAmount = overTime.getRateAmount1();
        }
        workingEntry.setOverTimeHour(totalOvertime);
        workingEntry.setOverTimeAmount(overtimeAmount);
        // Only the regular part is rounded; the over time amount is added as computed, then the
        // bonus. In the example above, 20 + 30 = 50 before the bonus.
        double amountSum = DecimalMath.round(dayAmount) + workingEntry.getOverTimeAmount();
        workingEntry.setAmount(amountSum + workingEntry.getBonusAmount());
    }

    /**
     * Double over time: working time between hour1 and hour2 is billed at rate 1,
     * working time beyond hour2 at rate 2.
     *
     * @param workingBefore working minutes of the earlier entries in the period
     * @param holidayBefore over time minutes of the earlier entries in the period
     * @param overTime      over time object description
     * @param workingEntry  current time entry
     */
    public static void applyDoubleOverTime(
            int workingBefore,
            int holidayBefore,
            OverTime overTime,
            Time workingEntry) {
        int totalOvertime;
        int regularHours = (int) (overTime.getHour1() * 60);
        // Both thresholds are truncated to whole minutes; the split below takes hour2 as the
        // higher threshold.
        int doubleOvertime = (int) (overTime.getHour2() * 60);
        int regularTime = workingEntry.getWorking();
        int overtime1;
        int overtime2;
        // Minutes past hour2 go to rate 2, and this entry's minutes between hour1 and hour2 go to
        // rate 1. With hour1 8, hour2 10, 420 minutes before and 240 now: overtime2 = 420 + 240 −
        // 600 = 60 and overtime1 = 180, trimmed to 420 + 180 − 480 = 120 because the earlier
        // minutes had not reached hour1; 60 stay regular.
        if ((workingBefore + holidayBefore) >= doubleOvertime) {
            overtime1 = 0;
            overtime2 = regularTime;
        } else {
            overtime2 = (workingBefore + holidayBefore) + regularTime - doubleOvertime;
            overtime1 = regularTime - overtime2;
            if ((workingBefore + holidayBefore) < regularHours) {
                overtime1 = (workingBefore + holidayBefore) + overtime1 - regularHours;
            }
        }
        totalOvertime = overtime1 + overtime2;
        regularTime = regularTime - totalOvertime;
        double overTime1 = 0;
        double overTime2 = 0;
        if (overTime.getValueType() == 0) {
            overTime2 = overTime.getRateAmount2() * overtime2;
            overTime2 = workingEntry.getHourRate() * overTime2 / 60 / 100;
            overTime1 = overTime.getRateAmount1() * overtime1;
            overTime1 = workingEntry.getHourRate() * overTime1 / 60 / 100;
        } else if (overTime.getValueType() == 3) {
            // Each rate scales its own minutes with the same truncation as the single case, and
            // the stored over time minutes become the sum of the scaled values.
            int overTime2Scale = (int) overTime.getRateAmount2() * overtime2 / 100;
            int overTime1Scale = (int) overTime.getRateAmount1() * overtime1 / 100;
            overTime2 = overTime2Scale;
            overTime2 = workingEntry.getHourRate() * overTime2 / 60;
            overTime1 = overTime1Scale;
            overTime1 = workingEntry.getHourRate() * overTime1 / 60;
            totalOvertime = overTime2Scale + overTime1Scale;
        } else if (overTime.getValueType() == 1) {
            overTime2 = (overTime.getRateAmount2() * overtime2 / 60);
            overTime1 = (overTime.getRateAmount1() * overtime1 / 60);
        } else {
            // Any other value type adds both fixed amounts, whatever the minutes.
            overTime2 = overTime.getRateAmount2();
            overTime1 = overTime.getRateAmount1();
        }
        double dayAmount = workingEntry.getHourRate() * (double) regularTime / 60;
        workingEntry.setWorking(regularTime);
        workingEntry.setOverTimeHour(totalOvertime);
        workingEntry.setOverTimeAmount(overTime1 + overTime2);
        double amountSum = DecimalMath.round(dayAmount) + workingEntry.getOverTimeAmount();
        workingEntry.setAmount(amountSum + workingEntry.getBonusAmount());
    }

    /**
     * Applies triple, double or single over time, depending on which of hour3, hour2 and hour1
     * are set and exceeded.
     *
     * @param workingBefore working minutes of the earlier entries in the period
     * @param holidayBefore over time minutes of the earlier entries in the period
     * @param overTime      over time object description
     * @param workingEntry  current time entry
     */
    public static void applyTripleOverTime(
            int workingBefore,
            int holidayBefore,
            OverTime overTime,
            Time workingEntry) {
        // A total of earlier and current minutes that is at or below every set threshold leaves
        // the entry unchanged; the tests use strict greater-than, so reaching a threshold exactly
        // triggers nothing.
        int regularHours = (int) (overTime.getHour1() * 60);
        int doubleOvertime = (int) (overTime.getHour2() * 60);
        int tripleOvertime = (int) (overTime.getHour3() * 60);
        int regularTime = workingEntry.getWorking();

        //apply Triple over time.
        if (tripleOvertime > 0) {

            int thisLogTotalTime = workingBefore + holidayBefore + regularTime;
            if (thisLogTotalTime > tripleOvertime) {
                //apply Triple time, record working time for each time rate
                int tripleRegularHours = (int) (overTime.getHour1() * 60);
                int tripleDoubleOvertime = (int) (overTime.getHour2() * 60);
                int tripleTripleOvertime = (int) (overTime.getHour3() * 60);
                int tripleTempWorking = workingEntry.getWorking();
                int tripleTempOvertime1 = 0;
                int tripleTempOvertime2 = 0;
                int tripleTempOvertime3 = 0;
                // The entry's minutes are cut from the top: first the part beyond hour3, then the
                // part beyond hour2, then the part beyond hour1. With hour1 8, hour2 10, hour3 12,
                // 420 minutes before and 360 now: rate 3 gets 420 + 360 − 720 = 60, rate 2 gets
                // 420 + 300 − 600 = 120, rate 1 gets 420 + 180 − 480 = 120, and 60 stay regular.
                if ((workingBefore + holidayBefore) >= tripleTripleOvertime) {
                    tripleTempOvertime3 = tripleTempWorking;
                    tripleTempWorking = 0;
                } else {
                    tripleTempOvertime3 = (workingBefore + holidayBefore) + tripleTempWorking
                            - tripleTripleOvertime;
                    tripleTempWorking = tripleTempWorking - tripleTempOvertime3;
                    tripleTempOvertime2 = tripleTempWorking;
                    // When the earlier minutes have already passed hour2, everything below hour3
                    // goes to rate 2 and rate 1 stays 0.
                    if ((workingBefore + holidayBefore) < tripleDoubleOvertime) {
                        tripleTempOvertime2 = (workingBefore + holidayBefore)
                                + tripleTempWorking - tripleDoubleOvertime;
                        tripleTempWorking = tripleTempWorking - tripleTempOvertime2;
                        tripleTempOvertime1 = tripleTempWorking;
                        if ((workingBefore + holidayBefore) >= tripleRegularHours) {
                            tripleTempOvertime1 = tripleTempWorking;
                        } else {
                            tripleTempOvertime1 = (workingBefore + holidayBefore)
                                    + tripleTempOvertime1 - tripleRegularHours;
                        }
                    }
                }

                int totalOvertime = tripleTempOvertime1 + tripleTempOvertime2 + tripleTempOvertime3;
                regularTime = regularTime - totalOvertime;
                double tripleOvertime1 = 0;
                double tripleOvertime2 = 0;
                double tripleOvertime3 = 0;
                if (overTime.getValueType() == 0) {
                    tripleOvertime3 = overTime.getRateAmount3() * tripleTempOvertime3;
                    tripleOvertime3 = workingEntry.getHourRate() * tripleOvertime3 / 60 / 100;
                    tripleOvertime2 = overTime.getRateAmount2() * tripleTempOvertime2;
                    tripleOvertime2 = workingEntry.getHourRate() * tripleOvertime2 / 60 / 100;
                    tripleOvertime1 = overTime.getRateAmount1() * tripleTempOvertime1;
                    tripleOvertime1 = workingEntry.getHourRate() * tripleOvertime1 / 60 / 100;
                } else if (overTime.getValueType() == 3) {
                    // As in applyDoubleOverTime, each rate's minutes are scaled by its percent
                    // with truncation, and their sum replaces the stored over time minutes.
                    int overTime3Scale = (int) overTime.getRateAmount3() * tripleTempOvertime3 / 100;
                    int overTime2Scale = (int) overTime.getRateAmount2() * tripleTempOvertime2 / 100;
                    int overTime1Scale = (int) overTime.getRateAmount1() * tripleTempOvertime1 / 100;
                    tripleOvertime3 = overTime3Scale;
                    tripleOvertime3 = workingEntry.getHourRate() * tripleOvertime3 / 60;
                    tripleOvertime2 = overTime2Scale;
                    tripleOvertime2 = workingEntry.getHourRate() * tripleOvertime2 / 60;
                    tripleOvertime1 = overTime1Scale;
                    tripleOvertime1 = workingEntry.getHourRate() * tripleOvertime1 / 60;
                    totalOvertime = overTime3Scale + overTime2Scale + overTime1Scale;
                } else if (overTime.getValueType() == 1) {
                    tripleOvertime3 = overTime.getRateAmount3() * tripleTempOvertime3 / 60;
                    tripleOvertime2 = overTime.getRateAmount2() * tripleTempOvertime2 / 60;
                    tripleOvertime1 = overTime.getRateAmount1() * tripleTempOvertime1 / 60;
                } else {
                    tripleOvertime3 = overTime.getRateAmount3();
                    tripleOvertime2 = overTime.getRateAmount2();
                    tripleOvertime1 = overTime.getRateAmount1();
                }

                // Regular minutes are billed at the hour rate and rounded; the three rate amounts
                // are added unrounded, and then the bonus.
                double dayAmount = workingEntry.getHourRate() * (double) regularTime / 60;
                workingEntry.setWorking(regularTime);
                workingEntry.setOverTimeHour(totalOvertime);
                workingEntry.setOverTimeAmount(tripleOvertime1 + tripleOvertime2 + tripleOvertime3);
                double amountSum = DecimalMath.round(dayAmount) + workingEntry.getOverTimeAmount();
                workingEntry.setAmount(amountSum + workingEntry.getBonusAmount());

            } else if (thisLogTotalTime > doubleOvertime) {
                //apply Double Over Time
                applyDoubleOverTime(workingBefore, holidayBefore, overTime, workingEntry);
            } else if (thisLogTotalTime > regularHours) {
                applyDailyOverTime(workingBefore, holidayBefore, overTime, workingEntry);
            }

        } else if (doubleOvertime > 0) {
            // Without hour3, hour2 and then hour1 are checked with the same strict tests.
            int thisLogTotalTime = workingBefore + holidayBefore + regularTime;
            if (thisLogTotalTime > doubleOvertime) {
                //apply Double Over Time
                applyDoubleOverTime(workingBefore, holidayBefore, overTime, workingEntry);
            } else if (thisLogTotalTime > regularHours) {
                //apply Daily Time
                applyDailyOverTime(workingBefore, holidayBefore, overTime, workingEntry);
            }
        } else {

            // With only hour1 set, the daily split applies once the total passes it; if hour1 is
            // also 0, no over time applies.
            if (regularHours > 0) {
                if ((workingBefore + holidayBefore) + regularTime > regularHours) {
                    // apply daily over time
                    applyDailyOverTime(workingBefore, holidayBefore, overTime, workingEntry);
                }
            }
        }
    }

    /**
     * Moves the part of the entry's working time that lies within the premium hour range into over time.
     *
     * @param publicEntry     current time entry
     * @param premiumHour     premium hour object description
     * @param currentEntryDb1 current time entry start day time
     * @param currentEntryDbT current time entry end day time
     * @param premiumDbStart  premium hour start day time
     * @param premiumDbEnd    premium hour end day time
     */
    public static void applyPremiumHour(
            Time publicEntry,
            PremiumHour premiumHour,
            String currentEntryDb1,
            String currentEntryDbT,
            String premiumDbStart,
            String premiumDbEnd) {
        int overHour = 0;
        int working = 0;
        double overAmount = 0;
        //the premium range overlaps the work time
        if (premiumDbStart.compareTo(currentEntryDbT) < 0 && currentEntryDb1.compareTo(premiumDbEnd) < 0) {
            // The overlap starts as premium start to work end, then loses the part before the work
            // start and the part after the premium end. Premium 18:00 to 22:00 with work 19:00 to
            // 23:00: 300 − 60 − 60 = 180 minutes.
            overHour = DateUtils.minutesBetweenTimes(premiumDbStart, currentEntryDbT);
            //exclude premium time before the entry start
            int subBefore = DateUtils.minutesBetweenTimes(premiumDbStart, currentEntryDb1);
            if (subBefore > 0) {
                overHour = overHour - subBefore;
            }
            //exclude work time after the premium end
            int subAfter = DateUtils.minutesBetweenTimes(premiumDbEnd, currentEntryDbT);
            if (subAfter > 0) {
                overHour = overHour - subAfter;
            }
            // The overlap is measured on clock times and can exceed the working minutes left after
            // breaks or earlier premium calls, so it is capped at them and working never goes
            // below zero.
            if (overHour > publicEntry.getWorking()) {
                overHour = publicEntry.getWorking();
                working = 0;
            } else {
                working = publicEntry.getWorking() - overHour;
            }

            // Value types price the minutes as the over time methods do: a percentage of the hour
            // rate, scaled minutes at the hour rate, an amount per hour, or a fixed amount.
            if (premiumHour.getValueType() == 0) {
                double overAmountUp = premiumHour.getRateAmount() * overHour;
                overAmount = publicEntry.getHourRate() * overAmountUp / 60 / 100;

            } else if (premiumHour.getValueType() == 3) {
                // Here the whole product is truncated after the multiply, so the rate keeps its
                // fraction: 150.5 on 61 minutes gives 91.
                overHour = (int) (premiumHour.getRateAmount() * overHour / 100);
                double overAmountUp = overHour;
                overAmount = publicEntry.getHourRate() * overAmountUp / 60;
            } else if (premiumHour.getValueType() == 1) {
                overAmount = (premiumHour.getRateAmount() * overHour / 60);
            } else {
                // A fixed premium is added once for each overlapping part, so an entry whose work
                // and premium parts overlap on both days receives it for each part.
                overAmount = premiumHour.getRateAmount();
            }

            double regularAmount = publicEntry.getHourRate() * (double) working / 60;

            //remaining regular working time
            publicEntry.setWorking(working);
            //add the premium minutes
            publicEntry.setOverTimeHour(publicEntry.getOverTimeHour() + overHour);
            //add the premium amount
            publicEntry.setOverTimeAmount(publicEntry.getOverTimeAmount() + DecimalMath.round(overAmount));

            // The amount is rebuilt from the remaining regular minutes plus all over time
            // collected so far and the bonus, so after several calls it covers every premium part;
            // paid break amounts are not included.
            double amountSum = DecimalMath.round(regularAmount) + publicEntry.getOverTimeAmount();
            publicEntry.setAmount(amountSum + publicEntry.getBonusAmount());

        }
    }
}
