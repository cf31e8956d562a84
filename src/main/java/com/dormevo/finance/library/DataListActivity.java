/*
 * Abstract base for list screens that adds nothing to what BaseActivity already does on creation.
 */
package com.dormevo.finance.library;

import android.os.Bundle;

public abstract class DataListActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
