package app.dao;

import android.content.Context;

import app.dao2.DaoSession;
import app.dao2.ExpenseCategoryDao;

import com.dormevo.nonsync.bean.Field;
import com.dormevo.time.bean.ExpenseCategory;

import java.util.List;

/**
 * Holds the session's expense category DAO, shared once created, and the category list filled by
 * ExpenseCategoryLoadTask.
 */
public final class ExpenseCategoryService extends BaseDao {

	public List<ExpenseCategory> categories;

	public final ExpenseCategoryDao categoryDao;

	public ExpenseCategoryService(Context context) {
		super(context);
		DaoSession session = database;
		if (session.expenseCategoryDao == null) {
			session.expenseCategoryDao = new ExpenseCategoryDao(session.getDatabase());
		}
		categoryDao = session.expenseCategoryDao;
	}

	public List<Field> fields;

}
