package com.dormevo.time.view;

import ads_mobile_sdk.qx;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import billing.BillingManager;
import billing.ProductDetailsQueryTask;
import billing.QueryPurchasesTask;

import donate.DonateUiHolder;
import k4.FeatureStatus;
import callback.PasswordDialogCallback;
import callback.ProductDetailsCallback;
import callback.RestorePurchaseCallback;
import app.ui.ThemeCallback;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.TranslationActivity;
import com.dormevo.ui.util.OtherAppBanner;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.format.Analytics;
import util.BillingLogger;
import core.DeviceInfo;

import dialog.BaseDialog;
import app.dialog.SingleChoiceDialog;

import java.util.ArrayList;
import java.util.HashMap;

import password.PasswordDialog;

import purchase.ProductIds;

import app.util.ArrayUtils;
import util.MarketUtil;

public class SettingAppFragment extends SettingAbstractFragment {

    public Preference sharePref;
    public Preference suggestionPref;
    public Preference translatorPref;
    public Preference appRatePref;
    public Preference privacyPolicyPref;
    public Preference passwordPref;
    public ListPreference langPref;
    public Preference tryOtherAppPref;
    public Preference themePref;
    public Preference purchasePref;
    public Preference purchaseRestorePref;
    public Preference donatePref;
    public Preference debugInfoPref;

    public String[] themeNames;
    public int[] themeValues;
    public BillingManager billingClient;
    public HashMap skuDetails;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // themeNames and themeValues are parallel arrays: the name at index i labels the value at
        // index i, so both resources must keep the same order and length.
        themeNames = getResources().getStringArray(R.array.themeName);
        themeValues = getResources().getIntArray(R.array.themeValue);
        // The billing manager comes from the application object rather than being created here;
        // loadBillingProducts below needs it set first.
        billingClient = ((FinanceApp) host.getApplication()).billingManager;

        loadBillingProducts();
        host.getResources();
        // A user id that was never stored shows as an empty string in the summary.
        String userId = PreferenceManager.getDefaultSharedPreferences(host).getString("prefUserId", "");
        String deviceInfo = DeviceInfo.getSummary(host);
        float fontScale = getResources().getConfiguration().fontScale;
        // Summary shown for support: device model, SDK level, user id, font scale and device info
        debugInfoPref.setSummary(Build.MODEL + ", " + Build.VERSION.SDK_INT + ", " + userId + ", " + fontScale + ", " + deviceInfo);
    }

    @Override
    public final void onResume() {
        super.onResume();
        String langName;
        // Language codes are not contiguous: 5 and 60 both show Portuguese, and any code without a
        // case, such as 0, 16 or 29, falls back to English.
        switch (prefStore.getLanguage()) {
            case -1:
                langName = host.getString(R.string.langSystemDefault);
                break;
            case 1:
                langName = host.getString(R.string.lang_zh_TW);
                break;
            case 2:
                langName = host.getString(R.string.lang_de);
                break;
            case 3:
                langName = host.getString(R.string.lang_da);
                break;
            case 4:
                langName = host.getString(R.string.lang_it);
                break;
            case 5:
            case 60:
                langName = host.getString(R.string.lang_pt);
                break;
            case 6:
                langName = host.getString(R.string.lang_fr_FR);
                break;
            case 7:
                langName = host.getString(R.string.lang_ja);
                break;
            case 8:
                langName = host.getString(R.string.lang_es);
                break;
            case 9:
                langName = host.getString(R.string.lang_nl);
                break;
            case 10:
                langName = host.getString(R.string.lang_no);
                break;
            case 11:
                langName = host.getString(R.string.lang_in);
                break;
            case 12:
                langName = host.getString(R.string.lang_ru);
                break;
            case 13:
                langName = host.getString(R.string.lang_sv);
                break;
            case 14:
                langName = host.getString(R.string.lang_hu);
                break;
            case 15:
                langName = host.getString(R.string.lang_cn);
                break;
            case 17:
                langName = host.getString(R.string.lang_sl);
                break;
            case 18:
                langName = host.getString(R.string.lang_uk);
                break;
            case 19:
                langName = host.getString(R.string.lang_ms);
                break;
            case 20:
                langName = host.getString(R.string.lang_bs);
                break;
            case 21:
                langName = host.getString(R.string.lang_cs);
                break;
            case 22:
                langName = host.getString(R.string.lang_pl);
                break;
            case 23:
                langName = host.getString(R.string.lang_ko);
                break;
            case 24:
                langName = host.getString(R.string.lang_fil);
                break;
            case 25:
                langName = host.getString(R.string.lang_in_ID);
                break;
            case 26:
                langName = host.getString(R.string.lang_he_IL);
                break;
            case 27:
                langName = host.getString(R.string.lang_sr_LZ);
                break;
            case 28:
                langName = host.getString(R.string.lang_sr_CY);
                break;
            case 30:
                langName = host.getString(R.string.lang_es_CO);
                break;
            case 31:
                langName = host.getString(R.string.lang_es_MX);
                break;
            case 32:
                langName = host.getString(R.string.lang_es_PE);
                break;
            case 40:
                langName = host.getString(R.string.lang_el);
                break;
            case 41:
                langName = host.getString(R.string.lang_fi);
                break;
            case 42:
                langName = host.getString(R.string.lang_ro);
                break;
            case 43:
                langName = host.getString(R.string.lang_hr);
                break;
            case 44:
                langName = host.getString(R.string.lang_ca);
                break;
            case 45:
                langName = host.getString(R.string.lang_bg);
                break;
            case 46:
                langName = host.getString(R.string.lang_lt);
                break;
            case 47:
                langName = host.getString(R.string.lang_tr);
                break;
            case 48:
                langName = host.getString(R.string.lang_sk);
                break;
            case 49:
                langName = host.getString(R.string.lang_lv);
                break;
            case 50:
                langName = host.getString(R.string.lang_en_CA);
                break;
            case 51:
                langName = host.getString(R.string.lang_en_UK);
                break;
            case 52:
                langName = host.getString(R.string.lang_en_AU);
                break;
            case 61:
                langName = host.getString(R.string.lang_et);
                break;
            case 62:
                langName = host.getString(R.string.lang_sq);
                break;
            case 70:
                langName = host.getString(R.string.lang_ar);
                break;
            case 80:
                langName = host.getString(R.string.lang_vi);
                break;
            case 81:
                langName = host.getString(R.string.lang_th);
                break;
            default:
                langName = host.getString(R.string.lang_en);
                break;
        }
        langPref.setSummary(langName);
        // The summary shows the name matching the current theme value in the parallel arrays.
        themePref.setSummary(ArrayUtils.getNameForValue(prefStore.getTheme(), themeNames, themeValues));
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preference_setting_app, rootKey);
        super.onCreatePreferences(savedInstanceState, rootKey);

        passwordPref = findPreference("prefPassword");
        passwordPref.setOnPreferenceClickListener(this);

        // debugInfoPref and langPref get no click assignment; a language change is handled in
        // onSharedPreferenceChanged.
        debugInfoPref = findPreference("prefDebugInfo");

        langPref = (ListPreference) findPreference("prefLang");

        purchasePref = findPreference("prefPurchase");
        purchasePref.setOnPreferenceClickListener(this);

        donatePref = findPreference("prefDonate");
        donatePref.setOnPreferenceClickListener(this);

        purchaseRestorePref = findPreference("prefPurchaseRestore");
        purchaseRestorePref.setOnPreferenceClickListener(this);

        tryOtherAppPref = findPreference("prefTryOtherApp");
        tryOtherAppPref.setOnPreferenceClickListener(this);

        sharePref = findPreference("prefShare");
        sharePref.setOnPreferenceClickListener(this);

        suggestionPref = findPreference("prefSuggestion");
        suggestionPref.setOnPreferenceClickListener(this);

        translatorPref = findPreference("prefTranslator");
        translatorPref.setOnPreferenceClickListener(this);

        appRatePref = findPreference("prefAppRate");
        appRatePref.setOnPreferenceClickListener(this);

        privacyPolicyPref = findPreference("prefPrivacyPolicy");
        privacyPolicyPref.setOnPreferenceClickListener(this);

        themePref = findPreference("prefTheme");
        themePref.setOnPreferenceClickListener(this);

        // The purchase entry and the donate entry are changed only when both the full version and
        // the invoice add-on are owned; owning just one leaves the screen as set up by the line
        // above.
        preferenceScreen.removePreference(donatePref);
        if (FinanceApp.isPurchased() && FinanceApp.isInvoicePurchased()) {
            preferenceScreen.removePreference(purchasePref);
            preferenceScreen.addPreference(donatePref);
        }
    }

    public final void loadBillingProducts() {
        ArrayList inAppSkuList = new ArrayList<String>();
        // Takes the first 8 entries of ProductIds.ids, so that array needs at least 8 entries; the
        // two ids added after them bring the list to 10.
        for (int i = 0; i < 8; i++) {
            inAppSkuList.add(ProductIds.ids[i]);
        }
        inAppSkuList.add("com.dormevo.time.purchased");
        inAppSkuList.add("com.dormevo.time.invoice");

        ProductDetailsCallback notifyUi = new ProductDetailsCallback(this);
        // The product query runs once billing is connected; its result comes back through
        // ProductDetailsCallback, not as a return value.
        billingClient.executeWhenConnected(new ProductDetailsQueryTask(billingClient, inAppSkuList, notifyUi), 0);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {

        if (preference == passwordPref) {

            BaseDialog dialog = new PasswordDialog(host);
            dialog.listener = new PasswordDialogCallback(this);
            dialog.show();
        } else if (preference == purchasePref) {
            // skuDetails stays null until the product query has answered. With nothing to show,
            // the query is started again and the user is asked to retry instead of getting an
            // empty sheet.
            if (skuDetails == null || skuDetails.isEmpty()) {
                loadBillingProducts();
                Toast.makeText(host, R.string.msgTryAgain, Toast.LENGTH_LONG).show();
            } else {
                BuyFullBottomSheet f = new BuyFullBottomSheet();
                f.products = skuDetails;
                f.purchaseRegistry = new FeatureStatus(this, f);
                f.show(getParentFragmentManager(), "BuyFullBottomSheet");
            }
        } else if (preference == purchaseRestorePref) {
            // The listener is set before the query is queued so the restored purchases reach
            // RestorePurchaseCallback.
            billingClient.purchasesListener = new RestorePurchaseCallback(this);
            billingClient.executeWhenConnected(new QueryPurchasesTask(billingClient), 0);
        } else if (preference == tryOtherAppPref) {
            String[] urls = OtherAppBanner.appPackages;
            // Always promotes the app at index 1, so appPackages needs at least two entries.
            String targetApp = urls[1];
            Bundle params = new Bundle();
            params.putString("target_app", targetApp);
            params.putString("action_type", "install_click");
            FirebaseAnalytics analytics = Analytics.firebaseAnalytics;
            // With no analytics instance the event is dropped, but the store page still opens.
            if (analytics != null) {
                analytics.logEvent("app_install_click", params);
            }
            MarketUtil.openAppInStore(host, targetApp);
        } else if (preference == donatePref) {
            // Same guard as for the full purchase: no donate sheet opens until product details
            // have arrived.
            if (skuDetails == null || skuDetails.isEmpty()) {
                loadBillingProducts();
                Toast.makeText(host, R.string.msgTryAgain, Toast.LENGTH_LONG).show();
            } else {
                BuyDonateBottomSheet f = new BuyDonateBottomSheet();
                f.products = skuDetails;
                f.settingHolder = new DonateUiHolder(this, f);
                f.show(getParentFragmentManager(), "BuyDonateBottomSheet");
            }
        } else if (preference == appRatePref) {
            try {
                host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + host.getPackageName())));
            } catch (ActivityNotFoundException exception) {
                BillingLogger.log(exception);
            }
        } else if (preference == privacyPolicyPref) {
            String url = host.getString(R.string.privacyPolicyUrl);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            host.startActivity(i);
        } else if (preference == suggestionPref) {
            String url = "https://timesheet.featurebase.app/";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            host.startActivity(i);
        } else if (preference == translatorPref) {
            Intent intent = new Intent();
            // If TranslationActivity is already in the task, the activities above it are cleared
            // and it comes forward instead of a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(host, TranslationActivity.class);
            host.startActivity(intent);
        } else if (preference == themePref) {
            int currentTheme = prefStore.getTheme();
            // The position of the current theme in themeValues becomes the preselected item,
            // because the dialog lists themeNames in the same order.
            int value = ArrayUtils.indexOf(themeValues, currentTheme);
            SingleChoiceDialog b = new SingleChoiceDialog(host, themeNames, value);
            b.setTitleResource(R.string.theme);
            b.resultListener = new ThemeCallback(this);
            b.show();
        } else if (preference == sharePref) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, host.getString(R.string.subjectShareApp));
            String shareUrl = "https://play.google.com/store/apps/details?id=" + host.getPackageName();
            // msgShareApp is a format string that takes the app name first and the store link
            // second.
            shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(host.getString(R.string.msgShareApp), host.getString(R.string.app_name), shareUrl));
            host.startActivity(Intent.createChooser(shareIntent, host.getString(R.string.shareWith)));
        }

        return super.onPreferenceClick(preference);
    }

    @Override
    public final void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences, String key) {
        // Called for any changed key, but only the language list is acted on here.
        Preference p = findPreference(key);
        if (p instanceof ListPreference) {
            ListPreference listPref = (ListPreference) p;
            if (listPref == langPref) {
                qx.u(host);
            }
        }
    }
}
