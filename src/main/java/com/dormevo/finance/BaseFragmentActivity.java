/*
 * Base screen that repeats BaseActivity's settings reads, applies the login settings, sends the
 * help menu item to a help dialog without a title and closes on back without calling the base
 * handler.
 */
package com.dormevo.finance;

import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import dialog.HelpDialog;

import app.common.ErrorLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import res.RawIds;
import ids.ViewIds;

public abstract class BaseFragmentActivity extends BaseActivity {

    public Resources resources2;

    public String currencyCode;
    /**
     * Parsed from "prefDefaultPeriod" with default "2"; a non-numeric value throws
     * NumberFormatException in onCreate.
     */
    public int periodDefault;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources2 = this.getResources();
        PreferenceManager.getDefaultSharedPreferences(this);
        currencyCode = settings.getDateFormat();
        settings.getCompanyName();

        settings.applyDefaults();

        //get values from the application setting
        periodDefault = Integer.parseInt(settings.preferences.getString("prefDefaultPeriod", "2"));

        settings.preferences.getString("prefPassword", "");

        settings.applyLoginSettings();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches still fall through to the base handler, whose result is returned; for
        // home, BaseActivity also calls finish and returns true.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        } else if (item.getItemId() == ViewIds.menuHelp) {
            showHelp(RawIds.help);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // Finishes directly without the base handler, and being final, subclasses cannot change
        // this.
        this.finish();
    }

    /**
     * Show help dialog.
     *
     * @param helpFile help content from html file
     */
    public final void showHelp(int helpFile) {
        // Reads through resources2, joins lines without terminators, logs a read error without
        // showing anything and closes the reader in finally.
        final InputStream txt = resources2.openRawResource(helpFile);
        final BufferedReader buffreader = new BufferedReader(new InputStreamReader(txt));
        String line;
        StringBuffer text = new StringBuffer();
        try {
            while ((line = buffreader.readLine()) != null) {
                text.append(line);
            }
            HelpDialog dialog = new HelpDialog(this);
            dialog.webView.loadDataWithBaseURL(null, text.toString(), "text/html", "UTF-8", null);
            dialog.show();
        } catch (IOException e) {
            ErrorLogger.log(e);
        } finally {
            try {
                buffreader.close();
            } catch (IOException e) {
                ErrorLogger.log(e);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
