package com.dormevo.time;

import android.content.res.Resources;
import android.os.Bundle;

import app.currency.CurrencyFormatter;
import app.export.AppSettings;

import com.dormevo.ui.UIActivity;

/**
 * Base of the entry edit screens: gives them the app settings, the currency formatter and the
 * resources, all ready once onCreate has run.
 */
public abstract class AppBaseActivity extends UIActivity {

    public AppSettings preferences;
    public CurrencyFormatter currencyFormatter;
    public Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        preferences = new AppSettings(this);
        currencyFormatter = new CurrencyFormatter(this);
    }
}
