package com.dormevo.time.view;

import android.content.res.Resources;
import android.os.Bundle;

import com.dormevo.ui.fragment.UIFragment;

import ads.util.SettingHelper;
import j4.DbAdapter;
import u3.CurrencyFormatter;

/** Base fragment. */
public abstract class AppFragment extends UIFragment {

    public Resources resources;

    public DbAdapter dbHelper;
    public SettingHelper settings;
    public CurrencyFormatter dataManager;

    public int firstDayOfWeek;
    public String currencyCode;

    /**
     * Settings are read once here, so a later change to first day of week or currency is only seen
     * when the fragment is created again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // marks the lifecycle call as handled without running the base implementation
        C = true;
        resources = getResources();
        dbHelper = new DbAdapter(host);
        settings = new SettingHelper(host);
        dataManager = new CurrencyFormatter(host);
        // Needs settings from the line above.
        firstDayOfWeek = settings.getFirstDayOfWeek();
        currencyCode = settings.getCurrencyCode();

    }
}
