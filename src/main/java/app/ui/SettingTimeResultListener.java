/*
 * Handles an activity result on the time settings screen. When the result's a field is -1 and its
 * Intent carries a data Uri, it passes the Intent to sh0.v and refreshes the export path summary
 * from the stored path.
 */
package app.ui;

import ads_mobile_sdk.sh0;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.view.SettingTimeFragment;

import storage.StorageUtil;

public final class SettingTimeResultListener implements ActivityResultCallback {
    public final SettingTimeFragment fragment;

    public SettingTimeResultListener(SettingTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        SettingTimeFragment fragment = this.fragment;
        Intent data = result.b;
        // Any other outcome, including a missing Intent or a missing Uri, leaves the summary
        // unchanged.
        if (result.a == -1 && data != null && data.getData() != null) {
            sh0.v(fragment.context, data);
            fragment.exportPathPref.setSummary(StorageUtil.getDisplayPath(fragment.timePreferences.getExportPath()));
        }
    }
}
