package com.google.firebase.crashlytics;

import com.dormevo.time.AddOverTimeActivity;

import dialog.DialogUtil;

/**
 * Delete confirmation of the add-overtime screen: deletes the shown overtime rule by rowid, then
 * closes the screen.
 */
public final class c_2 implements DialogUtil.ConfirmListener {
    public final AddOverTimeActivity activity;

    public c_2(AddOverTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.overTimeRepository.overTimeHelper.database.delete("OVER_TIME", "rowid=?",
                new String[]{String.valueOf(activity.overTime.getId())});
        activity.finishWithOk();
    }
}
