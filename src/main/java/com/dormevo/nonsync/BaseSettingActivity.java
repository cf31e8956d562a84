/*
 * Base for settings screens: the shared setup plus the settings title, and RESULT_OK for the
 * caller on back.
 */
package com.dormevo.nonsync;

import android.app.Activity;
import android.os.Bundle;

import res.StringIds;

public class BaseSettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringIds.titleSetting);
    }

    @Override
    public final void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
}
