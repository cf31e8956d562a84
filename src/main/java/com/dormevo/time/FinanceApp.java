package com.dormevo.time;

import android.preference.PreferenceManager;

import com.dormevo.finance.library.BaseFinanceApp;

import app.calc.InvoiceCalculator;
import app.dao2.TimeTrackerDatabase;
import billing.BillingManager;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinanceApp extends BaseFinanceApp {

    /** Product id of the full (export) feature. */
    public static final String PRODUCT_PURCHASED = "com.dormevo.time.purchased";
    /** Product id of the invoice feature. */
    public static final String PRODUCT_INVOICE = "com.dormevo.time.invoice";

    /**
     * Starts true, so the home screen asks for the password once per process, if one is set.
     */
    public static boolean requirePassword = true;

    /** Ad settings shared by the screens that show a banner. */
    public static g6.AdConfig adConfig = new g6.AdConfig(0);

    /** A digit from 0 to 9 drawn once per process; banner helpers use it to pick a variant. */
    public static final int randomDigit = new java.util.Random().nextInt(10);

    /**
     * Product id -> purchase token of the purchases the billing client last reported. Empty until
     * the client answers, so every feature reads "not bought" by default.
     */
    public static final HashMap<String, String> purchases = new HashMap<>();

    /** The app's billing manager, set by whoever connects billing; may be null before that. */
    public BillingManager billingManager;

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

    @Override
    public String getAppKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public void onCreate() {
        super.onCreate();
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
    }
}
