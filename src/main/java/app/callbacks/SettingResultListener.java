/*
 * Handles back presses on the settings screen by setting RESULT_OK and finishing. Returning true
 * reports the back press as consumed.
 */
package app.callbacks;

import android.app.Activity;

import com.dormevo.time.SettingActivity;

import base.BackPressHelper;

public final class SettingResultListener implements BackPressHelper.BackHandler {

    public final SettingActivity activity;

    public SettingResultListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleBack() {
        Activity a = activity;
        a.setResult(Activity.RESULT_OK);
        a.finish();
        return true;
    }
}
