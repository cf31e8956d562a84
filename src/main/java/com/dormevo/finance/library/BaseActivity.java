/*
 * Base activity for the app's screens. It wraps the context with LocaleHelper before attach. In
 * onCreate it loads preferences and settings into public fields that subclasses read after calling
 * super.onCreate. Back and the action-bar home button both finish the activity, and back also
 * clears SessionManager's session first. showHelpPage reads a raw HTML resource and shows it in a
 * HelpDialog.
 */
package com.dormevo.finance.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import res.StringIds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.export.AppSettings;
import app.currency.CurrencyFormatter;

import dialog.HelpDialog;

import app.format.LocaleHelper;
import text.StringHelper;
import app.common.ErrorLogger;

/**
 * Activity is base class of all activity.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Cached in onCreate and null before it; subclasses use it instead of calling getResources.
     */
    public Resources resources;

    public SharedPreferences preferences;
    /**
     * Despite the name, this holds appSettings.getDateFormat(), and BaseExportEmailActivity passes
     * it to DateFormatter.format as the pattern.
     */
    public String defaultCurrency;

    /**
     * Parsed from the prefDefaultPeriod string preference, or 2 when that preference is unset.
     */
    public int defaultPeriod;
    public CurrencyFormatter dbHelper;
    public AppSettings appSettings;

    /**
     * Taken from prefPassword, with an empty string when unset; BaseMainActivity treats empty as
     * no login required.
     */
    public String password;
    public String currencyFormat;
    public String userSetting;

    @Override
    public void attachBaseContext(Context newBase) {
        // The locale is applied to the context before the superclass attaches it, so every
        // resource lookup in the activity uses that locale.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the session is cleared and then the activity finishes
        // directly.
        SessionManager.clearSession();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // show back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getClass().asSubclass(getClass());

        resources = getResources();

        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        appSettings = new AppSettings(this);
        dbHelper = new CurrencyFormatter(this);
        // getDateFormat and getUserSetting are read here, before appSettings.init() runs below.
        defaultCurrency = appSettings.getDateFormat();
        currencyFormat = StringHelper.format(resources, defaultCurrency);
        userSetting = appSettings.getUserSetting();

        appSettings.init();
        // parseInt throws NumberFormatException if the stored value is not an integer string,
        // which aborts onCreate.
        defaultPeriod = Integer.parseInt(appSettings.sharedPreferences.getString("prefDefaultPeriod", "2"));
        password = appSettings.sharedPreferences.getString("prefPassword", "");

        appSettings.sharedPreferences.getBoolean("prefDefaultDate", false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the home press as handled, so the superclass never sees it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reads the raw resource into one string and shows it in a new HelpDialog. When showTitle is
     * true the dialog title becomes the user-guide string; otherwise the dialog keeps its own
     * title. On an IOException the dialog is never shown.
     */
    public void showHelpPage(int helpResId, boolean showTitle) {
        Resources resource = resources;
        InputStream in = resource.openRawResource(helpResId);
        BufferedReader r = new BufferedReader(new InputStreamReader(in));
        StringBuffer buf = new StringBuffer();
        String line;
        try {
            while ((line = r.readLine()) != null) {
                buf.append(line);
            }
            HelpDialog helpDialog = new HelpDialog(this);
            if(showTitle) {
                helpDialog.titleView.setText(StringIds.helpUserGuide);
            }
            helpDialog.webView.loadDataWithBaseURL(null, buf.toString(), "text/html", "UTF-8", null);
            helpDialog.show();
        } catch (IOException e) {
            ErrorLogger.logError(e);
        } finally {
            try {
                // Closing the reader also closes the raw resource stream underneath it.
                r.close();
            } catch (IOException e) {
                ErrorLogger.logError(e);
            }
        }
    }
}
