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

	/** Loads all categories in the given order (an ORDER BY clause) and returns them. */
	public List<ExpenseCategory> getCategories(String orderBy) {
		new ExpenseCategoryLoadTask(this, orderBy).execute();
		return categories;
	}

	/** Inserts the category. */
	public void add(ExpenseCategory category) {
		categoryDao.insertExpenseCategory(category);
	}

	/** Writes the category to its row. */
	public void update(ExpenseCategory category) {
		new ExpenseCategoryUpdateTask(this, category).execute();
	}

	/** Deletes the category with rowid id. */
	public void delete(long id) {
		categoryDao.database.delete("EXPENSE_CATEGORY", "rowid=?", new String[]{String.valueOf(id)});
	}
}
