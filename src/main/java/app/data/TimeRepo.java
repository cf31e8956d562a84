/*
 * Gathers the time, expense, mileage, credit and invoice DAOs in one place. Each is taken from the
 * DatabaseHelper that DatabaseRepo builds.
 */
package app.data;

import app.db.DatabaseHelper;
import app.dao2.ExpenseDao;
import app.dao2.MileageDao;
import app.dao2.TimeRepository;
import com.dormevo.nonsync.BaseActivity;

public final class TimeRepo extends DatabaseRepo {
    public final TimeRepository timeDao;
    public final ExpenseDao expenseDao;
    public final MileageDao mileageDao;
    public final app.helper.CreditHelper creditDao;
    public final app.dao2.InvoiceDao invoiceDao;

    /**
     * An activity is a Context, so it goes to the Context constructor of DatabaseRepo, which
     * creates the helper read below.
     */
    public TimeRepo(BaseActivity context) {
        super(context);
        this.timeDao = ((DatabaseHelper) this.appId).getTimeDao();
        this.expenseDao = ((DatabaseHelper) this.appId).getExpenseDao();
        this.mileageDao = ((DatabaseHelper) this.appId).getMileageDao();
        this.creditDao = ((DatabaseHelper) this.appId).getCreditHelper();
        this.invoiceDao = ((DatabaseHelper) this.appId).getInvoiceDao();
    }
}
