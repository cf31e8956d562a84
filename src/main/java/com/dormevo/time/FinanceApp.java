package com.dormevo.time;

import android.preference.PreferenceManager;

import com.dormevo.finance.library.BaseFinanceApp;

import app.calc.InvoiceCalculator;
import app.dao2.TimeTrackerDatabase;

public class FinanceApp extends BaseFinanceApp {
    @Override
    public String getAppKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // create the shared database manager once
        synchronized (TimeTrackerDatabase.class) {
            if (TimeTrackerDatabase.instance == null) {
                TimeTrackerDatabase.instance = new TimeTrackerDatabase(this);
            }
        }
        TimeTrackerDatabase.getInstance().acquireDatabase();
        TimeTrackerDatabase.getInstance().close();
        getResources();
        // Seeds InvoiceCalculator's static decimal place, defaulting to 2. CurrencyFormatActivity
        // refreshes it after saving settings.
        InvoiceCalculator.decimalPlace = PreferenceManager.getDefaultSharedPreferences(this).getInt("prefDecimalPlace", 2);
    }
}
