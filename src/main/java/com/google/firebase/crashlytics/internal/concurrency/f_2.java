/*
 * Kept by a WorkTimeLinkFragment and registered for results of screens it starts.
 */
package com.google.firebase.crashlytics.internal.concurrency;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.view.WorkTimeLinkFragment;

/** Reloads the linked records list when a screen started from it reports OK. */
public final class f_2 implements ActivityResultCallback<ActivityResult> {
    public final WorkTimeLinkFragment fragment;

    public f_2(WorkTimeLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Canceled or other non-OK codes skip the reload, so the current list stays on screen
        // unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            fragment.reloadTimes();
        }
    }
}
