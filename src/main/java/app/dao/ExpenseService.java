/*
 * Holds the ExpenseDao and the last expense list, which ExpenseLoadTask fills. The DAO is created
 * in the session on first use and reused after that.
 */
package app.dao;

import android.content.Context;

import app.dao2.DaoSession;
import app.dao2.ExpenseDao;

import com.dormevo.time.bean.Expense;

import java.util.List;

public final class ExpenseService extends BaseDao {

	public List<Expense> expenses;

	public final ExpenseDao expenseDao;

	public ExpenseService(Context context) {
		super(context);
		DaoSession session = database;
		if (session.expenseDao == null) {
			session.expenseDao = new ExpenseDao(session.getDatabase());
		}
		expenseDao = session.expenseDao;
	}
}
