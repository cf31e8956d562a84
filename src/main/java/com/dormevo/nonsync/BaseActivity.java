/*
 * Shared base for the app's screens: on create it loads resources, preferences and the
 * AppSettings-derived date, currency and time formats, reads the default period and stored
 * password, and asks for the password when the app-wide requirePassword flag calls for it.
 * Subclasses get this setup from onCreate or from setupContentView, both of which run createBase.
 * It also opens HTML help pages in HelpActivity and maps the up arrow to finish.
 */
package com.dormevo.nonsync;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;

import com.dormevo.ui.UIActivity;

import app.ui.ConfirmDialog;
import dialog.ValueDialog;

import text.StringHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import login.LoginDialog;

import res.StringIds;

import util.ActivationManager;
import app.export.AppSettings;

public abstract class BaseActivity extends UIActivity {

    public AppSettings appHelper;
    public Resources resources;
    public SharedPreferences preferences;
    public String currencyFormat;
    public String dateFormatPattern;
    public String dateDisplayFormat;
    /** "HH:mm" or "h:mm a", from the 24-hour setting. */
    public String timeFormat;
    /**
     * Parsed from the string preference prefDefaultPeriod, 2 when unset.
     */
    public int defaultPeriod;

    /**
     * Stored prefPassword; empty means no password, and no prompt is shown.
     */
    public String password;
    /**
     * Counts login dialogs shown; after the third wrong answer promptLogin shows the error dialog
     * instead.
     */
    public int loginAttempts;

    public final void showHelp(int helpContent, boolean isUserGuide) {
        // Reads the whole raw HTML resource into one string, without line breaks, and hands it to
        // HelpActivity; on a read error nothing is started.
        final InputStream inputStream = resources.openRawResource(helpContent);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer htmlStr = new StringBuffer();
        String s;
        try {
            while ((s = bufferedReader.readLine()) != null)
                htmlStr.append(s);
            int titleHelp = StringIds.titleHelp;
            if (isUserGuide) {
                titleHelp = StringIds.helpUserGuide;
            }
            Intent i = new Intent();
            i.setClass(this, HelpActivity.class);
            // Sent as a string resource id, not text: the user guide title when isUserGuide, else
            // the help title.
            i.putExtra("title", titleHelp);
            i.putExtra("content", htmlStr.toString());
            startActivity(i);
        } catch (IOException e) {
            ActivationManager.logException(e);
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                ActivationManager.logException(e);
            }
        }
    }

    public final void promptLogin() {
        // Trace: attempt 0 shows the plain login title, attempts 1 and 2 show the retry title with
        // (2/3) and (3/3); the count rises before each dialog shows, so a fourth call reaches the
        // error branch.
        if (loginAttempts < 3) {
            LoginDialog dialog = new LoginDialog(this);
            if (loginAttempts == 0) {
                dialog.setTitleText(resources.getString(StringIds.titleLogin));
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(resources.getString(StringIds.titleLoginTry)).append(" (");
                dialog.setTitleText(sb.append(loginAttempts + 1).append("/3)").toString());
            }
            dialog.valueListener = new ValueDialog.OnValueListener() {
                @Override
                public void onValue(Object obj) {
                    // equals on the stored String, so a value that is not an equal String counts
                    // as wrong and prompts again.
                    if (password.equals(obj)) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        promptLogin();
                    }
                }
            };
            dialog.loginCallback = new LoginDialog.LoginCallback() {
            };
            loginAttempts++;
            dialog.show();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle(StringIds.titleLoginError);
            ConfirmDialog.OnConfirmListener listener = new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Both buttons set the flag and close this screen, so the next screen to start
                    // asks again.
                    BaseFinanceApp.requirePassword = true;
                    finish();
                }

                @Override
                public void onCancel() {
                    onConfirm();
                }
            };
            dialog.setOnConfirmListener(listener);
            dialog.show();
            // A back press cancels like the Cancel button: the screen closes.
            dialog.dialog.setOnCancelListener(d -> listener.onCancel());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the same setup as setupContentView minus the layout; calling both would run
        // super.onCreate twice.
        createBase(savedInstanceState);
    }

    /**
     * Runs this class's onCreate setup, then sets layoutId as the content view, with the up arrow
     * shown when showHomeAsUp. Screens call this from their onCreate in place of super.onCreate.
     */
    public void setupContentView(Bundle savedInstanceState, int layoutId, boolean showHomeAsUp) {
        createBase(savedInstanceState);
        initContentView(savedInstanceState, layoutId, showHomeAsUp);
    }

    private void createBase(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // show the home button as up
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        resources = this.getResources();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        appHelper = new AppSettings(this);
        dateFormatPattern = appHelper.getDateFormat();
        dateDisplayFormat = StringHelper.format(resources, dateFormatPattern);
        currencyFormat = appHelper.getCurrencyFormat();
        timeFormat = appHelper.getTimeFormat();
        appHelper.refresh();
        // Integer.parseInt throws NumberFormatException if the stored value is not a whole number.
        defaultPeriod = Integer.parseInt(appHelper.sharedPreferences.getString("prefDefaultPeriod", "2"));
        password = appHelper.sharedPreferences.getString("prefPassword", "");
        // Runs last, after password is read, since checkPassword tests it.
        checkPassword();
    }

    /**
     * Asks only when a password is set and the flag is up. Clearing the flag afterwards means
     * later activities in the same session don't ask again. A screen that passes the user on, or
     * asks in its own way, overrides this.
     */
    public void checkPassword() {
        if (BaseFinanceApp.requirePassword && !TextUtils.isEmpty(password)) {
            promptLogin();
        }
        BaseFinanceApp.requirePassword = false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The up arrow just finishes this screen; other items go to the superclass.
            this.finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
