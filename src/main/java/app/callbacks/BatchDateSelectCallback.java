/*
 * Turns the dates checked in a dialog into one copy of the screen's time entry per date, and saves
 * every copy in a single database transaction. onValue first reads the form into activity.time. It
 * then clones that entry for each checked Field and gives each clone the field's name as date1
 * plus a date2 computed by j00.q. The clones go to a TimeUpdateTask together with the activity's
 * break, expense and mileage lists. Afterwards it refreshes the month widget, stores the entry as
 * the new defaults and finishes the screen with activity.time's own date1.
 */
package app.callbacks;

import ads_mobile_sdk.j00;

import android.app.Activity;
import android.content.Intent;

import app.core.TaskRunner;
import app.dao.TimeCalculator;
import app.data.TimeUpdateTask;
import app.nav.IntentNavigator;

import com.dormevo.nonsync.bean.Field;
import com.dormevo.time.WorkTimeAddBatchActivity;
import com.dormevo.time.bean.Time;

import dialogs.EntityDialog;

import java.util.ArrayList;
import java.util.List;

public final class BatchDateSelectCallback implements EntityDialog.ValueCallback {

    private final WorkTimeAddBatchActivity activity;

    public BatchDateSelectCallback(WorkTimeAddBatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Object newValue) {
        List<Field> dateList = (List<Field>) newValue;
        ArrayList<Time> tempList = new ArrayList<>();
        int zero = WorkTimeAddBatchActivity.zeroValue;
        // Called before the loop so every clone starts from whatever readInputs leaves in
        // activity.time.
        activity.readInputs();
        for (int i = 0; i < dateList.size(); i++) {
            Field field = dateList.get(i);
            // Unchecked dates are skipped. If none are checked, the task still runs, with an empty
            // list.
            if (field.isChecked()) {
                Time newItem = activity.time.clone();
                newItem.setDate1(field.getName());
                // date2 is computed from the clone's new date1 but from the two times of the
                // shared activity.time, so all copies keep the same times.
                String date2 = j00.q(newItem.getDate1(), activity.time.getTime1(), activity.time.getTime2());
                newItem.setDate2(date2);
                tempList.add(newItem);
            }
        }

        TimeCalculator timeAddBatchTask2 = activity.tagHelper;
        ArrayList expenseList = activity.expenses;
        ArrayList mileageList = activity.mileages;
        ArrayList breakList = activity.breaks;
        final TimeUpdateTask async = new TimeUpdateTask(timeAddBatchTask2, tempList, breakList, expenseList, mileageList);
        // All copies are saved in one transaction.
        timeAddBatchTask2.database.runInTransaction(new TaskRunner.Task() {
            @Override
            public void execute() {
                async.run();
            }
        });

        IntentNavigator.updateMonthCalendarWidget(activity);
        activity.settings.saveTimeDefaults(activity.time, true);

        Intent intent = new Intent();
        intent.putExtra("chooseDate", activity.time.getDate1());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
