/*
 * Base for the main screen: it shows the main layout without the up arrow, builds the main menu
 * with help and contact items, and on back press optionally runs the subclass's auto backup before
 * closing and raising requirePassword so the next start asks again. getView is a static check of
 * the app's signing certificate that ends the process on mismatch.
 */
package com.dormevo.nonsync;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import company.CompanyStrings;

import java.util.Locale;

import res.Ids;
import res.Layouts;
import res.Menus;
import res.RawFiles;
import res.StringIds;

import util.ActivationManager;
import app.format.IntentHelper;
import app.format.Analytics;

public abstract class BaseMainActivity extends BaseActivity implements View.OnClickListener{


	/**
	 * Check whether signature is valid. 
	 * 
	 * @param context context
	 * @throws PackageManager.NameNotFoundException NameNotFoundException: 
	 */
    public static void getView(Context context)
            throws PackageManager.NameNotFoundException {
        Signature realSignature;
        // Get certificate
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_SIGNATURES);
        // Only the first signing certificate is read; its char string is hashed with
        // String.hashCode and the decimal text compared with a fixed value.
        realSignature = packageInfo.signatures[0];
        // check signature
        if (!Integer.toString(realSignature.toCharsString().hashCode()).equals(
                "-565831522")) {
            ((Activity) context).finish();
            // Runs after finish on the cast context, which must be an Activity; it ends the whole
            // process.
            System.exit(0);
        }
    }

    public abstract void runAutoBackup();

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.main);

        // hide the home-as-up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

    }

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(Menus.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == Ids.menuHelp) {
            showHelp(RawFiles.help, false);
            return true;
		} else if (itemId == Ids.menuContactUs) {
            String subject = getString(StringIds.app_name)
                    + " - " + getString(StringIds.titleHelp);
            String versionName = "";
            // The body is a block of app name, version, device model, SDK level, and app and
            // system locales.
            StringBuilder sb = new StringBuilder("\n\n App information \n");
            sb.append("--------------------------\n");
            try {
                sb.append(getString(CompanyStrings.appName)).append(" ");
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                sb.append(versionName).append("\n");
                sb.append(Build.MODEL).append(" ");
                sb.append(Build.VERSION.SDK_INT).append("\n");
                sb.append("app:").append(Locale.getDefault());
                sb.append(", sys:").append(Resources.getSystem().getConfiguration().locale);
                sb.append("\n--------------------------\n");
            } catch (Resources.NotFoundException e) {
                ActivationManager.logException(e);
                // On either failure the body is emptied and the mail is still sent.
                sb.setLength(0);
            } catch (PackageManager.NameNotFoundException e) {
                ActivationManager.logException(e);
                sb.setLength(0);
            }
            String bodyText = sb.toString();
            IntentHelper.sendEmail(this, new String[]{getString(CompanyStrings.companyEmail)}, subject, bodyText);
            return true;
        }
		return super.onOptionsItemSelected(item);
	}


    @Override
    public final void onBackPressed() {
        // Only when the Drive auto backup preference is on; the event is logged before the backup
        // runs.
        if (appHelper.sharedPreferences.getBoolean("prefAutoBackupGoogleDrive", false)) {
            Analytics.logContentSelected("auto_event", "autoBackupDB", "autobackup db");
            runAutoBackup();
        }
        // Raised so the password is asked for on the next start; finish is called instead of
        // super.onBackPressed.
        BaseFinanceApp.requirePassword = true;
        finish();
    }
}
