/*
 * Sends the activity results of three screens through one callback. The kind, fixed at
 * construction, chooses how target is cast and what is updated. Each step writes straight into
 * fields of that screen. The caller must pair each kind with a target of the matching type, since
 * the casts are unchecked.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.backup.TagUtils;

import com.dormevo.time.AddProjectActivity;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.WorkTimeAddBatchActivity;
import com.dormevo.time.bean.Client;
import com.dormevo.time.view.ProjectSummaryFragment;

/**
 * Activity results of three screens, chosen by kind: 0 the client picked on AddProjectActivity,
 * 1 the tags picked on WorkTimeAddBatchActivity, 2 the project edited from ProjectSummaryFragment.
 * Results other than OK change nothing.
 */
public final class ResultRouter implements ActivityResultCallback<ActivityResult> {

    public final int kind;
    public final Object target;

    public ResultRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (kind) {
            case 0: {
                AddProjectActivity activity = (AddProjectActivity) target;
                Client client = data.getParcelableExtra("client");
                activity.clientView.setText(client.getName());
                // Once a client is set, the clear button is shown.
                activity.clearClientButton.setVisibility(View.VISIBLE);
                activity.project.setClientId(client.getId());
                break;
            }
            case 1: {
                WorkTimeAddBatchActivity activity = (WorkTimeAddBatchActivity) target;
                // The picked ids arrive as one string under "ids" and are stored on the time entry
                // as they are.
                activity.time.setTagIds(data.getStringExtra("ids"));
                // The chips are redrawn from the ids just stored, matched against the app-wide tag
                // list.
                TagUtils.showTagChips(activity, activity.tagLayout, activity.time.getTagIds(),
                        FinanceApp.instance.getTags());
                break;
            }
            // Any kind other than 0 or 1 ends up here, not only 2.
            default: {
                // The fragment redraws from project when it resumes after the editor closes.
                ProjectSummaryFragment fragment = (ProjectSummaryFragment) target;
                fragment.project = data.getParcelableExtra("project");
                break;
            }
        }
    }
}
