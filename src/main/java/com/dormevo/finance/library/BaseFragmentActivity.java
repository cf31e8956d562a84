/*
 * Activity base that repeats part of BaseActivity's setup into fields with a "2" suffix and then
 * calls appSettings.applyDefaults. Back finishes the activity without clearing the session. The
 * help menu item shows the raw help page through this class's one-argument showHelpPage.
 */
package com.dormevo.finance.library;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import res.IdRes;
import res.RawIds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import dialog.HelpDialog;

import app.common.ErrorLogger;

public abstract class BaseFragmentActivity extends BaseActivity {

    public int period;
    public String defaultCurrency2;
    public Resources resources2;
    public SharedPreferences preferences2;

    @Override
    public void onBackPressed() {
        // Overrides BaseActivity's back handling, so SessionManager.clearSession is not called
        // here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.resources2 = getResources();

        this.preferences2 = PreferenceManager.getDefaultSharedPreferences(this);
        // This is the same getDateFormat value that BaseActivity stores in defaultCurrency.
        defaultCurrency2 = appSettings.getDateFormat();

        appSettings.getUserSetting();

        // init runs a second time here, because BaseActivity.onCreate has already called it.
        appSettings.init();
        // Like defaultPeriod, this parse throws if the stored value is not an integer string.
        period = Integer.parseInt(appSettings.sharedPreferences.getString("prefDefaultPeriod", "2"));

        appSettings.sharedPreferences.getString("prefPassword", "");

        appSettings.applyDefaults();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home does not return here; it falls through to BaseActivity's handler, which calls
        // finish again for home and returns true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == IdRes.menuHelp) {
            // This one-argument overload never sets the dialog title.
            showHelpPage(RawIds.help);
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
     * Reads the resource through resources2 and shows it in a HelpDialog; on an IOException
     * nothing is shown.
     */
    public void showHelpPage(int helpResId) {
        Resources resource = resources2;
        InputStream in = resource.openRawResource(helpResId);
        BufferedReader r = new BufferedReader(new InputStreamReader(in));
        StringBuffer buf = new StringBuffer();
        String line;
        try {
            while ((line = r.readLine()) != null) {
                buf.append(line);
            }
            HelpDialog helpDialog = new HelpDialog(this);
            helpDialog.webView.loadDataWithBaseURL(null, buf.toString(), "text/html", "UTF-8", null);
            helpDialog.show();
        } catch (IOException e) {
            ErrorLogger.logError(e);
        } finally {
            try {
                r.close();
            } catch (IOException e) {
                ErrorLogger.logError(e);
            }
        }
    }
}
