/*
 * Collects the expenses of several time entries into one flat list and stores it in
 * service.expenses. Each flagged entry gets its own EXPENSE query, sorted by expense date and
 * time. Every row read is stamped with that entry's client, project, colors, status and tags. The
 * result follows the order of the times list first and the expense date within each entry.
 */
package app.dao;

import android.database.Cursor;

import app.core.TaskRunner;

import app.dao2.ExpenseDao;

import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Time;

import java.util.ArrayList;
import java.util.List;

public final class ExpenseLoadTask implements TaskRunner.Task {

	public final ExpenseService service;

	public final List<Time> times;

	public ExpenseLoadTask(ExpenseService service, List<Time> times) {
		this.service = service;
		this.times = times;
	}

	@Override
	public void execute() {
		ArrayList<Expense> list = new ArrayList<>();
		for (Time time : times) {
			// Entries without the hasExpense flag are skipped without a query, so their expense
			// rows are not loaded.
			if (time.isHasExpense()) {
				Cursor cursor = service.expenseDao.db.query(false, "EXPENSE", ExpenseDao.expenseColumns, "timeId=" + time.getId(), null, null, null,
						"expenseDate, expenseTime", null);
				if (cursor.moveToFirst()) {
					do {
						// expenses take over the client, project, status and tags of their time entry
						Expense expense = ExpenseDao.readExpense(cursor);
						expense.setClientName(time.getClientName());
						expense.setProjectName(time.getProjectName());
						expense.setProjectColor(time.getProjectColor());
						expense.setClientColor(time.getClientColor());
						expense.setStatus(time.getStatus());
						expense.setTagIds(time.getTagIds());
						list.add(expense);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}
		service.expenses = list;
	}

}
