/*
 * Two roles over one activity. As a back handler, it closes the work time link screen with
 * RESULT_OK. As a result callback on the calendar month screen, it refreshes the visible month
 * page after a RESULT_OK result.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.CalendarMonthActivity;
import com.dormevo.time.WorkTimeLinkActivity;
import com.dormevo.time.view.CalendarMonthFragment;

import base.BackPressHelper;
import com.dormevo.nonsync.BaseActivity;

public final class WorkTimeLinkResultCallback
        implements ActivityResultCallback, BackPressHelper.BackHandler {

    public final BaseActivity activity;

    public WorkTimeLinkResultCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleBack() {
        WorkTimeLinkActivity activity = (WorkTimeLinkActivity) this.activity;
        int DEFAULT_SORT_TYPE = WorkTimeLinkActivity.DEFAULT_SORT_TYPE;
        // Every back exit reports RESULT_OK, so a caller that refreshes on RESULT_OK does so after
        // each one; returning true consumes the press.
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
        return true;
    }

    @Override
    public void onActivityResult(Object result) {
        CalendarMonthActivity activity = (CalendarMonthActivity) this.activity;
        ActivityResult activityResult = (ActivityResult) result;
        int DEFAULT_VALUE = CalendarMonthActivity.DEFAULT_VALUE;
        // Nothing happens when the calendar fragment or its current page is null.
        if (activityResult.getResultCode() == -1
                && activity.calendarFragment != null
                && activity.calendarFragment.getCurrentFragment() != null) {
            CalendarMonthFragment f = (CalendarMonthFragment) activity
                    .calendarFragment.getCurrentFragment();
            // Only the visible month page is refreshed, through its onPageSelected.
            f.onPageSelected();
        }
    }
}
