package screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import base.BackPressHelper;
import popup.PopupWindowHelper;

import com.dormevo.time.CalendarMonthNewActivity;
import com.dormevo.time.R;
import com.dormevo.time.view.CalendarMonthFragment;

/**
 * Handlers of the older month calendar screen (CalendarMonthNewActivity), by kind: 0 filter and
 * 1 settings results (an OK result reloads the month shown); 2 back press (finishes with OK);
 * 3 title click (month popup; the picked month replaces the one shown).
 */
public final class CalendarMonthAction implements ActivityResultCallback<ActivityResult>,
        BackPressHelper.BackHandler, View.OnClickListener, PopupWindowHelper.MonthPickListener {

    public final CalendarMonthNewActivity activity;
    public final int kind;

    public CalendarMonthAction(CalendarMonthNewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && activity.calendarFragment != null) {
            activity.calendarFragment.onPageSelected();
        }
    }

    @Override
    public boolean handleBack() {
        // Back always reports OK to the caller, even when nothing changed.
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        CalendarMonthFragment fragment = activity.calendarFragment;
        PopupWindowHelper helper = new PopupWindowHelper(activity, fragment != null ? fragment.currentDate : null);
        helper.monthPickListener = this;
        helper.dialog = helper.builder.dialogBuilder.create();
        Window window = helper.dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Gravity.TOP | Gravity.CENTER_HORIZONTAL, with nothing dimmed behind the popup.
        attributes.gravity = 49;
        window.setAttributes(attributes);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        helper.dialog.show();
    }

    /** The month fragment shows the month page_position - 1000 months away from the current one. */
    @Override
    public void onMonthPicked(int months) {
        if (months == 0) {
            return;
        }
        CalendarMonthFragment shown = activity.calendarFragment;
        int position = (shown != null ? shown.pageOffset : 0) + 1000 + months;
        CalendarMonthFragment fragment = new CalendarMonthFragment();
        Bundle args = new Bundle();
        args.putInt("page_position", position);
        fragment.setArguments(args);
        activity.calendarFragment = fragment;
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, null).commit();
    }
}
