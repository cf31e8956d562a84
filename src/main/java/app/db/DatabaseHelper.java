package app.db;

import android.database.sqlite.SQLiteDatabase;

import app.dao2.BreakTable;
import app.dao2.ClientDao;
import app.dao2.DescriptionDao;
import app.dao2.ExpenseCategoryDao;
import app.dao2.ExpenseDao;
import app.dao2.HolidayDetailDao;
import app.dao2.HolidayMasterDao;
import app.dao2.InvoiceDao;
import app.dao2.KeyValueDao;
import app.dao2.MileageDao;
import app.dao2.OverTimeDao;
import app.dao2.PaymentDao;
import app.dao2.PhotoDao;
import app.dao2.PremiumHourDao;
import app.dao2.ProfileDao;
import app.dao2.ProjectDao;
import app.dao2.RecordDao;
import app.dao2.TagDao;
import app.dao2.TimeRepository;
import app.dao2.TimeTrackerDatabase;
import app.dao2.WorkAdjustDao;
import app.task.AsyncTaskRunner;
import base.BaseDao;
import dao.TimerDao;

/**
 * A table DAO is made on an open connection. A session is made without one: it acquires the
 * shared connection of timetracker.db on first use and makes each DAO on it once.
 */
public class DatabaseHelper extends BaseDao {
	public SQLiteDatabase db;

	// The session's DAOs, each made once on getDatabase() by its getter or by a caller that finds
	// the field still null.
	public BreakTable breakTable;
	public ClientDao clientDao;
	public DescriptionDao descriptionDao;
	public ExpenseCategoryDao expenseCategoryDao;
	public ExpenseDao expenseDao;
	public HolidayDetailDao holidayDetailDao;
	public HolidayMasterDao holidayMasterDao;
	public InvoiceDao invoiceDao;
	public KeyValueDao keyValueDao;
	public MileageDao mileageDao;
	public OverTimeDao overTimeDao;
	public PaymentDao paymentDao;
	public PhotoDao photoDao;
	public PremiumHourDao premiumHourDao;
	public ProfileDao profileDao;
	public ProjectDao projectDao;
	public RecordDao recordDao;
	public TagDao tagDao;
	public TimeRepository timeRepository;
	public WorkAdjustDao workAdjustDao;
	public TimerDao timerDao;
	public app.helper.CreditHelper creditHelper;

	public DatabaseHelper() {
	}

	public DatabaseHelper(SQLiteDatabase db) {
		this.db = db;
		this.database = db;
	}

	/**
	 * Runs a read on the calling thread and returns its result.
	 */
	public static Object execute(AsyncTaskRunner.Query<?> query) {
		return query.execute();
	}

	/**
	 * Runs the task on the calling thread.
	 */
	public final void run(Task task) {
		task.run();
	}

	/**
	 * Runs the task in one transaction on this session's connection.
	 */
	public final void execute(Task task) {
		getDatabase();
		runInTransaction(task);
	}

	/**
	 * Opens this session's connection if it is not open yet.
	 */
	public final void init() {
		getDatabase();
	}

	public final SQLiteDatabase getDatabase() {
		if (database == null) {
			database = TimeTrackerDatabase.getInstance().acquireDatabase();
			db = database;
			acquired = true;
		}
		return database;
	}

	/** True once this session has taken a hold on the shared connection in getDatabase. */
	public boolean acquired;

	/**
	 * Gives back this session's hold on the shared connection, if it took one; the connection is
	 * closed when no other holder is left. DAOs made earlier keep their reference to it.
	 */
	public final void close() {
		if (acquired) {
			acquired = false;
			TimeTrackerDatabase.getInstance().close();
			database = null;
			db = null;
		}
	}

	/**
	 * Runs the task on this session's connection inside one transaction: its writes are kept only
	 * when it ends normally. Returns the task's result.
	 */
	public final <T> T runTask(AsyncTaskRunner.Task<T> task) {
		SQLiteDatabase connection = getDatabase();
		connection.beginTransaction();
		try {
			T result = task.call();
			connection.setTransactionSuccessful();
			return result;
		} finally {
			connection.endTransaction();
		}
	}

	/** Runs a task without result on this session's connection inside one transaction. */
	public final void runTask(AsyncTaskRunner.VoidTask task) {
		SQLiteDatabase connection = getDatabase();
		connection.beginTransaction();
		try {
			task.execute();
			connection.setTransactionSuccessful();
		} finally {
			connection.endTransaction();
		}
	}

	public final BreakTable getTimeBreakDao() {
		if (breakTable == null) {
			breakTable = new BreakTable(getDatabase());
		}
		return breakTable;
	}

	public final ClientDao getClientDao() {
		if (clientDao == null) {
			clientDao = new ClientDao(getDatabase());
		}
		return clientDao;
	}

	public final ExpenseDao getExpenseDao() {
		if (expenseDao == null) {
			expenseDao = new ExpenseDao(getDatabase());
		}
		return expenseDao;
	}

	public final DescriptionDao getDescriptionDao() {
		if (descriptionDao == null) {
			descriptionDao = new DescriptionDao(getDatabase());
		}
		return descriptionDao;
	}

	public final HolidayDetailDao getHolidayDetailDao() {
		if (holidayDetailDao == null) {
			holidayDetailDao = new HolidayDetailDao(getDatabase());
		}
		return holidayDetailDao;
	}

	public final HolidayMasterDao getHolidayMasterDao() {
		if (holidayMasterDao == null) {
			holidayMasterDao = new HolidayMasterDao(getDatabase());
		}
		return holidayMasterDao;
	}

	public final InvoiceDao getInvoiceDao() {
		if (invoiceDao == null) {
			invoiceDao = new InvoiceDao(getDatabase());
		}
		return invoiceDao;
	}

	public final MileageDao getMileageDao() {
		if (mileageDao == null) {
			mileageDao = new MileageDao(getDatabase());
		}
		return mileageDao;
	}

	public final PaymentDao getPaymentDao() {
		if (paymentDao == null) {
			paymentDao = new PaymentDao(getDatabase());
		}
		return paymentDao;
	}

	public final PhotoDao getPhotoDao() {
		if (photoDao == null) {
			photoDao = new PhotoDao(getDatabase());
		}
		return photoDao;
	}

	public final PremiumHourDao getPremiumHourDao() {
		if (premiumHourDao == null) {
			premiumHourDao = new PremiumHourDao(getDatabase());
		}
		return premiumHourDao;
	}

	public final ProfileDao getProfileDao() {
		if (profileDao == null) {
			profileDao = new ProfileDao(getDatabase());
		}
		return profileDao;
	}

	public final ProjectDao getProjectDao() {
		if (projectDao == null) {
			projectDao = new ProjectDao(getDatabase());
		}
		return projectDao;
	}

	/** The INVOICE_CREDIT DAO of this session, made on first use. */
	public final app.helper.CreditHelper getCreditHelper() {
		if (creditHelper == null) {
			creditHelper = new app.helper.CreditHelper(getDatabase());
		}
		return creditHelper;
	}

	public final TagDao getTagDao() {
		if (tagDao == null) {
			tagDao = new TagDao(getDatabase());
		}
		return tagDao;
	}

	public final TimeRepository getTimeDao() {
		if (timeRepository == null) {
			timeRepository = new TimeRepository(getDatabase());
		}
		return timeRepository;
	}

	public final WorkAdjustDao getWorkAdjustDao() {
		if (workAdjustDao == null) {
			workAdjustDao = new WorkAdjustDao(getDatabase());
		}
		return workAdjustDao;
	}

	public final OverTimeDao getOverTimeDao() {
		if (overTimeDao == null) {
			overTimeDao = new OverTimeDao(getDatabase());
		}
		return overTimeDao;
	}

	public final TimerDao getTimerDao() {
		if (timerDao == null) {
			timerDao = new TimerDao(getDatabase());
		}
		return timerDao;
	}
}
