/*
 * Base for the main screen. onCreate sets the main layout, compares the app's signing certificate
 * with a fixed value, exits on a mismatch and turns off the up arrow. The menu offers help and a
 * contact email with device details. Back runs the subclass's autoBackup when its preference is
 * on, then sets the login flag so the next launch asks for the password.
 */
package com.dormevo.finance;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import product.AppInfo;

import app.format.IntentHelper;
import app.common.ErrorLogger;
import app.format.Analytics;

import java.util.Locale;

import res.LayoutIds;
import com.dormevo.finance.library.MenuIds;
import res.RawIds;
import res.StringIds;
import ids.ViewIds;

public abstract class BaseMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Closes the app when the signing certificate does not match the expected one.
     */
    public static void getView(Context context) {
        // Hashes the first signing certificate's text with String.hashCode and compares the
        // decimal string with a fixed value. On a mismatch the context is cast to Activity and
        // finished, and the process exits; any throwable is rethrown unchanged.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            String code = Integer.toString(packageInfo.signatures[0].toCharsString().hashCode());
            if (!code.equals("-565831522")) {
                ((Activity) context).finish();
                System.exit(0);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Auto backup database.
     */
    public abstract void autoBackup();

    @Override
    public final void onBackPressed() {
        // auto backup database to google drive
        if (settings.preferences.getBoolean("prefAutoBackupGoogleDrive", false)) {
            Analytics.logContentSelected("auto_event", "autoBackupDB", "autobackup db");
            autoBackup();
        }
        // Set before finishing so the next screen created shows the login dialog when a password
        // is stored.
        BaseFinanceApp.requireLogin = true;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.main);
        ActionBar actionBar = getSupportActionBar();
        getView(this);
        // Overrides BaseActivity, which enabled the up arrow.
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(MenuIds.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int itemId = item.getItemId();
        if (itemId == ViewIds.menuHelp) {
            showHelp(RawIds.help, false);
        } else if (itemId == ViewIds.menuContactUs) {
            String subject = getString(StringIds.app_name) +  " - " + getString(StringIds.titleHelp);
            String[] email = {getString(AppInfo.companyEmail)};
            // Stays empty if building the footer throws, and is still passed to
            // IntentHelper.sendEmail.
            String text = "";
            try {
                String footerText = "\n\n App information \n--------------------------\n"
                        + getString(AppInfo.appName)
                        + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName
                        + "\n" + Build.MODEL
                        + " " + Build.VERSION.SDK_INT + "\napp:" + Locale.getDefault() + ", sys:"
                        + Resources.getSystem().getConfiguration().locale + "\n--------------------------\n";

                text = text + footerText;
            } catch (Resources.NotFoundException e) {
                ErrorLogger.log(e);
            } catch (PackageManager.NameNotFoundException e) {
                ErrorLogger.log(e);
            }
            IntentHelper.sendEmail(this, email, subject, text);

        } else {
            return super.onOptionsItemSelected(item);
        }
        // Handled items return true; all others get the base result.
        return true;
    }

    // rethrows the given exception unchanged, also when it is a checked one
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
