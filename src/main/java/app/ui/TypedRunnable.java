/*
 * Dispatches on the type fixed at construction and casts payload to the type that case expects, so
 * a mismatched type and payload fails with a ClassCastException. Case 0 queries the database
 * directly and posts HomeUpdateRunnable to the UI thread; case 1 and the default only forward.
 */
package app.ui;

import ads_mobile_sdk.sh0;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.TimeRepository;
import app.db.DatabaseHelper;

import com.dormevo.time.view.HomeFragment;

import helper.BackgroundTask;
import app.format.PeriodHelper;

/**
 * Runs one of three tasks, chosen by {@code type}: 0 sums the worked time of
 * the home fragment's period, 1 delivers a task result to its listener, any
 * other value calls {@code m(null)} on the payload.
 */
public final class TypedRunnable implements Runnable {
    public final int type;
    public final Object payload;

    public TypedRunnable(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                HomeFragment fragment = (HomeFragment) payload;
                Activity activity = fragment.host;
                // The whole task is skipped while the host is missing, finishing or destroyed.
                if (activity != null && !activity.isFinishing() && !fragment.host.isDestroyed()) {
                    Activity host = fragment.host;
                    int defaultPeriod = fragment.defaultPeriod;
                    int total = 0;
                    String[] bounds = PeriodHelper.getDateRange(host, defaultPeriod, 0, null, null);
                    String where = sh0.i(null, bounds[0], bounds[1]);
                    TimeRepository repository = fragment.timeRepository;
                    try {
                        Cursor cursor = ((DatabaseHelper) repository.dbHelper).getDatabase().query(
                                false, "TIMES", new String[]{"sum(working+overTime)"},
                                where, null, null, null, null, null);
                        // total stays 0 when the cursor has no first row.
                        if (cursor.moveToFirst()) {
                            total = cursor.getInt(0);
                        }
                        cursor.close();
                    } catch (Exception e) {
                        // Any Exception from the query or cursor is rethrown wrapped in a
                        // RuntimeException, so no total is stored and no update is posted.
                        throw new RuntimeException(e);
                    } catch (Throwable t) {
                        throw t;
                    }
                    // The sum of working plus overTime over the matching TIMES rows is stored
                    // before HomeUpdateRunnable is queued on the UI thread.
                    fragment.periodBaseMinutes = total;
                    fragment.host.runOnUiThread(new HomeUpdateRunnable(0, fragment));
                }
                return;
            }
            case 1: {
                BackgroundTask task = (BackgroundTask) payload;
                BackgroundTask.Listener callback = task.listener;
                if (callback != null) {
                    // A null listener drops the result.
                    callback.onComplete(task.result);
                }
                return;
            }
            default: {
                kd.o1_2 registration = (kd.o1_2) payload;
                // A null payload is ignored.
                if (registration != null) {
                    registration.m(null);
                }
            }
        }
    }
}
