/*
 * Shows a bottom sheet of more actions for HomeActivity: onCreateDialog inflates a menu of five
 * cards and, unless either purchase flag is set, records a first-launch time and loads a banner ad
 * into its container. A card tap either starts the client, project, settings or data activity
 * through HomeActivity's result launcher, or opens an email with app and device details, and every
 * tap then dismisses the sheet. onDestroyView releases the banner controller that onCreateDialog
 * kept.
 */
package com.dormevo.time.view;

import app.prefs.PrefsHelper;
import config.DarkModeChecker;

import ads.ActivityLifecycleHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import ads.AdController;

import com.dormevo.time.DataActivity;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.HomeActivity;
import com.dormevo.time.ListClientActiveActivity;
import com.dormevo.time.ListProjectActiveActivity;
import com.dormevo.time.R;
import com.dormevo.time.SettingActivity;
import com.dormevo.ui.fragment.UIBottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;

import app.text.PrefFormatter;

import java.util.Locale;

import app.format.IntentHelper;

public class MoreBottomSheet extends UIBottomSheetDialogFragment implements View.OnClickListener {

    public MaterialCardView clientCard;
    public MaterialCardView projectCard;
    public MaterialCardView settingCard;
    public MaterialCardView dataCard;
    public MaterialCardView contactUsCard;

    /**
     * Null when no ad was loaded, and again after onDestroyView has released it.
     */
    public AdController bannerAd;

    @Override
    public final void onDestroyView() {
        // The ad is destroyed and the field cleared before super, so a later call finds null and
        // does nothing.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroyView();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(
                savedInstanceState);
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_dialog_more, null);
        dialog.setContentView(view);

        FrameLayout adContainerView = view.findViewById(R.id.adContainerView);
        // A purchase of either kind removes the ad area entirely, and then no first-launch time is
        // recorded either.
        if (FinanceApp.isBasicPurchased() || FinanceApp.isInvoicePurchased()) {
            adContainerView.setVisibility(View.GONE);
        } else {
            SharedPreferences applicationPrefs = requireActivity()
                    .getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);

            // A stored 0, which is also the default for a missing key, means no first-launch time
            // yet; only then is the current time written, so later openings keep the first value.
            long firstLaunchTime = applicationPrefs.getLong("date_firstlaunch", 0L);
            if (firstLaunchTime == 0) {
                PrefsHelper.putLong(applicationPrefs, "date_firstlaunch", System.currentTimeMillis());
            }

            System.currentTimeMillis();
            // The returned controller is kept so that onDestroyView can destroy it.
            bannerAd = ActivityLifecycleHelper.loadAd(
                    requireActivity(), adContainerView, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", true);
        }

        // Cards are looked up in the view just set as content; onClick compares the tapped view
        // with these fields by identity.
        clientCard = view.findViewById(R.id.cardClient);
        projectCard = view.findViewById(R.id.cardProject);
        settingCard = view.findViewById(R.id.cardSetting);
        dataCard = view.findViewById(R.id.cardData);
        contactUsCard = view.findViewById(R.id.cardContactUs);

        clientCard.setOnClickListener(this);
        projectCard.setOnClickListener(this);
        settingCard.setOnClickListener(this);
        dataCard.setOnClickListener(this);
        contactUsCard.setOnClickListener(this);

        return dialog;
    }

    @Override
    public final void onClick(View v) {
        // The host must be a HomeActivity, because each of the four navigation cards launches
        // through its resultLauncher.
        HomeActivity activity = (HomeActivity) host;
        if (v == clientCard) {
            Intent i = new Intent();
            i.setClass(activity, ListClientActiveActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already running in the task,
            // the activities above it are closed rather than a new copy being stacked.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.resultLauncher.launch(i);
        } else if (v == projectCard) {
            Intent i = new Intent();
            i.setClass(activity, ListProjectActiveActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.resultLauncher.launch(i);
        } else if (v == settingCard) {
            Intent i = new Intent();
            i.setClass(activity, SettingActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.resultLauncher.launch(i);
        } else if (v == dataCard) {
            Intent i = new Intent();
            i.setClass(activity, DataActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.resultLauncher.launch(i);
        } else if (v == contactUsCard) {
            String subject = getString(R.string.app_name) +  " - " + getString(R.string.titleHelp);
            mailTo(activity, subject);
        }

        // Runs after any click, including one on a view that matches no card, so the sheet closes
        // whatever was tapped.
        dismiss();
    }

    private void mailTo(Context context, String subject) {
        Resources r = context.getResources();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String userId = prefs.getString("prefUserId", "");
        // License info is two digits, basic purchase first and invoice purchase second; e.g. basic
        // bought and invoice not gives "10", so a user id of "abc" becomes "abc, 10", and a
        // missing id gives ", 10".
        String licenseInfo = "";
        if (FinanceApp.isBasicPurchased()) {
            licenseInfo += "1";
        } else {
            licenseInfo += "0";
        }

        if (FinanceApp.isInvoicePurchased()) {
            licenseInfo += "1";
        } else {
            licenseInfo += "0";
        }

        userId += ", " + licenseInfo;

        // The body opens with two blank lines before a framed block that lists the app name and
        // version, device model and SDK level, dark mode, the id with its license digits, the app
        // and system locales, and the font scale.
        String content = "\n\n App information \n--------------------------\n"
                + context.getString(R.string.appName) + " " + PrefFormatter.getVersion(context)
                + "\n" + Build.MODEL + " " + Build.VERSION.SDK_INT
                + ", dark:" + DarkModeChecker.isDarkMode(context) + ", "+ userId
                + "\napp:"  + Locale.getDefault() + ", sys:" + Resources.getSystem().getConfiguration().locale
                + ", " + r.getConfiguration().fontScale
                + "\n--------------------------\n\n";
        // Sent to the single address in R.string.companyEmail, with the subject built in onClick.
        String to = context.getString(R.string.companyEmail);
        String[] email = new String[]{to};
        IntentHelper.sendEmail(context, email, subject, content);
    }
}
