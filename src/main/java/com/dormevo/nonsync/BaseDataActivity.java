/*
 * Base for data management screens: the shared BaseActivity setup, then the data management title.
 */
package com.dormevo.nonsync;

import android.os.Bundle;

import res.StringIds;

/**
 * Data Management base activity
 *
 */

public abstract class BaseDataActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringIds.titleData);
    }
}
