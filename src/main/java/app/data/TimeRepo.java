package app.data;

import app.db.DatabaseHelper;
import dao.ExpenseDao;
import dao.TimeEntryDao;
import dao.TimeMileageDao;
import ui.BaseActivity;

public final class TimeRepo extends DatabaseRepo {
    public final TimeEntryDao timeDao;
    public final ExpenseDao expenseDao;
    public final TimeMileageDao mileageDao;

    /**
     * The casts rely on super(context) storing a DatabaseHelper in appId. The other DatabaseRepo
     * constructor stores a String there.
     */
    public TimeRepo(BaseActivity context) {
        super(context);
        this.timeDao = ((DatabaseHelper) this.appId).getTimeEntryDao();
        this.expenseDao = ((DatabaseHelper) this.appId).getExpenseDao();
        this.mileageDao = ((DatabaseHelper) this.appId).getTimeMileageDao();
    }
}
