/*
 * Base screen that runs BaseActivity's setup and then sets the data title.
 */
package com.dormevo.finance;

import android.os.Bundle;

import res.StringIds;

public abstract class BaseDataActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringIds.titleData);
    }
}
