package ads_mobile_sdk;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.view.HomeFragment;

import app.data.TimeRepository;
import app.db.DatabaseHelper;
import app.ui.HomeUpdateRunnable;

/**
 * Background task chosen by {@code type}: 1 sums today's worked time for the home fragment and
 * posts the day total to its views.
 */
public final class zi0 implements Runnable {
    public final int type;
    public final Object payload;

    public zi0(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (type == 1) {
            HomeFragment fragment = (HomeFragment) payload;
            Activity activity = fragment.host;
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                String today = fragment.todayDate;
                String where = sh0.i(null, today, today);
                TimeRepository repository = fragment.timeRepository;
                int total = 0;
                // One aggregate row: the sum of working plus overTime of today's entries.
                SQLiteDatabase db = ((DatabaseHelper) repository.dbHelper).getDatabase();
                Cursor cursor = db.query(false, "TIMES", new String[]{"sum(working+overTime)"},
                        where, null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    total = cursor.getInt(0);
                }
                cursor.close();
                // Stored before the UI update is posted, so the UI thread reads the new total.
                fragment.dayBaseMinutes = total;
                activity.runOnUiThread(new HomeUpdateRunnable(1, fragment));
            }
        }
    }
}
