package com.google.firebase.remoteconfig;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.CalendarWeekActivity;

/**
 * Result of the screens the week calendar opens (the filter screen and the month view): an OK
 * result rebuilds the week pages, keeping the week shown, so they read the saved filter again.
 */
public final class c_2 implements ActivityResultCallback<ActivityResult> {

    public final Object target;

    public c_2(CalendarWeekActivity activity) {
        this.target = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        CalendarWeekActivity activity = (CalendarWeekActivity) target;
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.refreshChart();
        }
    }
}
