/*
 * Builds the app-level settings screen from an XML preference resource and handles preference
 * clicks in onPreferenceClick, which opens dialogs, external pages, the store listing or the share
 * sheet. onCreatePreferences creates a BillingManager with BillingCallbackImpl as its listener.
 * When billing setup succeeds, the callback queries purchases and calls loadSkuDetails, and
 * SkuListCallback then fills skuDetailsMap. The purchase and donate clicks read that map, so they
 * open their dialogs only after the asynchronous load has answered. onActivityCreated loads the
 * theme arrays read by the theme click and by onResume, and onDestroy disconnects billing.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.billing.BillingManager;
import app.billing.QuerySkuDetailsTask;
import app.changelog.ChangelogDialogBuilder;
import app.util.DateCalculator;
import app.dialog.ConfirmDialog;
import app.dialog.SingleChoiceDialog;
import app.export.DonateProductIds;
import app.export.Navigator;
import app.format.CrashReporter;
import app.format.IntentHelper;
import app.util.ArrayUtils;
import com.android.billingclient.api.SkuDetailsResponseListener;
import dialog.HelpDialog;
import dialog.BaseDialog;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.MainActivity;
import com.dormevo.time.R;
import com.dormevo.time.TranslationActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import password.PasswordDialog;

public class AppSettingsFragment extends BasePreferenceFragment {

    public ListPreference langPref;
    public Preference logPref;
    public Preference purchasePref;
    public Preference donatePref;
    public Preference purchaseHistoryPref;
    public Preference purchaseRestorePref;
    public Preference sharePref;
    public Preference rateAppPref;
    public Preference supportPref;
    public Preference suggestionPref;
    public Preference privacyPolicyPref;
    public Preference helpPref;
    public Preference translatorPref;
    public Preference themePref;

    /**
     * Parallel arrays filled in onActivityCreated: the name at index i labels the theme value at
     * index i.
     */
    public String[] themeNames;
    public int[] themeValues;

    public Preference passwordPref;

    public BillingManager billingManager;
    public DonateDialog donateDialog;
    /**
     * Null until the first SKU query answers; each response replaces the whole map rather than
     * merging into it.
     */
    public Map<String, SkuDetails> skuDetailsMap;
    /**
     * Set to true only by the restore click, right before billingManager.queryPurchases(); billing
     * setup queries purchases without touching it.
     */
    public boolean restoreRequested;
    public BuyDialog buyDialog;
    public Preference registerPref;

    @Override
    public final boolean onPreferenceClick(Preference p) {
        if (p == passwordPref) {
            BaseDialog dialog = new PasswordDialog(activity);
            dialog.listener = new PasswordListener(this);
            dialog.show();
        } else if (p == logPref) {
            // The changelog is built in two passes: raw resource lines become HTML fragments in
            // changelog.content, then the template resource is copied into changelog.html with
            // that content spliced in.
            ChangelogDialogBuilder changelog = new ChangelogDialogBuilder(activity);
            HelpDialog htmlDialog = new HelpDialog(activity);
            Resources res = changelog.resources;
            htmlDialog.titleView.setText(res.getString(R.string.changelog_title));
            changelog.content = new StringBuffer();
            changelog.html = new StringBuffer();
            try {
                InputStream stream = res.openRawResource(R.raw.changelog);
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                // A "$" line marks a version: END_OF_CHANGE_LOG stops the output, the current version turns it back on
                boolean skip = false;
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    // Example: with current version 1.2, the lines "$1.2", "% New",
                    // "$END_OF_CHANGE_LOG" and "# old" produce only a title div for "New". A "$"
                    // line naming any other version leaves skip as it was, and lines before the
                    // first "$" are written because skip starts false.
                    if (line.startsWith("$")) {
                        // A version marker closes any open list first, so list markup never
                        // carries across a version boundary.
                        changelog.closeList();
                        String version = line.substring(1).trim();
                        if (changelog.currentVersion.equals(version)) {
                            skip = false;
                        } else if (version.equals("END_OF_CHANGE_LOG")) {
                            skip = true;
                        }
                    } else if (!skip) {
                        // The first character picks the markup: % gives a title div, _ a subtitle
                        // div, ! a freetext div; the rest of the line, trimmed, becomes the text.
                        if (line.startsWith("%")) {
                            changelog.closeList();
                            changelog.content.append("<div class='title'>" + line.substring(1).trim() + "</div>\n");
                        } else if (line.startsWith("_")) {
                            changelog.closeList();
                            changelog.content.append("<div class='subtitle'>" + line.substring(1).trim() + "</div>\n");
                        } else if (line.startsWith("!")) {
                            changelog.closeList();
                            changelog.content.append("<div class='freetext'>" + line.substring(1).trim() + "</div>\n");
                        } else if (line.startsWith("#")) {
                            // Lines starting with # or * become list entries; openList is called
                            // with 2 for # and 3 for * before the entry is appended, while every
                            // other line kind calls closeList.
                            changelog.openList(2);
                            changelog.content.append("<li>" + line.substring(1).trim() + "</li>\n");
                        } else if (line.startsWith("*")) {
                            changelog.openList(3);
                            changelog.content.append("<li>" + line.substring(1).trim() + "</li>\n");
                        } else {
                            changelog.closeList();
                            changelog.content.append(line + "\n");
                        }
                    }
                }
                // A list still open at the end of the file is closed here, so the fragment ends
                // complete before it is spliced into the template.
                changelog.closeList();
                reader.close();

                InputStream templateStream = res.openRawResource(R.raw.changelogtemplate);
                BufferedReader templateReader = new BufferedReader(new InputStreamReader(templateStream));
                String templateLine;
                while ((templateLine = templateReader.readLine()) != null) {
                    // A template line containing the marker anywhere is replaced as a whole by the
                    // content; any text around the marker on that line is dropped.
                    if (templateLine.indexOf("CHANGE_LOG_CONTENT") > -1) {
                        changelog.html.append(changelog.content);
                    } else {
                        changelog.html.append(templateLine + "\n");
                    }
                }
                templateReader.close();
            } catch (IOException e) {
                CrashReporter.logException(e);
            }
            htmlDialog.webView.loadDataWithBaseURL(null, changelog.html.toString(), "text/html", "UTF-8", null);
            htmlDialog.show();
        } else if (p == purchasePref) {
            // The map is filled asynchronously. Until a query has answered with at least one SKU,
            // the click starts another query and shows a try-again toast instead of a dialog.
            // BuyDialog shows itself from its constructor.
            if(skuDetailsMap != null && !skuDetailsMap.isEmpty()) {
                buyDialog = new BuyDialog(activity, billingManager, skuDetailsMap);
            } else {
                loadSkuDetails();
                Toast.makeText(activity, R.string.msgTryAgain, Toast.LENGTH_LONG).show();
            }
        } else if (p == purchaseHistoryPref) {
            Context context = activity;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/account/orderhistory"));

            // The order history page opens only if some installed app can handle the view intent;
            // otherwise a toast reports that none was found.
            if (i.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(i);
            } else {
                Toast.makeText(context, R.string.msgIntentNotFound, Toast.LENGTH_LONG).show();
            }
        }  else if (p == purchaseRestorePref) {
            // The purchases come back through BillingCallbackImpl.onPurchasesReady, which posts
            // PurchaseRestoreRunnable.
            restoreRequested = true;
            billingManager.queryPurchases();
        } else if (p == donatePref) {
            if(skuDetailsMap != null && !skuDetailsMap.isEmpty()) {
                donateDialog = new DonateDialog(activity, billingManager, skuDetailsMap);
            } else {
                loadSkuDetails();
                Toast.makeText(activity, R.string.msgTryAgain, Toast.LENGTH_LONG).show();
            }
        } else if (p == rateAppPref) {
            try {
                // Uses the market scheme with this package name; if no app handles it, the
                // ActivityNotFoundException is only logged.
                Intent viewIntent = new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=" + activity.getPackageName()));
                activity.startActivity(viewIntent);
            } catch (ActivityNotFoundException anfe) {
                CrashReporter.logException(anfe);
            }
        } else if (p == privacyPolicyPref) {
            Context context = activity;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(context.getString(R.string.privacyPolicyUrl)));
            context.startActivity(i);
        } else if (p == helpPref) {
            Navigator.openHelp(activity, false);
        } else if (p == supportPref) {
            String subject = getString(R.string.app_name) + " - " + getString(R.string.titleHelp);
            boolean isPremium = FinanceApp.isLicensed();
            boolean isInvoice = FinanceApp.isAdFree();
            // Each flag is sent as 1 or 0, separated by a space; for example, licensed but not
            // ad-free gives "1 0".
            String pro = (isPremium ? 1 : 0) + " " + (isInvoice ? 1 : 0);

            IntentHelper.sendFeedbackEmail(activity, subject, pro);
        } else if (p == suggestionPref) {
            Context context = activity;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://support.example/timesheet/"));
            context.startActivity(i);
        } else if (p == translatorPref) {
            Context context = activity;
            Intent i = new Intent();
            // CLEAR_TOP makes the start reuse an existing TranslationActivity in the task by
            // clearing the activities above it.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setClass(context, TranslationActivity.class);
            context.startActivity(i);
        } else if (p == themePref) {
            // The dialog's checked row is the position of the current theme value in themeValues,
            // so onActivityCreated must have run before this click.
            int checkedItem = ArrayUtils.indexOf(themeValues, prefHelper.getTheme());
            SingleChoiceDialog dialog = new SingleChoiceDialog(activity, themeNames, checkedItem);
            dialog.setTitleResource(R.string.theme);
            dialog.resultListener = new ThemeChoiceListener(this);
            dialog.show();
        } else if (p == sharePref) {
            Context context = activity;
            String title = context.getString(R.string.app_name);
            String appUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            // msgShareApp is formatted with the app name first and the store listing URL second,
            // and the text is offered through a chooser.
            String shareMessage = String.format(context.getString(R.string.msgShareApp), title, appUrl);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.shareWith)));
        }

        return super.onPreferenceClick(p);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML is inflated before the lookups below because findPreference searches the screen
        // it creates. Every key must exist in that resource, since the results are used without a
        // null check.
        setPreferencesFromResource(R.xml.preference_setting_app, rootKey);
        super.onCreatePreferences(savedInstanceState, rootKey);

        // Each preference is looked up by its key and given this fragment as click listener.
        passwordPref = findPreference("prefPassword");
        passwordPref.setOnPreferenceClickListener(this);
        logPref = findPreference("prefLog");
        logPref.setOnPreferenceClickListener(this);
        // The language list gets no click listener; its changes are handled in
        // onSharedPreferenceChanged.
        langPref = (ListPreference) findPreference("prefLang");

        try {
            // The installed version name fills the versionNumber format string, and the result
            // becomes the summary of the changelog entry.
            String version = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0).versionName;
            String text = String.format(activity.getString(R.string.versionNumber), version);
            logPref.setSummary(text);
        } catch (PackageManager.NameNotFoundException e) {
            CrashReporter.logException(e);
        }

        purchasePref = findPreference("prefPurchase");
        purchasePref.setOnPreferenceClickListener(this);
        donatePref = findPreference("prefDonate");
        donatePref.setOnPreferenceClickListener(this);
        purchaseHistoryPref = findPreference("prefPurchaseHistory");
        purchaseHistoryPref.setOnPreferenceClickListener(this);
        purchaseRestorePref = findPreference("prefPurchaseRestore");
        purchaseRestorePref.setOnPreferenceClickListener(this);
        sharePref = findPreference("prefShare");
        sharePref.setOnPreferenceClickListener(this);
        supportPref = findPreference("prefSupport");
        supportPref.setOnPreferenceClickListener(this);
        suggestionPref = findPreference("prefSuggestion");
        suggestionPref.setOnPreferenceClickListener(this);
        translatorPref = findPreference("prefTranslator");
        translatorPref.setOnPreferenceClickListener(this);
        registerPref = findPreference("prefRegister");
        registerPref.setOnPreferenceClickListener(this);
        rateAppPref = findPreference("prefAppRate");
        rateAppPref.setOnPreferenceClickListener(this);
        helpPref = findPreference("prefHelp");
        helpPref.setOnPreferenceClickListener(this);
        privacyPolicyPref = findPreference("prefPrivacyPolicy");
        privacyPolicyPref.setOnPreferenceClickListener(this);
        themePref = findPreference("prefTheme");
        themePref.setOnPreferenceClickListener(this);

        // The donate, purchase-history and register entries are removed from the visible screen
        // after their lookups and listener setup, but the fields keep their references.
        preferenceScreen.removePreference(donatePref);

        // The callback receives the setup outcome in onResult and purchase lists in
        // onPurchasesReady.
        billingManager = new BillingManager(activity, new BillingCallbackImpl());

        preferenceScreen.removePreference(purchaseHistoryPref);

        preferenceScreen.removePreference(registerPref);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity.setTitle(R.string.prefCatApp);
        // These arrays are read from resources here. onResume, which runs later in the lifecycle,
        // uses themeNames for the theme summary.
        themeNames = resources.getStringArray(R.array.themeName);
        themeValues = resources.getIntArray(R.array.themeValue);
    }

    @Override
    public final void onDestroy() {
        // The guard covers a destroy that happens before onCreatePreferences has created the
        // manager.
        if (billingManager != null) {
            billingManager.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        Context context = activity;
        String langName;
        // Maps the stored language code to its display name. The codes are not contiguous: 5 and
        // 60 both show Portuguese, and any code without a case, such as 0 or 16, falls back to
        // English.
        switch (prefHelper.getLang()) {
            case 1:
                langName = context.getString(R.string.lang_zh_TW);
                break;
            case 2:
                langName = context.getString(R.string.lang_de);
                break;
            case 3:
                langName = context.getString(R.string.lang_da);
                break;
            case 4:
                langName = context.getString(R.string.lang_it);
                break;
            case 5:
            case 60:
                langName = context.getString(R.string.lang_pt);
                break;
            case 6:
                langName = context.getString(R.string.lang_fr_FR);
                break;
            case 7:
                langName = context.getString(R.string.lang_ja);
                break;
            case 8:
                langName = context.getString(R.string.lang_es);
                break;
            case 9:
                langName = context.getString(R.string.lang_nl);
                break;
            case 10:
                langName = context.getString(R.string.lang_no);
                break;
            case 11:
                langName = context.getString(R.string.lang_in);
                break;
            case 12:
                langName = context.getString(R.string.lang_ru);
                break;
            case 13:
                langName = context.getString(R.string.lang_sv);
                break;
            case 14:
                langName = context.getString(R.string.lang_hu);
                break;
            case 15:
                langName = context.getString(R.string.lang_cn);
                break;
            case 17:
                langName = context.getString(R.string.lang_sl);
                break;
            case 18:
                langName = context.getString(R.string.lang_uk);
                break;
            case 19:
                langName = context.getString(R.string.lang_ms);
                break;
            case 20:
                langName = context.getString(R.string.lang_bs);
                break;
            case 21:
                langName = context.getString(R.string.lang_cs);
                break;
            case 22:
                langName = context.getString(R.string.lang_pl);
                break;
            case 23:
                langName = context.getString(R.string.lang_ko);
                break;
            case 24:
                langName = context.getString(R.string.lang_fil);
                break;
            case 25:
                langName = context.getString(R.string.lang_in_ID);
                break;
            case 26:
                langName = context.getString(R.string.lang_he_IL);
                break;
            case 27:
                langName = context.getString(R.string.lang_sr_LZ);
                break;
            case 28:
                langName = context.getString(R.string.lang_sr_CY);
                break;
            case 40:
                langName = context.getString(R.string.lang_el);
                break;
            case 41:
                langName = context.getString(R.string.lang_fi);
                break;
            case 42:
                langName = context.getString(R.string.lang_ro);
                break;
            case 43:
                langName = context.getString(R.string.lang_hr);
                break;
            case 44:
                langName = context.getString(R.string.lang_ca);
                break;
            case 45:
                langName = context.getString(R.string.lang_bg);
                break;
            case 46:
                langName = context.getString(R.string.lang_lt);
                break;
            case 47:
                langName = context.getString(R.string.lang_tr);
                break;
            case 48:
                langName = context.getString(R.string.lang_sk);
                break;
            case 49:
                langName = context.getString(R.string.lang_lv);
                break;
            case 50:
                langName = context.getString(R.string.lang_en_CA);
                break;
            case 51:
                langName = context.getString(R.string.lang_en_UK);
                break;
            case 52:
                langName = context.getString(R.string.lang_en_AU);
                break;
            case 61:
                langName = context.getString(R.string.lang_et);
                break;
            case 62:
                langName = context.getString(R.string.lang_sq);
                break;
            case 70:
                langName = context.getString(R.string.lang_ar);
                break;
            case 80:
                langName = context.getString(R.string.lang_vi);
                break;
            case 81:
                langName = context.getString(R.string.lang_th);
                break;
            default:
                langName = context.getString(R.string.lang_en);
                break;
        }
        langPref.setSummary(langName);
        // The theme summary is the name whose index in themeNames matches the position of the
        // current value in themeValues.
        themePref.setSummary(ArrayUtils.getNameForValue(prefHelper.getTheme(), themeNames, themeValues));
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a change to the language list acts here. The current activity is finished and
        // MainActivity is started with CLEAR_TOP; other keys, and keys with no preference on this
        // screen, are ignored.
        Preference pref = findPreference(key);
        if (pref instanceof ListPreference) {
            ListPreference listPref = (ListPreference) pref;
            if (listPref == langPref) {
                activity.finish();

                Context context = activity;
                Intent i = new Intent();
                i.setClass(context, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        }
    }

    public final void loadSkuDetails() {
        // Donation products are queried only when both flags are true. In that case the first
        // eight IDs from DonateProductIds come before the two product IDs, giving ten SKUs;
        // otherwise the list has just two. The answer arrives in SkuListCallback.
        ArrayList<String> skus = new ArrayList<>();
        if(FinanceApp.isLicensed() && FinanceApp.isAdFree()) {
            String[] donorSkus = DonateProductIds.DONATE_PRODUCT_IDS;
            for (int i = 0; i < 8; i++) {
                skus.add(donorSkus[i]);
            }
        }
        skus.add("com.dormevo.time.purchased");
        skus.add("com.dormevo.time.invoice");
        billingManager.executeRequest(new QuerySkuDetailsTask(billingManager, skus, new SkuListCallback()));
    }

    /**
     * Handles BillingManager events. Work that touches the UI is handed to activity.runOnUiThread,
     * which runs it on the UI thread whatever thread the callback arrived on.
     */
    public final class BillingCallbackImpl implements BillingManager.PurchaseListener {

        /**
         * Exposes the enclosing fragment instance as a plain field of this callback.
         */
        public final AppSettingsFragment fragment = AppSettingsFragment.this;

        @Override
        public final void onResult(BillingResult billingResult) {
            // The setup result: a connection is ready on OK, anything else is an error.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                onBillingReady();
            } else {
                onBillingError(billingResult, billingResult.getDebugMessage());
            }
        }

        public final void onBillingError(BillingResult billingResult, String debugMessage) {
            // An error with an empty or null debug message is dropped without any UI. Otherwise
            // BillingErrorRunnable is posted with this callback and 0.
            if(!TextUtils.isEmpty(debugMessage)) {
                activity.runOnUiThread(new BillingErrorRunnable(this, 0));
            }
        }

        @Override
        public final void onPurchasesReady(ArrayList purchases) {
            // FinanceApp is updated on the calling thread first; only then is the UI work posted
            // with the same list.
            FinanceApp.updatePurchases(purchases);
            activity.runOnUiThread(new PurchaseRestoreRunnable(this, purchases));
        }

        public final void onBillingReady() {
            // Once setup succeeds, both queries start: purchases to update licence state, and SKU
            // details to fill skuDetailsMap for the purchase and donate dialogs.
            billingManager.queryPurchases();
            loadSkuDetails();
        }

        @Override
        public final void onDisconnected() {

        }
    }

    public final class SkuListCallback implements SkuDetailsResponseListener {
        @Override
        public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
            // Each response replaces the map with one built from the returned list; the purchase
            // and donate clicks then check it for being non-null and non-empty.
            Map<String, SkuDetails> map = DateCalculator.toMap(skuDetailsList);
            skuDetailsMap = map;
        }
    }
}
