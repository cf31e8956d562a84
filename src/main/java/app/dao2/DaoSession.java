/*
 * Holds one database connection per session and hands out DAOs built on it. getDatabase acquires
 * the connection from the TimeTrackerDatabase singleton on first use and reuses it after that.
 * getClientDao and getHolidayDetailDao create their DAO with that connection on first call and
 * cache it, so later calls return the same instance.
 */
package app.dao2;

import android.database.sqlite.SQLiteDatabase;

import app.core.TaskRunner;

public final class DaoSession extends TaskRunner {


    public ClientDao clientDao;
    public DescriptionDao descriptionDao;
    public InvoiceDao invoiceDao;

    public ExpenseDao expenseDao;

    public RecordDao recordDao;

    public OverTimeDao overTimeDao;

    public PhotoDao photoDao;

    public KeyValueDao keyValueDao;

    public HolidayDetailDao holidayDetailDao;
    public HolidayMasterDao holidayMasterDao;

    public MileageDao mileageDao;

    public PremiumHourDao premiumHourDao;

    public ProjectDao projectDao;

    public BreakTable breakTable;

    public PaymentDao paymentDao;

    public ProfileDao profileDao;
    public TagDao tagDao;
    public WorkAdjustCursorMapper workAdjustCursorMapper;
    public TimeRepository timeRepository;
    public ExpenseCategoryDao expenseCategoryDao;


    public final ClientDao getClientDao() {
        if (clientDao == null) {
            clientDao = new ClientDao(getDatabase());
        }
        return clientDao;
    }


    public final HolidayDetailDao getHolidayDetailDao() {
        if (holidayDetailDao == null) {
            holidayDetailDao = new HolidayDetailDao(getDatabase());
        }
        return holidayDetailDao;
    }

    /**
     * Runs the task in one transaction on this session's connection, on the calling thread.
     */
    public final void execute(Task task) {
        // Makes sure the connection is acquired before runInTransaction is called, even when no
        // DAO getter has run yet.
        getDatabase();
        runInTransaction(task);
    }

    public final SQLiteDatabase getDatabase() {
        if (database == null) {
            database = TimeTrackerDatabase.getInstance().acquireDatabase();
        }
        return database;
    }

}
