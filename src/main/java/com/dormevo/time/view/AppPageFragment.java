package com.dormevo.time.view;

import android.content.res.Resources;
import android.os.Bundle;

import com.dormevo.ui.fragment.PageFragment;

import ads.util.SettingHelper;
import app.export.AppSettings;
import text.StringHelper;
import app.currency.CurrencyFormatter;

/** Base page fragment. */
public abstract class AppPageFragment extends PageFragment {

    public Resources resources;

    public AppSettings dbHelper;
    public SettingHelper settings;
    public CurrencyFormatter dataManager;

    public int firstDayOfWeek;
    public String dateFormat;
    public String currencyCode;
    public String currencyName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        dbHelper = new AppSettings(host);
        settings = new SettingHelper(host);
        dataManager = new CurrencyFormatter(host);
        // Needs settings from the line above. These values are read once, so later settings
        // changes are only seen when the fragment is created again.
        // The pages format hours with this field: it holds the hour display format.
        firstDayOfWeek = settings.getHourDigits();
        currencyCode = settings.getCurrencyCode();
        // Derived from currencyCode, so it must stay after the line that reads it.
        currencyName = StringHelper.getCurrencyName(resources, currencyCode);
        dateFormat = settings.getDateFormat();

    }
}
