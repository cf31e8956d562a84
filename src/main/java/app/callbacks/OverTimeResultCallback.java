/*
 * Two roles over one activity. Confirming a list action dialog runs confirmAction on the work time
 * editor. An activity result delivers a picked overtime rule to the client editor, which stores
 * the rule's id in the matching period slot, shows the overtime row and fills its text.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.AddClientActivity;
import com.dormevo.time.WorkTimeAddActivity;
import com.dormevo.time.bean.OverTime;

import ads_mobile_sdk.sh0;
import com.dormevo.nonsync.BaseActivity;
import dialogs.DialogUtils;

public final class OverTimeResultCallback
        implements ActivityResultCallback, DialogUtils.ListActionListener {

    public final BaseActivity activity;

    public OverTimeResultCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        // The activity must be a WorkTimeAddActivity in this role.
        WorkTimeAddActivity activity = (WorkTimeAddActivity) this.activity;
        int DEFAULT_VALUE = WorkTimeAddActivity.DEFAULT_VALUE;
        activity.confirmAction();
    }

    @Override
    public void onActivityResult(Object result) {
        AddClientActivity activity = (AddClientActivity) this.activity;
        ActivityResult activityResult = (ActivityResult) result;
        int DEFAULT_VALUE = AddClientActivity.DEFAULT_VALUE;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                // The picked rule arrives as the "bean" Parcelable extra of the result Intent.
                OverTime overTime = (OverTime) extras.getParcelable("bean");
                // Only one overtime rule is kept: clear all, then set the one matching the picked type.
                activity.client.setOverTimeIdDaily(0L);
                activity.client.setOverTimeIdWeekly(0L);
                activity.client.setOverTimeIdBiweekly(0L);
                activity.client.setOverTimeIdMonthly(0L);
                // Example: a picked rule of type 2 with id 7 leaves the daily, biweekly and
                // monthly ids at 0 and sets weekly to 7; a type outside 1 to 4 leaves all four ids
                // at 0.
                if (overTime.getType() == 1) {
                    activity.client.setOverTimeIdDaily(overTime.getId());
                } else if (overTime.getType() == 2) {
                    activity.client.setOverTimeIdWeekly(overTime.getId());
                } else if (overTime.getType() == 3) {
                    activity.client.setOverTimeIdBiweekly(overTime.getId());
                } else if (overTime.getType() == 4) {
                    activity.client.setOverTimeIdMonthly(overTime.getId());
                }
                // The overtime row is shown for any picked rule, even one whose type matched no
                // slot.
                activity.overTimeLayout.setVisibility(View.VISIBLE);
                sh0.x(activity, activity.tvOverTime, overTime);
            }
        }
    }
}
