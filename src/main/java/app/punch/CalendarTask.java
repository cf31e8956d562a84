/*
 * Runnable that does one of two jobs, picked by its type code. Type 0 takes an AdLoadListener and
 * shows its TimerStopAction's loading dialog when the dialog exists, the activity is set and the
 * dialog isn't already showing. Any other type takes a CalendarMonthFragment. It reloads the
 * fragment's Time rows for the current filter and start and end dates, and groups them twice: by
 * raw date string and by DateKeys integer key. Then it posts DeferredTask type 2 with the fragment
 * to the main looper.
 */
package app.punch;

import ads_mobile_sdk.sh0;

import android.os.Handler;
import android.os.Looper;

import com.dormevo.time.bean.Time;
import com.dormevo.time.view.CalendarMonthFragment;

import datetime.DateKeys;
import dialogs.LoadingDialog;
import app.common.ErrorLogger;
import tasks.DeferredTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CalendarTask implements Runnable {
    public final int type;
    public final Object argument;

    public CalendarTask(int i, Object obj) {
        this.type = i;
        this.argument = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.argument;
        switch (i) {
            case 0:
                TimerStopAction action = ((AdLoadListener) obj).owner;
                LoadingDialog dialog = action.loadingDialog;
                // Without a dialog or an activity there is nothing to show on, so the task ends
                // quietly.
                if (dialog == null || action.activity == null) {
                    return;
                }
                // The showing check means a second failure callback doesn't call show again on a
                // dialog that is already up.
                if (dialog.dialog.isShowing()) {
                    return;
                }
                action.loadingDialog.show(action.activity);
                return;
            default:
                CalendarMonthFragment calendarMonthFragment = (CalendarMonthFragment) obj;
                // The filter is reread from preferences on each run, so a changed calendar filter
                // applies from the next reload.
                calendarMonthFragment.filter = calendarMonthFragment.activity.preferences.getCalendarFilter();
                String selection = sh0.j(calendarMonthFragment.filter, calendarMonthFragment.startDate, calendarMonthFragment.endDate);
                calendarMonthFragment.times = calendarMonthFragment.helper.findTimes(selection, "date1", calendarMonthFragment.filter.isBillingAll(), calendarMonthFragment.filter.isBillable());
                // Fresh maps on each run keep times from an earlier range or filter out of the new
                // grouping.
                calendarMonthFragment.timesByDate = new HashMap();
                calendarMonthFragment.timesByDateKey = new HashMap();
                for (Time time : calendarMonthFragment.times) {
                    String date1 = time.getDate1();
                    // The first time for a date starts a new list; later times for the same date1
                    // add to it, and put simply stores the same list again.
                    List list = (List) calendarMonthFragment.timesByDate.get(date1);
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(time);
                    calendarMonthFragment.timesByDate.put(date1, list);
                    int i2;
                    // A date1 that DateKeys can't convert is logged with its value and the
                    // exception is rethrown. That ends the whole reload: later times aren't
                    // grouped and DeferredTask isn't posted.
                    try {
                        i2 = DateKeys.toKey(date1);
                    } catch (Exception e) {
                        ErrorLogger.log(e, "problem date", date1);
                        throw e;
                    }
                    // The int key is stored as its decimal string, so lookups in timesByDateKey
                    // must use that same string form.
                    String num = Integer.toString(i2);
                    List list2 = (List) calendarMonthFragment.timesByDateKey.get(num);
                    if (list2 == null) {
                        list2 = new ArrayList();
                    }
                    list2.add(time);
                    calendarMonthFragment.timesByDateKey.put(num, list2);
                }
                new Handler(Looper.getMainLooper()).post(new DeferredTask(2, calendarMonthFragment));
                return;
        }
    }
}
