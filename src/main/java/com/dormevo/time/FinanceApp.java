package com.dormevo.time;

import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.dormevo.finance.library.BaseFinanceApp;

import app.calc.InvoiceCalculator;
import app.export.AppSettings;
import app.format.SettingsReader;
import app.dao2.TimeTrackerDatabase;
import billing.BillingManager;
import date.WeekUtils;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.dao.TagDao;
import com.dormevo.nonsync.bean.Tag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinanceApp extends BaseFinanceApp implements androidx.work.Configuration.Provider {

    /** Product id of the full (export) feature. */
    public static final String PRODUCT_PURCHASED = "com.dormevo.time.purchased";
    /** Product id of the invoice feature. */
    public static final String PRODUCT_INVOICE = "com.dormevo.time.invoice";

    /** Ad settings shared by the screens that show a banner. */
    public static g6.AdConfig adConfig = new g6.AdConfig(0);

    /** A digit from 0 to 9 drawn once per process; banner helpers use it to pick a variant. */
    public static final int randomDigit = new java.util.Random().nextInt(10);

    /**
     * Product id -> purchase token of the purchases the billing client last reported. Empty until
     * the client answers, so every feature reads "not bought" by default.
     */
    public static final HashMap<String, String> purchases = new HashMap<>();

    /** The app's billing manager, set up in onCreate. */
    public BillingManager billingManager;

    /** The running app, set in onCreate. */
    public static FinanceApp instance;

    /** Tags by id (as text), loaded on first use; set to null to have them read again. */
    public Map<String, Tag> tags;

    public static FinanceApp getInstance() {
        return instance;
    }

    /** True on a tablet-sized screen (the isTab resource, true from sw600dp). */
    public static boolean isTablet() {
        return instance.getResources().getBoolean(R.bool.isTab);
    }

    /** True on a device with a hinge (a foldable). */
    public static boolean isFoldable() {
        return instance.getPackageManager().hasSystemFeature("android.hardware.sensor.hinge_angle");
    }

    /** Tags by id (as text), read from the TAG table the first time and after tags is cleared. */
    public Map<String, Tag> getTags() {
        if (tags == null) {
            tags = new TagDao(this).getTags();
        }
        return tags;
    }

    /** Drops the cached tags after tag data changed, so the next getTags reads them again. */
    public void onDataChanged() {
        tags = null;
    }

    /** What the billing manager needs from the app: the app itself and its settings. */
    public static final class AppBillingHost {
        public final FinanceApp app;
        public final AppSettings settings;

        public AppBillingHost(FinanceApp app) {
            this.app = app;
            this.settings = new AppSettings(app);
        }
    }

    /** Replaces the known purchases by the given list from the billing client. */
    public static void updatePurchases(ArrayList<Purchase> list) {
        synchronized (purchases) {
            purchases.clear();
            if (list == null) {
                return;
            }
            for (Purchase purchase : list) {
                try {
                    JSONObject json = new JSONObject(purchase.getOriginalJson());
                    if (json.has("productId")) {
                        purchases.put(json.getString("productId"), purchase.getPurchaseToken());
                    }
                    JSONArray ids = json.optJSONArray("productIds");
                    for (int i = 0; ids != null && i < ids.length(); i++) {
                        purchases.put(ids.getString(i), purchase.getPurchaseToken());
                    }
                } catch (JSONException e) {
                    // An unreadable purchase counts as not bought.
                }
            }
        }
    }

    /** True once the full (export) product has been bought. */
    public static boolean isPurchased() {
        synchronized (purchases) {
            return purchases.get(PRODUCT_PURCHASED) != null;
        }
    }

    /** True once the invoice product has been bought. */
    public static boolean isInvoicePurchased() {
        synchronized (purchases) {
            return purchases.get(PRODUCT_INVOICE) != null;
        }
    }

    /** True once the basic (full) product has been bought. */
    public static boolean isBasicPurchased() {
        return isPurchased();
    }

    /** Premium: the full product has been bought. */
    public static boolean isPremium() {
        return isPurchased();
    }

    /** Ad free: the invoice product has been bought (either product hides the home banner). */
    public static boolean isAdFree() {
        return isInvoicePurchased();
    }

    /*
     * The screens ask for the same two products under other names; each reads the purchases the
     * billing client reported, so nothing counts as bought until it says so.
     */
    public static boolean isPaid() {
        return isPurchased();
    }

    public static boolean isPaidVersion() {
        return isPurchased();
    }

    public static boolean isPro() {
        return isPurchased();
    }

    public static boolean isProVersion() {
        return isPurchased();
    }

    public static boolean hasPurchased() {
        return isPurchased();
    }

    public static boolean isSubscribed() {
        return isInvoicePurchased();
    }

    public static boolean isLicensed() {
        return isInvoicePurchased();
    }

    public static boolean isUnlocked() {
        return isInvoicePurchased();
    }

    public static boolean isAdRemoved() {
        return isInvoicePurchased();
    }

    public static boolean isAdsRemoved() {
        return isInvoicePurchased();
    }

    public static boolean hasInvoicePurchase() {
        return isInvoicePurchased();
    }

    /** A trial is open only while the invoice product is held; no date opens it. */
    public static boolean isTrial() {
        return isInvoicePurchased();
    }

    public static boolean isDemo() {
        return isInvoicePurchased();
    }

    /** WorkManager (the Drive backup runs) starts on first use with the default configuration. */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    @Override
    public String getAppKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // create the shared database manager once
        synchronized (TimeTrackerDatabase.class) {
            if (TimeTrackerDatabase.instance == null) {
                TimeTrackerDatabase.instance = new TimeTrackerDatabase(this);
            }
        }
        TimeTrackerDatabase.getInstance().acquireDatabase();
        TimeTrackerDatabase.getInstance().close();
        getResources();
        // Seeds InvoiceCalculator's static decimal place, defaulting to 2. CurrencyFormatActivity
        // refreshes it after saving settings.
        InvoiceCalculator.decimalPlace = PreferenceManager.getDefaultSharedPreferences(this).getInt("prefDecimalPlace", 2);
        // the night mode chosen in the settings (prefTheme)
        AppCompatDelegate.setDefaultNightMode(new SettingsReader(this).getTheme());
        // the first day of the calendars' weeks chosen in the settings
        WeekUtils.RANGES.firstDayOfWeek = new SettingsReader(this).getWeekStartDay();
        // Connects to the billing client; purchases count only once the client reports them.
        billingManager = new BillingManager(this, new AppBillingHost(this));
        // The Drive backup worker saves the settings into the database before its copy.
        com.dormevo.backup.GoogleDriveBackupWorker.backupClient = new client.DatabaseBackupClient();
    }
}
