package com.google.firebase.crashlytics.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import base.BackPressSupport;

import com.dormevo.time.AddProjectActivity;
import com.dormevo.time.WorkTimeAddBatchActivity;
import com.dormevo.time.bean.Mileage;

import dialogs.ExitEditDialog;

/**
 * App callback for the screen it is given: on AddProjectActivity the back press (unsaved edits
 * ask before leaving), on WorkTimeAddBatchActivity the result of adding, editing or deleting a
 * mileage.
 */
public final class d_2 implements BackPressSupport.OnBackHandler, ActivityResultCallback<ActivityResult> {

    public final Object target;

    public d_2(Object target) {
        this.target = target;
    }

    @Override
    public boolean handleBack() {
        final AddProjectActivity activity = (AddProjectActivity) target;
        if (activity.hasUnsavedChanges()) {
            ExitEditDialog.show(activity, new ExitEditDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    activity.finish();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        WorkTimeAddBatchActivity activity = (WorkTimeAddBatchActivity) target;
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        Mileage mileage = bundle.getParcelable("timeMileage");
        int action = bundle.getInt("action");
        // Position indexes the mileages list for edit and delete; add appends.
        int position = bundle.getInt("position");
        // 3 = delete, 1 = add, 2 = edit
        if (action == 3) {
            activity.mileages.remove(position);
        } else if (action == 1) {
            activity.mileages.add(mileage);
        } else if (action == 2) {
            activity.mileages.set(position, mileage);
        }
        activity.time.setHasMileage(!activity.mileages.isEmpty());
        activity.renderMileages();
    }
}
