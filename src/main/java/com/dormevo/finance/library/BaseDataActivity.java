/*
 * Base for data screens; it runs the shared BaseActivity setup and then sets the data title.
 */
package com.dormevo.finance.library;

import android.os.Bundle;

import res.StringIds;

public abstract class BaseDataActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringIds.titleData);

    }

}
