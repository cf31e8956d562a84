/*
 * Settings screen base that sets its title and returns RESULT_OK when left with back.
 */
package com.dormevo.finance;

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
        // Set before the base handler finishes the activity.
        this.setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

}
