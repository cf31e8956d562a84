/*
 * Base activity whose onCreate only delegates to BaseActivity and is final, so subclasses cannot
 * override it.
 */
package com.dormevo.finance;

import android.os.Bundle;

public abstract class DataListActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
