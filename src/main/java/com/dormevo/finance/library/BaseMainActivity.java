/*
 * Main screen base. onCreate asks for the password when one is set and the app-wide loginRequired
 * flag is on. The user gets three attempts, after which an error dialog finishes the activity.
 * Back runs the subclass backup when prefAutoBackup is on and re-arms loginRequired, so the next
 * launch asks for the password again. The menu shows the help page or opens a feedback email.
 */
package com.dormevo.finance.library;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import res.DialogLayoutIds;
import res.IdRes;
import com.dormevo.finance.library.MenuIds;
import res.RawIds;
import res.ResourceTextAppender;
import res.StringIds;

import dialog.ErrorDialog;
import dialog.ValueDialog;
import login.LoginDialog;

import app.format.IntentHelper;

/**
 * BaseMainActivity is the abstract activity for Main activity.
 */
public abstract class BaseMainActivity extends BaseActivity implements View.OnClickListener {

    public static final int INITIAL_VALUE = 0;
    /**
     * Counts the login dialogs shown so far; it is incremented just before each dialog appears.
     */
    public int loginAttempts = INITIAL_VALUE;

    public abstract void backup();

    @Override
    public void onBackPressed() {
        // check if prefs allow to auto backup after exiting
        Boolean autoBackup = appSettings.sharedPreferences.getBoolean("prefAutoBackup", false);

        // The preference defaults to false, so backup runs only when it is explicitly enabled.
        if (autoBackup) {
            backup();
        }
        // Re-arms the login check for the next time the main screen is created.
        BaseFinanceApp.loginRequired = true;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(DialogLayoutIds.main);

        // does not show backButton
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // verify if user has to login
        if (BaseFinanceApp.loginRequired && !TextUtils.isEmpty(password)) {
            // An empty password means no login. The flag stays set until the login succeeds.
            showLogin();
        } else {
            // next time no need to login if u return to mainactivity
            BaseFinanceApp.loginRequired = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.menuHelp) {
            // Passing false keeps the HelpDialog's own title instead of the user-guide title.
            showHelpPage(RawIds.help, false);
            return true;
        } else if (item.getItemId() == IdRes.menuContactUs) {
            String title = getString(StringIds.app_name) + " - " + getString(StringIds.titleHelp);
            // The feedback subject is "<app name> - <help title>" and the body is empty.
            IntentHelper.sendFeedbackEmail(this, title, "");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a login dialog while fewer than three have been shown; the fourth call shows the error
     * dialog instead. For example, with 1 attempt made, the title becomes the retry text followed
     * by " (2/3)".
     */
    public final void showLogin() {
        if (loginAttempts < 3) {
            final LoginDialog loginDialog = new LoginDialog(this);
            if(loginAttempts == 0) {
                loginDialog.setTitleText(resources.getString(StringIds.titleLogin));
            } else {
                StringBuilder builder = new StringBuilder();
                ResourceTextAppender.append(resources, StringIds.titleLoginTry, builder, " (");
                // The count is shown as one higher because it is incremented only after the title
                // is built.
                String text = builder.append(loginAttempts + 1).append("/3)").toString();
                loginDialog.setTitleText(text);
            }

            loginDialog.valueListener = new ValueDialog.OnValueListener() {
                @Override
                public void onValue(Object result) {
                    // password is never null, since it defaults to an empty string; a wrong entry
                    // closes the dialog and calls showLogin again, which uses the updated count.
                    if (password.equals(result)) {
                        // next time no need to login if u return to mainactivity
                        BaseFinanceApp.loginRequired = false;
                        loginDialog.dismiss();
                    } else {
                        loginDialog.dismiss();
                        showLogin();
                    }
                }
            };
            loginDialog.loginCallback = new LoginDialog.LoginCallback() {};
            // Incremented before show, so the count is already updated when the value listener
            // calls showLogin again.
            loginAttempts++;
            loginDialog.show();
        } else {
            final ErrorDialog messageDialog = new ErrorDialog(this);
            messageDialog.messageView.setText(StringIds.titleLoginError);
            messageDialog.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.dismiss();
                    // loginRequired stays true after lockout, so the next creation asks for the
                    // password again.
                    BaseFinanceApp.loginRequired = true;
                    finish();
                }
            });
            messageDialog.show();
        }
    }

}
