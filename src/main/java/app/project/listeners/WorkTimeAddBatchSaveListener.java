/*
 * Saves the batch time entry once the confirm dialog returns. It copies the form fields into the
 * template entry and clones it once per checked date. The copies go to a background save task
 * together with the shared breaks, expenses and mileages. It then refreshes widgets, passes the
 * template to timeRepository.saveTime and closes with the template's start date as result.
 */
package app.project.listeners;

import android.app.Activity;
import android.content.Intent;

import app.date.DateUtils;
import app.dao.TimeCalculator;
import app.dao.TimeListSaveTask;
import app.dialog.ConfirmDialog;
import app.export.Navigator;
import app.format.NumberFormatUtils;
import com.dormevo.nonsync.bean.Field;
import com.dormevo.time.WorkTimeAddBatchActivity;
import com.dormevo.time.bean.Time;

import java.util.ArrayList;
import java.util.List;

public final class WorkTimeAddBatchSaveListener implements ConfirmDialog.ResultListener {

    public final WorkTimeAddBatchActivity activity;
    public final List<Field>              dates;

    public WorkTimeAddBatchSaveListener(WorkTimeAddBatchActivity activity, ArrayList<Field> dates) {
        this.activity = activity;
        this.dates = dates;
    }

    @Override
    public void onResult(Object result) {
        ArrayList<Time> times = new ArrayList<>();
        activity.time.setNotes(activity.etDescription.getText().toString());
        activity.time.setRemark(activity.etRemark.getText().toString());
        activity.time.setNonBillable(activity.scNonBillable.isChecked());
        // Rate type 0 reads the hourly rate and 1 the flat rate. Type 2 reads no rate field. Type
        // 3 forces both the entry and the switch to non-billable, overriding the value read above.
        if (activity.time.getRateType() == 0) {
            activity.time.setHourRate(NumberFormatUtils.parseDouble(activity.etHourRate.getText().toString()));
        } else if (activity.time.getRateType() == 1) {
            activity.time.setFlatRate(NumberFormatUtils.parseDouble(activity.etFlatRate.getText().toString()));
        } else if (activity.time.getRateType() == 2) {
            // NOOP
        } else if (activity.time.getRateType() == 3) {
            activity.scNonBillable.setChecked(true);
            activity.time.setNonBillable(true);
        }

        // Only checked dates produce entries. With none checked the list is empty, but the
        // template is still saved and the screen still closes.
        for (int i = 0; i < dates.size(); i++) {
            Field date = dates.get(i);
            if (date.isChecked()) {
                // Each copy starts from the same template, so all copies share notes, rates and
                // times and differ only in their dates. For example, checked dates D1 and D3 give
                // two entries.
                Time time = activity.time.clone();
                time.setDate1(date.getName());
                // The end date is recomputed for each copy from its new start date and the
                // template's start and end times, rather than copied from the template.
                time.setDate2(DateUtils.maxDate(time.getDate1(), activity.time.getTime1(), activity.time.getTime2()));
                times.add(time);
            }
        }

        TimeCalculator timeCalculator = activity.timeCalculator;
        TimeListSaveTask saveTask = new TimeListSaveTask(timeCalculator, times, activity.breaks, activity.expenses, activity.mileages);
        // The code below continues as soon as execute returns.
        timeCalculator.taskRunner.execute(saveTask);

        // update widget
        Navigator.sendWidgetUpdate(activity);

        activity.timeRepository.saveTime(activity.time, true);

        Intent data = new Intent();
        // chooseDate hands the template's start date back to the calling screen.
        data.putExtra("chooseDate", activity.time.getDate1());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
