package com.dormevo.time;

import android.os.Bundle;

import app.currency.CurrencyFormatter;
import app.export.AppSettings;

import com.dormevo.nonsync.BaseActivity;

/**
 * Parent Activity class that creates the shared settings and formatting helpers.
 */
public abstract class AppActivity extends BaseActivity {

	public AppSettings prefs;
	public CurrencyFormatter helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The settings and formatter are created after super.onCreate, so subclasses can use prefs
		// and helper only after calling super.onCreate.
		super.onCreate(savedInstanceState);
		prefs = new AppSettings(this);
		helper = new CurrencyFormatter(this);
	}
}
