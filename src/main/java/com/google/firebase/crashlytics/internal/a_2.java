/*
 * One instance plays one role, chosen by kind and target at construction. For kinds 1 and 2,
 * onActivityResult drops cancelled or data-less results and writes the returned extra into the
 * target screen. onPositive always treats target as a ProjectSummaryFragment, so it only fits kind
 * 3.
 */
package com.google.firebase.crashlytics.internal;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import ads_mobile_sdk.sh0;

import app.backup.TagUtils;

import com.dormevo.time.AddProjectActivity;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.ListProjectActiveActivity;
import com.dormevo.time.WorkTimeAddBatchActivity;
import com.dormevo.time.bean.Project;
import com.dormevo.time.view.ProjectSummaryFragment;

import dialogs.DialogUtils;

/**
 * App callback chosen by kind: 1 the tags picked on AddProjectActivity, 2 the preset description
 * picked on WorkTimeAddBatchActivity (activity results, OK only), 3 the confirmed delete of the
 * project shown by ProjectSummaryFragment.
 */
public final class a_2 implements ActivityResultCallback<ActivityResult>, DialogUtils.OnPositiveListener {

    /**
     * Kind decides which type the target is cast to, and a target of another type throws
     * ClassCastException at that cast.
     */
    public final int kind;
    public final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A non-OK code, as from a back press, leaves the screen's current values untouched.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        if (kind == 1) {
            AddProjectActivity activity = (AddProjectActivity) target;
            // The "ids" extra replaces the project's tag ids outright. The chips are then redrawn
            // from the stored value against the app's full tag list.
            activity.project.setTagIds(data.getStringExtra("ids"));
            TagUtils.showTagChips(activity, activity.tagFlexbox, activity.project.getTagIds(),
                    FinanceApp.instance.getTags());
        } else if (kind == 2) {
            WorkTimeAddBatchActivity activity = (WorkTimeAddBatchActivity) target;
            activity.descriptionInput.setText(data.getStringExtra("name"));
        }
    }

    /** Deletes the fragment's project, clears it from the settings and returns to the project list. */
    @Override
    public void onPositive() {
        ProjectSummaryFragment fragment = (ProjectSummaryFragment) target;
        Project project = fragment.project;
        // The row is deleted before navigating, so the project list started next no longer reads
        // this project.
        fragment.projectDao.projectDao.db.delete("PROJECT", "rowid=?",
                new String[]{String.valueOf(project.getId())});
        sh0.h(fragment.activity, project);
        Intent intent = new Intent();
        intent.setClass(fragment.activity, ListProjectActiveActivity.class);
        // Screens above an existing project list are cleared, so back does not lead to the deleted
        // project's screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.activity.startActivity(intent);
        fragment.activity.finish();
    }
}
