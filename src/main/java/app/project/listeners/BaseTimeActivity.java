/*
 * Base screen that builds a PreferenceStore and a CurrencyFormatter in onCreate, after the
 * superclass setup, so subclasses can use both once their own super.onCreate call returns.
 */
package app.project.listeners;

import android.os.Bundle;

import app.activity.BaseActivity2;
import app.currency.CurrencyFormatter;
import app.export.PreferenceStore;

public abstract class BaseTimeActivity extends BaseActivity2 {

    public PreferenceStore adHelper;
    public CurrencyFormatter settingsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adHelper = new PreferenceStore(this);
        settingsHelper = new CurrencyFormatter(this);
    }
}
