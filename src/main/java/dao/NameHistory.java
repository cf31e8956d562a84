package dao;

import android.content.Context;
import android.database.Cursor;

import app.dao.TimeCalculator;
import app.dao2.TimeRepository;

import com.dormevo.time.bean.Time;

import java.util.ArrayList;
import java.util.List;

/** Loads time entries for the record search screen. */
public final class NameHistory {

    private final TimeCalculator calculator;

    public NameHistory(Context context) {
        this.calculator = new TimeCalculator(context);
    }

    /**
     * Entries matching the where condition (its ? marks filled from whereArgs), by start date and
     * time, newest first when asked. With withNames each entry also gets its project's name,
     * color and round method and its client's color.
     */
    public List<Time> query(String where, String[] whereArgs, boolean newestFirst, boolean withNames) {
        String sort = newestFirst ? "date1 desc" : "date1";
        if (withNames) {
            return calculator.loadTimes(where, whereArgs, sort);
        }
        List<Time> list = new ArrayList<>();
        Cursor cursor = calculator.timeRepo.db.query(false, "TIMES", TimeRepository.COLUMNS, where,
                whereArgs, null, null, sort, null);
        if (cursor.moveToFirst()) {
            do {
                list.add(TimeRepository.fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
}
