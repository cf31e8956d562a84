/*
 * Shared base for the app's screens: onCreate loads resources, preferences, settings and a
 * database helper into public fields that subclasses read, then decides whether to ask for a
 * password. The decision uses the static BaseFinanceApp.requireLogin flag. The first screen
 * created while the flag is set shows the login dialog if a password is stored, and the flag is
 * then cleared so later screens skip it. showLoginDialog allows three tries, then closes the
 * screen and sets the flag again.
 */
package com.dormevo.finance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.export.AppSettings;
import app.db.DatabaseHelper;

import dialog.ErrorDialog;
import dialog.HelpDialog;
import dialog.ValueDialog;
import login.LoginDialog;

import text.StringHelper;
import app.common.ErrorLogger;
import app.format.LocaleHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import res.StringIds;

public abstract class BaseActivity extends AppCompatActivity {

    public String className;
    public Resources resources;
    public AppSettings settings;
    public SharedPreferences sharedPreferences;
    public DatabaseHelper databaseHelper;
    public String dateFormatPattern;
    public String currencySymbol;
    public String companyName;

    public int defaultPeriod;

    /**
     * The stored password; an empty value means no login prompt.
     */
    public String loginPassword;

    /**
     * Counts the login dialogs this activity has shown; showLoginDialog compares it with 3.
     */
    public int loginAttempts;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Uses the runtime class, so a subclass instance gets the subclass's simple name.
        className = this.getClass().asSubclass(this.getClass()).getSimpleName();
        resources = this.getResources();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        settings = new AppSettings(this);
        databaseHelper = new DatabaseHelper();

        dateFormatPattern = settings.getDateFormat();
        currencySymbol = StringHelper.format(resources, dateFormatPattern);
        companyName = settings.getCompanyName();

        settings.applyDefaults();

        //get values from the application setting
        defaultPeriod = Integer.parseInt(settings.preferences.getString("prefDefaultPeriod", "2"));

        loginPassword = settings.preferences.getString("prefPassword", "");
        settings.preferences.getBoolean("prefDefaultDate", false);
        // A prompt needs both the process-wide flag and a non-empty password.
        if (BaseFinanceApp.requireLogin) {
            if (!TextUtils.isEmpty(loginPassword)) {
                showLoginDialog();
            }
        }
        // Cleared whether or not a dialog was shown, so only the first screen after the flag was
        // set can prompt.
        BaseFinanceApp.requireLogin = false;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context before the activity uses it, so resources loaded later follow the
        // locale that LocaleHelper applies.
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up button closes the screen and consumes the event.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Show help dialog.
     *
     * @param helpFileId help content from html file
     * @param shouldShowTitle show title of help
     */
    public final void showHelp(int helpFileId, boolean shouldShowTitle) {
        // Lines are joined without terminators and the reader is closed in finally; a read error
        // is only logged, and no dialog appears.
        final InputStream txt = resources.openRawResource(helpFileId);
        final BufferedReader buffreader = new BufferedReader(new InputStreamReader(txt));
        String line;
        StringBuffer text = new StringBuffer();
        try {
            while ((line = buffreader.readLine()) != null) {
                text.append(line);
            }
            HelpDialog dialog = new HelpDialog(this);
            if (shouldShowTitle) {
                dialog.setTitle(StringIds.helpUserGuide);
            }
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

    /**
     * show login dialog.
     */
    public final void showLoginDialog() {
        // With loginAttempts at 0 the plain title shows. After one wrong entry it is 1, so the
        // title ends in " (2/3)". After three wrong entries it is 3, and the error dialog shows
        // instead.
        if (loginAttempts < 3) {
            final LoginDialog loginDialog = new LoginDialog(this);
            if (loginAttempts == 0) {
                loginDialog.setTitleText(resources.getString(StringIds.titleLogin));
            } else {
                loginDialog.setTitleText(resources.getString(StringIds.titleLoginTry)
                        + " (" + (loginAttempts + 1) + "/3)");
            }
            loginDialog.valueListener = new ValueDialog.OnValueListener() {
                @Override
                public void onValue(Object object) {
                    // Any value that does not equal the stored password, including a non-String,
                    // counts as wrong and opens the next attempt by recursion.
                    if (!loginPassword.equals(object)) {
                        loginDialog.dismiss();
                        showLoginDialog();
                    } else {
                        loginDialog.dismiss();
                    }
                }
            };
            loginDialog.loginCallback = new LoginDialog.LoginCallback() {
            };
            // Incremented before show, so the count includes the dialog now on screen.
            loginAttempts++;
            loginDialog.show();
        } else {
            final ErrorDialog errorDialog = new ErrorDialog(this);
            errorDialog.messageView.setText(StringIds.titleLoginError);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                    // Set before finishing so the next screen created asks for the password again.
                    BaseFinanceApp.requireLogin = true;
                    finish();
                }
            };
            errorDialog.okButton.setOnClickListener(clickListener);
            errorDialog.show();
        }
    }
}
