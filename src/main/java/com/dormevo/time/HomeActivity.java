/*
 * The home screen of the app, built on BottomNavActivity. onCreate runs a fixed sequence: it sets
 * up the layout and the banner ad, asks for a saved password, and compares the stored version code
 * with the installed one. On a first install it seeds country-based defaults for currency, tax,
 * dates and number formats; on an upgrade it may show a change-log sheet. It then writes
 * per-launch preferences, adds the home fragment, counts launches for the rating prompt and starts
 * a consent-information request. The static FinanceApp.requirePassword flag links onCreate and the
 * password prompt. onResume queries purchases and hides the ad container once the user is premium
 * or ad-free, and onDestroy releases the banner.
 */
package com.dormevo.time;

import ads_mobile_sdk.vo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import ads.AdLoader;

import ads.AdUnitSelector;

import adstate.AdState;

import banner.AdContainer;

import base.ActivityResultHandler;
import base.AdInitRunnable;
import app.callbacks.BottomNavActivity;
import base.ConsentFormListener;
import base.ConsentUpdateListener;
import base.ErrorAction;

import billing.BillingManager;
import billing.QueryPurchasesTask;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.time.view.HomeFragment;
import com.dormevo.time.view.MoreBottomSheet;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.export.AppSettings;
import util.BillingLogger;
import app.format.Analytics;

import consent.DebugSettings;

import contract.StartActivityContract;

import app.currency.CurrencyDao;



import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import login.PasswordPrompt;

import app.prefs.PrefsHelper;

import rate.AppRater;
import rate.CrashHandler;
import rate.NeutralClickListener;
import rate.PositiveClickListener;
import rate.RatingListener;

import request.RequestParameters;

import sync.SyncManager;

import ui.ChangeLog;
import ui.ChangeLogDismissListener;
import app.ui.ConfirmDialog;
import ui.GotItListener;
import ui.InputDialog;
import ui.OnSheetShowListener;
import ui.RateListener;

public class HomeActivity extends BottomNavActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Cached in onCreate and read by onOptionsItemSelected to turn menu item IDs into resource
     * names, so it is null until onCreate has run.
     */
    public Resources resources;
    /**
     * Counts the password prompts shown by this activity instance; verifyPassword allows three
     * before it switches to the error dialog, and a correct entry does not reset it.
     */
    public int loginAttempts;
    /**
     * The banner returned by AdLoader.load. It is set only when ads were already initialized at
     * creation time, so it can stay null, which is why onDestroy checks it before destroying it.
     */
    public AdContainer adLoader;

    /**
     * Becomes true in asyncCheckConsent when the consent information reports that ads can be
     * requested; nothing in this class sets it back to false.
     */
    public final AtomicBoolean consentRequested = new AtomicBoolean(false);
    /**
     * Frame that holds the banner. onCreate hides it for premium or ad-free users, and onResume
     * hides it again if a purchase query shows that status later.
     */
    public FrameLayout adContainer;
    /**
     * AndroidX requires result launchers to be registered during initialization, before the
     * activity is started, so it is created as a field; results go to ActivityResultHandler with
     * this activity.
     */
    public final ActivityResultLauncher resultLauncher =
            registerForActivityResult(new StartActivityContract(), new ActivityResultHandler(this));

    /**
     * Shows one password prompt per call and calls itself again after each wrong entry, so
     * attempts chain through the recursion instead of a loop. Worked example: the first call has
     * loginAttempts 0 and a plain title. After one wrong entry the count is 1 and the title ends
     * in "(2/3)". After the third wrong entry the count is 3, and the next call shows the error
     * dialog.
     */
    public final void verifyPassword(String finalPassword) {
        if (loginAttempts < 3) {
            final PasswordPrompt passwordPrompt = new PasswordPrompt(this);
            if (loginAttempts == 0) {
                // Only the very first prompt uses the plain login title with no counter.
                passwordPrompt.dialog.setTitle(getString(R.string.titleLogin));
            } else {
                // loginAttempts has not been incremented yet, so adding 1 gives the number of the
                // prompt being shown, e.g. 2 on the second try.
                passwordPrompt.dialog.setTitle(getString(R.string.titleLoginTry) + " (" + (loginAttempts + 1) + "/3)");
            }

            passwordPrompt.confirmListener = new InputDialog.OnConfirmListener() {
                @Override
                public final void onConfirm(Object value) {
                    String enteredPassword = (String) value;
                    // A match only dismisses the prompt; the screen simply stays open and no
                    // counter or flag is changed here.
                    if (finalPassword.equals(enteredPassword)) {
                        passwordPrompt.dismiss();
                    } else {
                        passwordPrompt.dismiss();
                        // Dismiss first, then recurse, so only one prompt is on screen at a time;
                        // the recursive call raises loginAttempts again.
                        verifyPassword(finalPassword);
                    }
                }
            };
            // Cancelling sets the static flag back to true, so the next time this activity is
            // created, onCreate asks for the password again.
            passwordPrompt.cancelListener = (DialogInterface.OnCancelListener) d -> FinanceApp.requirePassword = true;
            // Incremented after the title is built and before the prompt shows, so the title and
            // the limit check both see the count of earlier prompts.
            loginAttempts++;
            passwordPrompt.show();
        } else {
            // Reached once three prompts have been used. The same ErrorAction handles both the
            // confirm button and the cancel path set below.
            ErrorAction errorAction = new ErrorAction(this);
            ConfirmDialog errorDialog = new ConfirmDialog(this);
            errorDialog.setMessage(R.string.titleLoginError);
            errorDialog.setOnConfirmListener(errorAction);
            errorDialog.show();
            // A back press cancels like the Cancel button: the screen closes.
            errorDialog.dialog.setOnCancelListener(d -> errorAction.onCancel());
        }
    }

    /** Home asks for the password itself, in onCreate through verifyPassword. */
    @Override
    public final void checkPassword() {
    }

    /**
     * The steps depend on one another: views exist only after setupBottomNav, the version check
     * decides between first-install seeding and upgrade handling, and the per-launch settings,
     * fragment, rating prompt and consent request follow in that order.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must come first: the findViewById calls below look up views in this layout, and
        // bottomNav is used on the next lines.
        setupBottomNav(R.layout.activity_home, savedInstanceState);
        setTitle(R.string.menuHome);
        // Marks the home tab as selected so the bottom navigation matches the screen being shown.
        bottomNav.getMenu().findItem(R.id.navigation_home).setChecked(true);
        adContainer = findViewById(R.id.adContainerView);
        //no ads for premium & ad-free user
        if(FinanceApp.isPremium() || FinanceApp.isAdFree()) {
            adContainer.setVisibility(View.GONE);
        } else {
            // Stores the first-launch time in appInstall_prefs only when it is still 0, the value
            // that means unset. asyncCheckConsent does the same, so whichever runs first writes it
            // and later calls leave it alone.
            SharedPreferences myPrefs = getSharedPreferences("appInstall_prefs", MODE_PRIVATE);
            long dateFirstLaunch = myPrefs.getLong("date_firstlaunch", 0);
            if (dateFirstLaunch == 0) {
                PrefsHelper.putLong(myPrefs, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            // One of the two ad unit IDs is chosen here and passed on either to the init thread or
            // to AdLoader below.
            final String adUnitId = AdUnitSelector.select(
                    "ca-app-pub-0000000000000000/0000000001",
                    "ca-app-pub-0000000000000000/0000000002"
            );
            boolean adsInitialized;
            // The flag is read under AdState.lock because initialization is started on a separate
            // thread, and the same lock guards the shared state.
            synchronized (AdState.lock) {
                adsInitialized = AdState.initialized;
            }
            //initialize advertisement if needed, otherwise load ad in container
            if(!adsInitialized) {
                // Initialization runs off the main thread and gets the chosen ad unit ID. On this
                // path adLoader stays null in this method.
                new Thread(new AdInitRunnable(this, adUnitId)).start();
            } else {
                // Create an ad view
                adLoader = AdLoader.load(this, adContainer, adUnitId, false);
            }
        }

        // Kept for onOptionsItemSelected.
        resources = getResources();
        getResources();

        //verify password
        final String finalPassword = PreferenceManager.getDefaultSharedPreferences(this).getString("prefPassword", "");
        // The prompt appears only when the static flag asks for it and a password exists.
        if (FinanceApp.requirePassword && !TextUtils.isEmpty(finalPassword)) {
            verifyPassword(finalPassword);
        }
        // Cleared after the check, so a recreated activity (for example after rotation) does not
        // prompt again unless a cancelled prompt sets the flag back.
        FinanceApp.requirePassword = false;

        getResources();
        // Used further down for the database version and the app store entry.
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        getResources();

        //obtain the version of last install
        SharedPreferences versionPref = PreferenceManager.getDefaultSharedPreferences(this);
        String PREFS_VERSION_KEY = "PREFS_VERSION_KEY";
        String PREFS_CODE_KEY = "PREFS_CODE_KEY";
        getResources();
        // 0 is the default for a missing stored code, so 0 means first install. If getPackageInfo
        // throws, currentVersionCode stays 0 and nothing is saved. A stored code such as 650 then
        // differs from 0 and takes the upgrade branch.
        int last_code = 0;
        int currentVersionCode = 0;
        try {
            versionPref.getString(PREFS_VERSION_KEY, "");
            last_code = versionPref.getInt(PREFS_CODE_KEY, 0);
            //get current version
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String currentVersionName = pInfo.versionName;
            currentVersionCode = pInfo.versionCode;
            SharedPreferences.Editor editor = versionPref.edit();
            editor.putString(PREFS_VERSION_KEY, currentVersionName);
            editor.putInt(PREFS_CODE_KEY, currentVersionCode);
            // commit writes synchronously, so the current code is stored before the branches below
            // run, and the next launch compares against it.
            editor.commit();
        } catch (PackageManager.NameNotFoundException e) {
            BillingLogger.logError(e);
        }
        // show user guide for first install
        if (last_code == 0) {
            // Opens the help screen in user-guide mode on top of the home screen.
            Intent intent = new Intent();
            intent.setClass(this, HelpActivity.class);
            intent.putExtra("isUserGuide", true);
            startActivity(intent);
            //only triggered on first launch
            PreferenceManager.setDefaultValues(this, R.xml.preference_setting_general, true);
            PreferenceManager.setDefaultValues(this, R.xml.preference_setting_time, true);
            PreferenceManager.setDefaultValues(this, R.xml.preference_setting_invoice, true);
            PreferenceManager.setDefaultValues(this, R.xml.preference_setting_preference, true);
            PreferenceManager.setDefaultValues(this, R.xml.preference_setting_app, true);
            // These are fallback values. Each case of the second switch overrides only some of
            // them. For example, FI sets the name ALV and the date format d.M.yyyy but keeps
            // taxRate 24, firstDayOfWeek 2 and amountFormatting 2. AL and BA keep the taxName
            // "TVSH".
            String defaultCurrency;
            String taxName = "TVSH";
            String dateFormat = "yyyy-M-d";
            float taxRate = 24;
            boolean timeFormat = true;
            int decimalPlace = 2;
            String mileageUnit = "1";
            int firstDayOfWeek = 2;
            int amountFormatting = 2;
            int paperSize = 0;
            boolean hourFormat = true;

            // The country comes from the SIM first, then the network, then the default locale. Any
            // exception while asking the telephony service is logged, and detection falls through
            // to the next source.
            String countryCode = null;
            try {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    countryCode = tm.getSimCountryIso();
                    if (TextUtils.isEmpty(countryCode)) {
                        countryCode = tm.getNetworkCountryIso();
                    }
                }
            } catch (Exception e) {
                BillingLogger.logError(e);
            }

            if (TextUtils.isEmpty(countryCode)) {
                // If the locale has no country either, this is an empty string, which matches no
                // case: the currency becomes USD and the second switch takes its default.
                countryCode = Locale.getDefault().getCountry();
            }
            // Maps the upper-cased country to an ISO currency code. Any country not listed,
            // including US, falls to USD. For example, "fr" becomes "FR", which gives EUR.
            switch (countryCode.toUpperCase(Locale.ENGLISH)) {
                case "IN":
                    defaultCurrency = "INR";
                    break;
                case "GB":
                    defaultCurrency = "GBP";
                    break;
                case "CA":
                    defaultCurrency = "CAD";
                    break;
                case "AD":
                case "BE":
                case "BG":
                case "CY":
                case "DE":
                case "EE":
                case "ER":
                case "ES":
                case "FI":
                case "FR":
                case "GF":
                case "GR":
                case "IE":
                case "IT":
                case "LT":
                case "LU":
                case "LV":
                case "MC":
                case "MT":
                case "NL":
                case "PM":
                case "PT":
                case "RO":
                case "SI":
                case "SK":
                case "SM":
                case "TF":
                case "VA":
                case "YT":
                    defaultCurrency = "EUR";
                    break;
                case "AU":
                    defaultCurrency = "AUD";
                    break;
                case "NZ":
                    defaultCurrency = "NZD";
                    break;
                case "IL":
                    defaultCurrency = "ILS";
                    break;
                case "ZA":
                    defaultCurrency = "ZAR";
                    break;
                case "PL":
                    defaultCurrency = "PLN";
                    break;
                case "DK":
                    defaultCurrency = "DKK";
                    break;
                case "SE":
                    defaultCurrency = "SEK";
                    break;
                case "NO":
                    defaultCurrency = "NOK";
                    break;
                case "CZ":
                    defaultCurrency = "CZK";
                    break;
                case "HR":
                    defaultCurrency = "HRK";
                    break;
                case "HU":
                    defaultCurrency = "HUF";
                    break;
                case "RU":
                    defaultCurrency = "RUB";
                    break;
                case "CH":
                    defaultCurrency = "CHF";
                    break;
                case "TR":
                    defaultCurrency = "TRY";
                    break;
                case "JP":
                    defaultCurrency = "JPY";
                    break;
                case "CN":
                    defaultCurrency = "CNY";
                    break;
                case "MO":
                    defaultCurrency = "MOP";
                    break;
                case "HK":
                    defaultCurrency = "HKD";
                    break;
                case "AR":
                    defaultCurrency = "ARS";
                    break;
                case "BR":
                    defaultCurrency = "BRL";
                    break;
                case "CO":
                    defaultCurrency = "COP";
                    break;
                case "CR":
                    defaultCurrency = "CRC";
                    break;
                case "CS":
                    defaultCurrency = "RSD";
                    break;
                case "DO":
                    defaultCurrency = "DOP";
                    break;
                case "MX":
                    defaultCurrency = "MXN";
                    break;
                case "ID":
                    defaultCurrency = "IDR";
                    break;
                case "KR":
                    defaultCurrency = "KRW";
                    break;
                case "MY":
                    defaultCurrency = "MYR";
                    break;
                case "PH":
                    defaultCurrency = "PHP";
                    break;
                case "SG":
                    defaultCurrency = "SGD";
                    break;
                case "TW":
                    defaultCurrency = "TWD";
                    break;
                case "TH":
                    defaultCurrency = "THB";
                    break;
                case "VN":
                    defaultCurrency = "VND";
                    break;
                case "UA":
                    defaultCurrency = "UAH";
                    break;
                case "IR":
                    defaultCurrency = "IRR";
                    break;
                case "SA":
                    defaultCurrency = "SAR";
                    break;
                case "EG":
                    defaultCurrency = "EGP";
                    break;
                case "PK":
                    defaultCurrency = "PKR";
                    break;
                case "BA":
                    defaultCurrency = "BAM";
                    break;
                case "AL":
                    defaultCurrency = "ALL";
                    break;
                default:
                    defaultCurrency = "USD";
                    break;
            }
            // Uses the same country code for tax and format defaults. Worked example for CA:
            // taxName GST, taxRate 5, date dd/MM/yyyy, week starts on day 1, paperSize 1, while
            // amountFormatting stays 2 and mileageUnit stays "1".
            switch (countryCode.toUpperCase(Locale.ENGLISH)) {
                case "US":
                    taxName = "Tax";
                    taxRate = 15;
                    firstDayOfWeek = 1;
                    dateFormat = "MM/dd/yyyy";
                    mileageUnit = "0";
                    paperSize = 1;
                    amountFormatting = 0;
                    break;
                case "GB":
                    taxName = "VAT";
                    taxRate = 20;
                    dateFormat = "MM/dd/yyyy";
                    amountFormatting = 0;
                    break;
                case "AU":
                case "NZ":
                    taxName = "GST";
                    taxRate = 10;
                    dateFormat = "MM/dd/yyyy";
                    firstDayOfWeek = 1;
                    break;
                case "CA":
                    taxName = "GST";
                    taxRate = 5;
                    dateFormat = "dd/MM/yyyy";
                    firstDayOfWeek = 1;
                    paperSize = 1;
                    break;
                case "NL":
                    taxName = "BTW";
                    taxRate = 21;
                    dateFormat = "dd/MM/yyyy";
                    amountFormatting = 0;
                    break;
                case "IL":
                    taxName = "מע\"מ";
                    taxRate = 17;
                    dateFormat = "dd/MM/yyyy";
                    firstDayOfWeek = 1;
                    break;
                case "IT":
                    taxName = "IVA";
                    taxRate = 22;
                    dateFormat = "dd/MM/yyyy";
                    amountFormatting = 0;
                    break;
                case "ZA":
                    taxName = "VAT";
                    taxRate = 0;
                    dateFormat = "yyyy/MM/dd";
                    break;
                case "BG":
                    taxName = "DDS";
                    taxRate = 20;
                    break;
                case "PL":
                    taxName = "VAT";
                    taxRate = 23;
                    dateFormat = "dd.MM.yyyy";
                    amountFormatting = 3;
                    break;
                case "NO":
                    taxName = "MVA";
                    taxRate = 25;
                    dateFormat = "dd.MM.yyyy";
                    amountFormatting = 3;
                    break;
                case "CZ":
                    taxName = "DPH";
                    taxRate = 21;
                    dateFormat = "d.M.yyyy";
                    amountFormatting = 3;
                    break;
                case "HR":
                    taxName = "PDV";
                    taxRate = 25;
                    dateFormat = "dd.MM.yyyy";
                    break;
                case "RU":
                    taxName = "НДС";
                    taxRate = 20;
                    dateFormat = "dd.MM.yyyy";
                    amountFormatting = 1;
                    break;
                case "RO":
                    taxName = "TVA";
                    taxRate = 19;
                    dateFormat = "dd.MM.yyyy";
                    break;
                case "CH":
                    taxRate = 7.7f;
                    taxName = "TVA";
                    dateFormat = "dd.MM.yyyy";
                    break;
                case "TR":
                    taxName = "KDV";
                    taxRate = 18;
                    dateFormat = "dd/MM/yyyy";
                    amountFormatting = 3;
                    break;
                case "JP":
                    taxName = "消費税";
                    taxRate = 10;
                    dateFormat = "yyyy/MM/dd";
                    decimalPlace = 0;
                    firstDayOfWeek = 1;
                    break;
                case "CN":
                    taxName = null;
                    taxRate = 0;
                    amountFormatting = 0;
                    firstDayOfWeek = 1;
                    hourFormat = false;
                    break;
                case "HK":
                case "MO":
                    taxName = null;
                    taxRate = 0;
                    dateFormat = "d/M/yyyy";
                    amountFormatting = 0;
                    firstDayOfWeek = 1;
                    hourFormat = false;
                    break;
                case "AR":
                case "BR":
                case "MX":
                    taxRate = 16;
                    taxName = "VAT";
                    dateFormat = "yyyy-MM-dd";
                    firstDayOfWeek = 1;
                    break;
                case "ID":
                    taxRate = 10;
                    taxName = "PPN";
                    dateFormat = "dd-MM-yyyy";
                    break;
                case "LV":
                    taxName = "PVN";
                    taxRate = 12;
                    dateFormat = "yyyy-MM-dd";
                    break;
                case "AE":
                case "BH":
                case "DZ":
                case "IQ":
                case "JO":
                case "KW":
                case "LB":
                case "LY":
                case "MA":
                case "OM":
                case "QA":
                case "SD":
                case "SY":
                case "TN":
                case "YE":
                    taxName = null;
                    taxRate = 0;
                    dateFormat = "dd/MM/yyyy";
                    firstDayOfWeek = 7;
                    break;
                case "LT":
                    taxName = "PVM";
                    taxRate = 9;
                    dateFormat = "yyyy.M.d";
                    break;
                case "FR":
                    taxName = "TVA";
                    taxRate = 20;
                    dateFormat = "dd-MM-yyyy";
                    hourFormat = false;
                    break;
                case "DE":
                    taxName = "VAT";
                    taxRate = 19;
                    dateFormat = "dd.MM.yyyy";
                    amountFormatting = 0;
                    break;
                case "ES":
                    taxName = "IVA";
                    taxRate = 21;
                    dateFormat = "dd-MM-yyyy";
                    amountFormatting = 3;
                    break;
                case "FI":
                    taxName = "ALV";
                    dateFormat = "d.M.yyyy";
                    break;
                case "GR":
                    taxName = "ΦΠΑ";
                    dateFormat = "d/M/yyyy";
                    break;
                case "IE":
                    taxName = "VAT";
                    taxRate = 20;
                    dateFormat = "MM/dd/yyyy";
                    break;
                case "KR":
                    taxName = "VAT";
                    taxRate = 10;
                    decimalPlace = 0;
                    dateFormat = "yyyy.M.d";
                    firstDayOfWeek = 1;
                    break;
                case "PH":
                    taxName = "RVAT";
                    taxRate = 12;
                    dateFormat = "M/d/yyyy";
                    break;
                case "MY":
                    taxName = "SST";
                    taxRate = 6;
                    dateFormat = "dd/MM/yyyy";
                    break;
                case "AL":
                case "BA":
                    taxRate = 6;
                    dateFormat = "dd.MM.yyyy";
                    break;
                case "SA":
                    taxName = "VAT";
                    taxRate = 15;
                    dateFormat = "dd/MM/yyyy";
                    firstDayOfWeek = 1;
                    timeFormat = false;
                    break;
                case "SG":
                    taxName = "GST";
                    taxRate = 7;
                    dateFormat = "dd/MM/yyyy";
                    break;
                case "SK":
                    taxName = "DPH";
                    taxRate = 10;
                    dateFormat = "yyyy-MM-dd";
                    break;
                case "TH":
                    taxName = "VAT";
                    taxRate = 7;
                    dateFormat = "dd-MM-yyyy";
                    amountFormatting = 0;
                    break;
                case "TW":
                    taxRate = 0;
                    taxName = null;
                    dateFormat = "yyyy/M/d";
                    firstDayOfWeek = 1;
                    amountFormatting = 1;
                    hourFormat = false;
                    break;
                case "CS":
                    taxName = "PDV";
                    taxRate = 20;
                    dateFormat = "dd.MM.yyyy";
                    break;
                case "UA":
                    taxName = "ПДВ";
                    taxRate = 20;
                    dateFormat = "dd.MM.yyyy";
                    amountFormatting = 3;
                    break;
                case "EE":
                    taxName = "km";
                    taxRate = 9;
                    dateFormat = "dd.MM.yyyy";
                    break;
                case "EG":
                    taxName = "VAT";
                    taxRate = 13;
                    dateFormat = "dd/MM/yyyy";
                    firstDayOfWeek = 7;
                    break;
                case "VN":
                    taxName = "GTGT";
                    taxRate = 5;
                    dateFormat = "dd/MM/yyyy";
                    decimalPlace = 0;
                    break;
                // Unlisted countries get no tax name, so the block below does not enable tax, and
                // they get an ISO-style date with the week starting on day 1.
                default:
                    taxName = null;
                    taxRate = 0;
                    dateFormat = "yyyy-MM-dd";
                    firstDayOfWeek = 1;
                    break;
            }

            // Everything below writes through AppSettings and its preferences. For unknown countries
            // the currency code is always "USD".
            AppSettings changeDB = new AppSettings(this);
            // The currency is looked up by its code. Any failure, including a null result that
            // makes getCode throw, is logged with the code and rethrown, which ends onCreate with
            // a RuntimeException.
            CurrencyDao currencyRepository = new CurrencyDao(this);
            try {
                Currency currency = currencyRepository.findByCode(defaultCurrency);
                changeDB.putString("prefCurrencyCode", currency.getCode());
                changeDB.putString("prefCurrencySign", currency.getSign());
            } catch (Exception e) {
                BillingLogger.logErrorWithData(e,
                        new String[][] { new String[] { "currencyCode", defaultCurrency } });
                throw new RuntimeException(e);
            }

            // Tax is stored and enabled only when a name was chosen. ZA has the name VAT and rate
            // 0, so tax is enabled at 0; CN and the default case leave tax off.
            if (!TextUtils.isEmpty(taxName)) {
                SharedPreferences.Editor editor = changeDB.preferences.edit();
                // The rate is written as a float through the preferences editor directly.
                editor.putFloat("taxRate1", taxRate);
                editor.apply();
                changeDB.putString("taxName1", taxName);
                changeDB.putBoolean("prefTaxEnable", true);
            }
            changeDB.putString("prefDateFormat", dateFormat);
            changeDB.putBoolean("prefTimeFormat", timeFormat);
            // Stored as a string, e.g. "2" for the fallback.
            changeDB.putString("prefFirstDayOfWeek", "" + firstDayOfWeek);
            // AppSettings.putInt takes the value first and the key second, the reverse of
            // putString and putBoolean.
            changeDB.putInt(amountFormatting, "prefAmountFormatType");
            changeDB.putInt(decimalPlace, "prefDecimalPlace");
            changeDB.putString("prefMileageUnit", mileageUnit);
            changeDB.putInt(paperSize, "prefPaperSize");
            changeDB.putBoolean("prefHourFormat", hourFormat);

            // The default remark is wrapped in an italic HTML tag before it is stored.
            String remark = "<i>" + getString(R.string.defaultInvoiceComment) + "</i>";
            changeDB.putString("prefInvoiceRemark", remark);
            String[] dataValues = getResources().getStringArray(R.array.invoiceDataValue);
            // Every entry of the string array goes into the set, so duplicate entries collapse
            // into one.
            HashSet<String> dataValueSet = new HashSet<>(Arrays.asList(dataValues));
            SharedPreferences sharedpreferences = changeDB.preferences;
            SharedPreferences.Editor editor1 = sharedpreferences.edit();
            editor1.putStringSet("prefInvoiceData", dataValueSet);
            editor1.apply();
            // After the defaults are written, sync and then refresh run, the same pair as on an
            // upgrade.
            SyncManager.getInstance().sync();
            SyncManager.getInstance().refresh();
        } else if (last_code != currentVersionCode) {
            // show change log for app upgrade
            if (654 > last_code) {
                // last_seen_version defaults to -1, so a sheet that has never been recorded as
                // seen always passes the check when ChangeLog.versionCode is 0 or more. The check
                // uses the static value as it stands before this block overwrites it from the
                // package info.
                SharedPreferences changeLogPref = getSharedPreferences("changelog_prefs", MODE_PRIVATE);
                int lastSeenVersionCode = changeLogPref.getInt("last_seen_version", -1);
                if (lastSeenVersionCode < ChangeLog.versionCode) {
                    BottomSheetDialog bottomSheet = new BottomSheetDialog(this, 0);
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_change_log_v2, null, false);
                    try {
                        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        ChangeLog.versionName = pInfo.versionName;
                        ChangeLog.versionCode = pInfo.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        BillingLogger.logError(e);
                    }
                    TextView tvVersion = dialogView.findViewById(R.id.tvVersion);
                    tvVersion.setText(String.format(getString(R.string.versionNumber), ChangeLog.versionName));
                    View layoutBugFix = dialogView.findViewById(R.id.layoutBugFix);
                    // The bug-fix section of the layout is hidden, so only the version and the
                    // general notes show.
                    layoutBugFix.setVisibility(View.GONE);
                    bottomSheet.setContentView(dialogView);
                    bottomSheet.setCancelable(true);
                    bottomSheet.setOnShowListener(new OnSheetShowListener(bottomSheet));
                    MaterialButton btnGotIt = dialogView.findViewById(R.id.btnGotIt);
                    MaterialButton btnRate = dialogView.findViewById(R.id.btnRate);
                    // Both the button and the dismiss listener receive changeLogPref, the store
                    // that holds last_seen_version.
                    btnGotIt.setOnClickListener(new GotItListener(changeLogPref, bottomSheet));
                    btnRate.setOnClickListener(new RateListener(this));
                    bottomSheet.setOnDismissListener(new ChangeLogDismissListener(changeLogPref));
                    bottomSheet.show();
                }
            }
            // sync on version upgrade
            SyncManager.getInstance().sync();
            SyncManager.getInstance().refresh();
        }
        //save database version to default preference
        SharedPreferences.Editor editor = defaultPrefs.edit();
        // Written on every creation, not only on install or upgrade.
        editor.putInt("prefDBVersion", 69);
        editor.apply();

        //check if Google Play Store is installed
        StringBuilder builder = new StringBuilder();
        boolean hasGooglePlay;
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, so the
            // catch is the "not installed" case.
            hasGooglePlay = getPackageManager().getApplicationInfo("com.android.vending", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            hasGooglePlay = false;
        }
        String googleAppStore = vo.a(builder, hasGooglePlay, "");
        SharedPreferences.Editor editor3 = defaultPrefs.edit();
        // Saved on every creation, so the value follows the current install state of the store.
        editor3.putString("prefGoogleAppStore", googleAppStore);
        editor3.apply();

        //If user ID doesn't exist, generate random string of length 6
        SharedPreferences defaultSys = PreferenceManager.getDefaultSharedPreferences(this);
        String userId = defaultSys.getString("prefUserId","");
        if (TextUtils.isEmpty(userId)) {
            // A UUID without dashes has 32 hex characters, and only the first 6 are kept, e.g. a
            // UUID starting with "3f9a2c" gives "3f9a2c". The ID is created once and reused on
            // later launches.
            String uuid = UUID.randomUUID().toString().replace("-","");
            String substring = uuid.substring(0, 6);
            userId = substring;
            SharedPreferences.Editor editor1 = defaultSys.edit();
            editor1.putString("prefUserId", userId);
            editor1.apply();
        }
        // Set on every creation so crash reports always carry the stored ID.
        FirebaseCrashlytics.getInstance().setUserId(userId);

        //load main fragment to home activity
        if (savedInstanceState == null) {
            HomeFragment newFragment = new HomeFragment();
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().add(R.id.container, newFragment, null).commit();
        }

        //a mechanism of guiding user to rate app in play store
        AppRater ar = new AppRater(this);
        // With these values the prompt can appear from the 7th counted launch, once at least one
        // day (86 400 000 ms) has passed since the first recorded launch.
        ar.daysUntilPrompt = 1L;
        ar.launchesUntilPrompt = 7L;
        ar.ignoreCrash = false;
        SharedPreferences raterPrefs = ar.prefs;
        // The whole rating block is skipped once "dont_show_again" is set, and also after a
        // recorded crash unless ignoreCrash is true.
        if (!raterPrefs.getBoolean("dont_show_again", false)
                && (!raterPrefs.getBoolean("pref_app_has_crashed", false) || ar.ignoreCrash)) {
            if (!ar.ignoreCrash) {
                Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                // The instanceof check stops the handler from wrapping itself again on each
                // creation. The previous default handler is passed in and kept.
                if (!(defaultHandler instanceof CrashHandler)) {
                    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(defaultHandler, this));
                }
            }
            SharedPreferences.Editor raterEditor = raterPrefs.edit();
            // onCreate also runs when the activity is recreated, so recreations count as launches
            // too.
            long launchCount = raterPrefs.getLong("launch_count", 0L) + 1L;
            raterEditor.putLong("launch_count", launchCount);
            long firstLaunch = raterPrefs.getLong("date_firstlaunch", 0L);
            if (firstLaunch == 0L) {
                long now = System.currentTimeMillis();
                firstLaunch = now;
                raterEditor.putLong("date_firstlaunch", now);
            }
            // Worked example: with a first launch at time T, the 7th launch at T plus 2 days shows
            // a dialog, and the 7th launch at T plus 12 hours does not.
            if (launchCount >= ar.launchesUntilPrompt) {
                long now = System.currentTimeMillis();
                if (now >= ar.daysUntilPrompt * 86400000L + firstLaunch) {
                    // A stored rating of 4 stars or more leads straight to the store message.
                    // Anything lower, including the 0 default, shows the star picker first.
                    if (raterPrefs.getFloat("five_star", 0.0F) >= 4.0F) {
                        AlertDialog.Builder rateDialogBuilder = new AlertDialog.Builder(this);
                        rateDialogBuilder.setCancelable(false);
                        rateDialogBuilder.setMessage(R.string.appRateGooglePlayFiveStarMessage);
                        rateDialogBuilder.setOnCancelListener(ar);
                        rateDialogBuilder.setPositiveButton(R.string.appRatePositive, new PositiveClickListener(ar));
                        rateDialogBuilder.create().show();
                    } else {
                        AlertDialog.Builder rateDialogBuilder = new AlertDialog.Builder(this);
                        rateDialogBuilder.setCancelable(false);
                        View rateView = LayoutInflater.from(this).inflate(R.layout.app_rate_stars, null);
                        ((TextView) rateView.findViewById(R.id.text_content))
                                .setText(getString(R.string.appRateFiveStarMessage));
                        ((RatingBar) rateView.findViewById(R.id.ratingBar))
                                .setOnRatingBarChangeListener(new RatingListener(ar));
                        rateDialogBuilder.setNeutralButton(R.string.appRateNeutral, new NeutralClickListener(ar));
                        rateDialogBuilder.setView(rateView);
                        (ar.dialog = rateDialogBuilder.create()).show();
                    }
                }
            }
            // Saved whether or not a dialog was shown, so the launch count and first-launch time
            // persist.
            raterEditor.commit();
        }
        // Runs last, after all launch-time preferences have been written.
        asyncCheckConsent();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Adds the home menu items before the base class handles the menu.
        getMenuInflater().inflate(R.menu.home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // The banner is released before the base teardown, and the field is cleared so it is not
        // destroyed twice.
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Depends on the resources field cached in onCreate.
        Analytics.logContentSelected("onOptionsItemSelected", resources.getResourceName(item.getItemId()), resources.getResourceName(item.getItemId()));
        if (i == R.id.menuHelp) {
            Intent intent1 = new Intent();
            intent1.setClass(this, HelpActivity.class);
            // false opens the help screen in normal mode, unlike the user-guide mode used on first
            // install.
            intent1.putExtra("isUserGuide", false);
            startActivity(intent1);
            return true;
        }
        if (i == R.id.menuMore) {
            // The sheet is shown through the fragment manager under a fixed tag.
            MoreBottomSheet moreBottomSheet = new MoreBottomSheet();
            moreBottomSheet.show(getSupportFragmentManager(), "MoreBottomSheet");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void asyncCheckConsent() {
        // Returns early only when the user is both premium and ad-free; in every other case the
        // consent request below is made.
        if (FinanceApp.isPremium() && FinanceApp.isAdFree()) {
            return;
        }
        // Same first-launch guard as in onCreate: the time is written only while the stored value
        // is 0.
        SharedPreferences myPrefs = getSharedPreferences("appInstall_prefs", MODE_PRIVATE);
        long dateFirstLaunch = myPrefs.getLong("date_firstlaunch", 0);
        if (dateFirstLaunch == 0) {
            PrefsHelper.putLong(myPrefs, "date_firstlaunch", System.currentTimeMillis());
        }
        System.currentTimeMillis();
        DebugSettings.Builder debugSettingsBuilder = new DebugSettings.Builder(this);
        debugSettingsBuilder.debugGeography = 1;
        debugSettingsBuilder.testDeviceIds.add("A646C2428B346EF9D0AAB2934B68FC19");
        debugSettingsBuilder.testDeviceIds.add("585732E4164C65283A1F813948FC78E1");
        debugSettingsBuilder.testDeviceIds.add("C9A303CF8ABD4C8229B3DBD0A338876F");
        debugSettingsBuilder.build();
        RequestParameters requestParameters = new RequestParameters();

        // Consent state is read through the platform consent library for this activity.
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);

        ConsentUpdateListener consentUpdateListener = new ConsentUpdateListener(this, consentInformation);
        ConsentFormListener consentFormListener = new ConsentFormListener();
        // request an update of the consent information in the background
        consentInformation.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(),
                consentUpdateListener, consentFormListener);

        // canRequestAds reflects the consent state already known, and it is checked right after
        // the request starts without waiting for it to finish.
        if (consentInformation.canRequestAds()) {
            consentRequested.getAndSet(true);
        }
    }

    @Override
    public final void onResume() {
        // The billing manager is owned by the application object and shared with other screens.
        BillingManager billingManager = ((FinanceApp) getApplication()).billingManager;
        BillingManager.QueryPurchasesListener mPurchasesListener = new BillingManager.QueryPurchasesListener() {
            @Override
            public final void onSuccess(ArrayList purchases) {
                // The purchase list is handed to FinanceApp before the premium and ad-free checks,
                // so those checks use the fresh list.
                FinanceApp.updatePurchases(purchases);
                if (FinanceApp.isPremium() || FinanceApp.isAdFree()) {
                    // Hides the banner area only if it is still visible, for example after a
                    // purchase made while this screen was in the background.
                    if (adContainer.getVisibility() == View.VISIBLE) {
                        adContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public final void onError(String message) {

            }
        };
        // The listener is set before the task is queued so the task's results reach it; each
        // resume replaces the previous listener.
        billingManager.queryListener = mPurchasesListener;
        // A new query task runs on every resume through executeWhenConnected.
        billingManager.executeWhenConnected(new QueryPurchasesTask(billingManager), 0);
        super.onResume();
    }

}
