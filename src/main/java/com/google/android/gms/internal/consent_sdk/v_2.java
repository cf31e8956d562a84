package com.google.android.gms.internal.consent_sdk;

import android.content.DialogInterface;

import com.dormevo.time.ProjectDialogActivity;

/**
 * Closes ProjectDialogActivity, which has no layout of its own, when its project list is
 * dismissed, whether a project was picked or not.
 */
public final class v_2 implements DialogInterface.OnDismissListener {
    public final ProjectDialogActivity a;

    public v_2(ProjectDialogActivity activity) {
        this.a = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.a.finish();
    }
}
