/*
 * Applies a picker result to one of two screens chosen by kind. A premium-hour id string picked
 * for a project is stored on it and shown again. An expense added, edited or deleted for a batch
 * time entry is applied to the entry's expense list, which is then redrawn. A result other than
 * OK, or one without an intent, changes nothing.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.nonsync.BaseActivity;

import com.dormevo.time.AddProjectActivity;
import com.dormevo.time.WorkTimeAddBatchActivity;
import com.dormevo.time.bean.Expense;

/**
 * Result callback for two pickers:
 *
 * <ul>
 *   <li>{@code kind = 0}: premium-hour ids picker on
 *       {@link com.dormevo.time.AddProjectActivity}.</li>
 *   <li>any other kind: expense add/edit/delete on
 *       {@link com.dormevo.time.WorkTimeAddBatchActivity}.</li>
 * </ul>
 */
public final class PremiumHourExpenseResultHandler implements ActivityResultCallback<ActivityResult> {
    /**
     * Cast to AddProjectActivity when kind is 0, otherwise to WorkTimeAddBatchActivity.
     */
    public final BaseActivity target;
    public final int kind;

    public PremiumHourExpenseResultHandler(BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        int kind = this.kind;
        BaseActivity target = this.target;
        switch (kind) {
            case 0:
                com.dormevo.time.AddProjectActivity activity = (com.dormevo.time.AddProjectActivity) target;
                ActivityResult result = obj;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        String rateIds = intent.getExtras().getString("ids");
                        // The string is stored as returned and then read back from the project for
                        // display, so the view shows exactly the stored value.
                        activity.project.setPremiumHourIds(rateIds);
                        activity.showPremiumHours(activity.project.getPremiumHourIds());
                    }
                }
                break;
            default:
                com.dormevo.time.WorkTimeAddBatchActivity activity1 =
                        (com.dormevo.time.WorkTimeAddBatchActivity) target;
                ActivityResult result1 = obj;
                if (result1.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result1.getData();
                    if (intent != null) {
                        Bundle bundle = intent.getExtras();
                        Expense timeExpense = bundle.getParcelable("timeExpense");
                        // position must index an existing expense for delete and edit; add appends
                        // and ignores it; any other action changes no entry but still refreshes
                        // the flag and the list.
                        int action = bundle.getInt("action");
                        int position = bundle.getInt("position");
                        // 3 = delete, 1 = add, 2 = edit
                        if (action == 3) {
                            activity1.expenses.remove(position);
                        } else if (action == 1) {
                            activity1.expenses.add(timeExpense);
                        } else if (action == 2) {
                            activity1.expenses.set(position, timeExpense);
                        }
                        // The flag is recomputed from the list after each change; for example,
                        // deleting the only expense sets it to false.
                        activity1.time.setHasExpense(!activity1.expenses.isEmpty());
                        activity1.renderExpenses();
                    }
                }
                break;
        }
    }
}
