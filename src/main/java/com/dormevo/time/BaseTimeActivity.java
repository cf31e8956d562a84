/*
 * Abstract activity base that creates a SettingsPrefs and a CurrencyFormatter in onCreate, so
 * subclasses can use settings and database once super.onCreate returns.
 */
package com.dormevo.time;

import android.os.Bundle;

import app.report.SettingsPrefs;

import com.dormevo.nonsync.BaseActivity;

import app.currency.CurrencyFormatter;

public abstract class BaseTimeActivity extends BaseActivity {

    SettingsPrefs settings;
    CurrencyFormatter database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new SettingsPrefs(this);
        database = new CurrencyFormatter(this);
    }

}
