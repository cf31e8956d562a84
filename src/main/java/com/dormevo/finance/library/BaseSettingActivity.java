package com.dormevo.finance.library;

import android.os.Bundle;

import res.StringIds;

/**
 * BaseSettingActivity is the base activity for setting activity.
 */
public class BaseSettingActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        // the result has to be set before the activity finishes
        setResult(RESULT_OK);
        // super clears the session and finishes, so the result above is already in place.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringIds.titleSetting);
    }
}
