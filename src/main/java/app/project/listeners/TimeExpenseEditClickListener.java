/*
 * Starts the expense editor for one expense of the batch time entry. It hands over the expense,
 * its list position, and the entry's start and end date and time. It then waits for a result under
 * request code 5.
 */
package app.project.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormevo.time.TimeExpenseAddActivity;
import com.dormevo.time.WorkTimeAddBatchActivity;
import com.dormevo.time.bean.Expense;

public final class TimeExpenseEditClickListener implements View.OnClickListener {

    public final WorkTimeAddBatchActivity activity;
    public final Expense expense;
    public final int position;

    public TimeExpenseEditClickListener(WorkTimeAddBatchActivity activity, Expense expense, int position) {
        this.activity = activity;
        this.expense = expense;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, TimeExpenseAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("timeExpense", expense);
        bundle.putInt("action", 2);
        bundle.putInt("position", position);
        // The date and time bounds are read from the batch entry at click time, so changes made to
        // the entry before the click are passed on.
        bundle.putString("dateStart", activity.time.getDate1());
        bundle.putString("timeStart", activity.time.getTime1());
        bundle.putString("dateEnd", activity.time.getDate2());
        bundle.putString("timeEnd", activity.time.getTime2());
        intent.putExtras(bundle);
        // Request code 5 is the code the activity's result handler receives for this editor, while
        // the mileage editor uses 6.
        activity.startActivityForResult(intent, 5);

    }
}
