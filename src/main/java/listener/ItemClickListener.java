/*
 * Opens the editor that matches a tapped expense, mileage or break row. The stored item is cast by
 * kind, and its list position is passed so the returned result can replace that entry.
 */
package listener;

import android.view.View;

import com.dormevo.time.WorkTimeAddActivity;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.TimeBreak;

import app.nav.IntentNavigator;

/**
 * A click on an expense (kind 0), mileage (kind 1) or break (kind 2) row of WorkTimeAddActivity:
 * opens the row for editing (action 2) at its list position.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final WorkTimeAddActivity activity;
    public final Object item;
    public final int position;
    public final int kind;

    public ItemClickListener(WorkTimeAddActivity activity, Object item, int position, int kind) {
        this.activity = activity;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        WorkTimeAddActivity a = activity;
        switch (kind) {
            case 0:
                // The trailing 2 is the edit action. It matches the action 2 branch of
                // ResultCallback, which sets the list entry at position.
                IntentNavigator.launchTimeAddExpenseForResult(a, a.expenseLauncher, (Expense) item, position, 2);
                break;
            case 1:
                IntentNavigator.launchTimeAddMileageForResult(a, a.mileageLauncher, (Mileage) item, position, 2);
                break;
            default:
                // Any kind other than 0 or 1 lands here, so the item must then be a TimeBreak or
                // the cast throws. The break editor also gets the whole time entry.
                IntentNavigator.launchTimeAddBreakForResult(a, a.timeLauncher, a.time, (TimeBreak) item, 0, position, 2);
                break;
        }
    }
}
