package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;

import app.dao.TimeCalculator;
import app.dao2.TimeRepository;
import app.db.DatabaseHelper;

import java.util.List;

/**
 * A time entry with its details (expenses, mileage, breaks): loads and saves them through the
 * shared DatabaseHelper session.
 */
public final class TimeService extends DatabaseRepo {

    /** The TIMES table DAO of this session. */
    public final TimeRepository timeDao;
    /** Works out the entry's working minutes and amounts before it is saved. */
    public final TimeCalculator calculator;

    public TimeService(Context context) {
        super(context);
        timeDao = ((DatabaseHelper) dbHelper).getTimeDao();
        calculator = new TimeCalculator(context);
    }

    /**
     * Works out the entry's working minutes and amounts as every save does, then replaces the
     * stored expenses, mileage and breaks of the entry by the given lists: the rows stored under
     * the entry's id are deleted, then the lists are inserted under it.
     */
    public static void saveDetails(TimeService service, Time time, List<Expense> expenses,
            List<Mileage> mileages, List<TimeBreak> breaks) {
        TimeCalculator.calculateAmounts(service.calculator, time, expenses, mileages, breaks);
        DatabaseHelper helper = (DatabaseHelper) service.dbHelper;
        SQLiteDatabase db = helper.getDatabase();
        String[] args = {String.valueOf(time.getId())};
        db.delete("EXPENSE", "timeId=?", args);
        db.delete("MILEAGE", "timeId=?", args);
        db.delete("TIME_BREAK", "timeId=?", args);
        helper.getExpenseDao().insertExpenses(time.getId(), expenses);
        helper.getMileageDao().insertAll(time.getId(), mileages);
        helper.getTimeBreakDao().insertBreaks(time.getId(), breaks);
    }

    /** Writes the project name to every time entry of the project. */
    public void updateTimesByProject(long projectId, String projectName) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("projectName", projectName);
        ((DatabaseHelper) dbHelper).getDatabase().update("TIMES", values, "project=?",
                new String[]{String.valueOf(projectId)});
    }
}
