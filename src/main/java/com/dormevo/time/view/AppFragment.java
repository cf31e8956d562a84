package com.dormevo.time.view;

import android.content.res.Resources;
import android.os.Bundle;

import com.dormevo.ui.fragment.UIFragment;

import ads.util.SettingHelper;
import app.export.AppSettings;
import app.currency.CurrencyFormatter;

/** Base fragment. */
public abstract class AppFragment extends UIFragment {

    public Resources resources;

    public AppSettings dbHelper;
    public SettingHelper settings;
    public CurrencyFormatter currencyFormatter;

    public int firstDayOfWeek;
    public String currencyCode;
    /** The hour display format durations are shown in (see DurationFormatter.format). */
    public int timeFormat;

    /**
     * Settings are read once here, so a later change to first day of week or currency is only seen
     * when the fragment is created again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        dbHelper = new AppSettings(host);
        settings = new SettingHelper(host);
        currencyFormatter = new CurrencyFormatter(host);
        // Needs settings from the line above. The fragments format hours with this field: it
        // holds the hour display format.
        firstDayOfWeek = settings.getHourDigits();
        currencyCode = settings.getCurrencyCode();
        timeFormat = settings.getHourDigits();

    }
}
