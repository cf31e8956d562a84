/*
 * Applies a picker result to one of two screens chosen by kind. An overtime rule picked for a
 * project becomes that project's only overtime link for its period type. A project picked for a
 * batch time entry is applied to the entry, then its client is resolved and its start and end
 * times are set. Neither branch changes anything unless the result is OK and carries an intent.
 */
package app.callbacks;

import ads_mobile_sdk.sh0;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.nonsync.BaseActivity;

import com.dormevo.time.AddProjectActivity;
import com.dormevo.time.WorkTimeAddBatchActivity;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.OverTime;
import com.dormevo.time.bean.Project;

/**
 * Result callback for the overtime pick on {@link AddProjectActivity} ({@code kind = 0})
 * and the project pick on {@link WorkTimeAddBatchActivity} (any other kind).
 */
public final class OverTimeProjectResultHandler implements ActivityResultCallback<ActivityResult> {
    /**
     * Cast to AddProjectActivity when kind is 0, otherwise to WorkTimeAddBatchActivity.
     */
    public final BaseActivity target;
    public final int kind;

    public OverTimeProjectResultHandler(BaseActivity target, int kind) {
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
                        OverTime bean = intent.getExtras().getParcelable("bean");
                        // Clear every overtime link, then set the one matching the picked type.
                        activity.project.setOverTimeIdDaily(0);
                        activity.project.setOverTimeIdWeekly(0);
                        activity.project.setOverTimeIdBiweekly(0);
                        activity.project.setOverTimeIdMonthly(0);
                        // Types 1 to 4 fill the daily, weekly, biweekly and monthly link in turn;
                        // any other type leaves all four at 0, while the clear button and flexbox
                        // are still updated.
                        if (bean.getType() == 1) {
                            activity.project.setOverTimeIdDaily(bean.getId());
                        } else if (bean.getType() == 2) {
                            activity.project.setOverTimeIdWeekly(bean.getId());
                        } else if (bean.getType() == 3) {
                            activity.project.setOverTimeIdBiweekly(bean.getId());
                        } else if (bean.getType() == 4) {
                            activity.project.setOverTimeIdMonthly(bean.getId());
                        }
                        activity.clearOvertimeButton.setVisibility(View.VISIBLE);
                        sh0.x(activity, activity.overTimeFlexbox, bean);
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
                        Project project = intent.getExtras().getParcelable("project");
                        sh0.y(activity1.time, project);
                        // A client id of 0 leaves the entry's client as it was; a nonzero id with
                        // no matching client resets the entry to client id 0 and an empty name.
                        if (project.getClientId() != 0) {
                            Client client = activity1.templateHelper.getClient(project.getClientId());
                            if (client != null) {
                                activity1.time.setClientId(client.getId());
                                activity1.time.setClientName(client.getName());
                            } else {
                                activity1.time.setClientId(0);
                                activity1.time.setClientName("");
                            }
                        }
                        // Keep times the user already changed; otherwise take the project's defaults.
                        if (!activity1.timeChanged) {
                            // The project's break minutes are copied only when this setting is
                            // off; with it on, the entry keeps its current breaks.
                            if (!activity1.settings.isStartEndBreakTime()) {
                                activity1.time.setBreaks(project.getBreaks());
                            }
                            activity1.time.setTime1(project.getStartTime());
                            activity1.time.setTime2(project.getEndTime());
                            // The copied times become the saved originals, so a later pick that
                            // takes the else branch writes these values back.
                            activity1.originalStartTime = activity1.time.getTime1();
                            activity1.originalEndTime = activity1.time.getTime2();
                        } else {
                            // Times are written from the saved originals after the project data
                            // was applied above, so they end up at those saved values.
                            activity1.time.setTime1(activity1.originalStartTime);
                            activity1.time.setTime2(activity1.originalEndTime);
                        }
                        // Clears validation errors on both fields now that a project has been
                        // picked.
                        activity1.projectText.setError(null);
                        activity1.clientText.setError(null);
                        activity1.refreshViews();
                    }
                }
                break;
        }
    }
}
