/*
 * Gathers the expenses for a list of time entries as a background task. EXPENSE is queried once
 * for each entry that reports having expenses, and entries without expenses are skipped. Each
 * expense receives display fields copied from its time entry. The list follows the order of the
 * times, and each entry's expenses are sorted by date, then time.
 */
package app.data;

import ads_mobile_sdk.m0_2;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import app.dao2.ExpenseDao;
import app.task.AsyncTaskRunner;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Time;
import java.util.ArrayList;
import java.util.List;

public final class ExpenseLoader implements AsyncTaskRunner.Task<List<Expense>> {

  public final ExpenseRepo source;
  public final List<Time>  times;
  public final String      search;

  public ExpenseLoader(ExpenseRepo source, List<Time> times, String search) {
    this.source = source;
    this.times = times;
    this.search = search;
  }

  @Override
  public List<Expense> call() {
    List<Expense> list = new ArrayList<>();
    for (Time time : times) {
      if (time.isHasExpense()) {
        String where = "timeId=" + time.getId();
        // A null or empty search leaves the filter as the entry id alone: time id 42 gives
        // "timeId=42". Otherwise the filter, " and " and the search text are passed to m0_2.b to
        // form the WHERE text.
        if (!TextUtils.isEmpty(search)) {
          where = m0_2.b(where, " and ", search);
        }
        Cursor cursor = ((SQLiteDatabase) source.expenseHelper.db)
            .query(false, "EXPENSE", ExpenseDao.expenseColumns, where, null, null, null, "expenseDate, expenseTime", null);
        if (cursor.moveToFirst()) {
          do {
            // expenses inherit the display fields of their time entry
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
    return list;
  }
}
