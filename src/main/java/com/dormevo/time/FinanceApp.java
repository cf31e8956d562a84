package com.dormevo.time;

import android.preference.PreferenceManager;

import com.dormevo.finance.library.BaseFinanceApp;

import app.calc.InvoiceCalculator;
import app.dao.DatabaseManager;

public class FinanceApp extends BaseFinanceApp {
    @Override
    public String getAppKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // create the shared database manager once
        synchronized (DatabaseManager.class) {
            if (DatabaseManager.instance == null) {
                DatabaseManager.instance = new DatabaseManager(this);
            }
        }
        DatabaseManager.getInstance().openDatabase();
        DatabaseManager.getInstance().closeDatabase();
        getResources();
        // Seeds InvoiceCalculator's static decimal place, defaulting to 2. CurrencyFormatActivity
        // refreshes it after saving settings.
        InvoiceCalculator.decimalPlace = PreferenceManager.getDefaultSharedPreferences(this).getInt("prefDecimalPlace", 2);
    }
}
