/*
 * Fills an ad container with a banner for one of six related apps. The four static arrays are
 * parallel: one id picks an icon, a package, a title and a summary, so any change must keep them
 * in the same order and length. showBanner inflates the banner layout, replaces whatever the
 * container held, binds the chosen entry and wires the install button to AppInstallClickListener.
 */
package com.dormevo.ui.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dormevo.time.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import com.dormevo.nonsync.BaseActivity;

public final class OtherAppBanner {
    public static final int[] appIcons = new int[]{
        R.drawable.ic_launcher_timesheet,
        R.drawable.ic_launcher_timesheet_v2,
        R.drawable.ic_launcher_blood_pressure,
        R.drawable.ic_launcher_blood_pressure_v2,
        R.drawable.ic_launcher_blood_sugar,
        R.drawable.ic_launcher_vitalsigns
    };

    public static final String[] appPackages = new String[]{
        "com.dormevo.time",
        "com.dormevo.timesheet",
        "com.dormevo.lite.bptracker",
        "com.dormevo.bloodpressure",
        "com.dormevo.bloodsugar",
        "com.dormevo.vitalsigns"
    };

    public static final int[] appTitles = new int[]{
        R.string.titleTryOtherAppTimesheet,
        R.string.titleTryOtherAppTimesheetV2,
        R.string.titleTryOtherAppBloodPressure,
        R.string.titleTryOtherAppBloodPressureV2,
        R.string.titleTryOtherAppBloodSugar,
        R.string.titleTryOtherAppVitalSigns
    };

    public static final int[] appSummaries = new int[]{
        R.string.summaryTryOtherAppTimesheet,
        R.string.summaryTryOtherAppTimesheetV2,
        R.string.summaryTryOtherAppBloodPressure,
        R.string.summaryTryOtherAppBloodPressureV2,
        R.string.summaryTryOtherAppBloodSugar,
        R.string.summaryTryOtherAppVitalSigns
    };

    /**
     * id must be 0 to 5; any other value throws ArrayIndexOutOfBoundsException at the first array
     * read. For example, id 2 uses the third entry of each array.
     */
    public static void showBanner(BaseActivity activity, FrameLayout adContainer, int id) {
        LayoutInflater inflater = android.view.LayoutInflater.from(activity);
        // Inflate a layout and add it to the parent ViewGroup.
        View bannerView = inflater.inflate(R.layout.ads_banner, null);
        // Clearing first means repeated calls leave exactly one banner; because no parent was
        // given to inflate, the container's default layout params apply.
        adContainer.removeAllViews();
        adContainer.addView(bannerView);

        // Locate the view in the inflated layout.
        ImageView appIcon = bannerView.findViewById(R.id.app_icon);
        MaterialTextView appTitle = bannerView.findViewById(R.id.app_title);
        MaterialTextView appRating = bannerView.findViewById(R.id.app_rating);
        MaterialButton installButton =
            bannerView.findViewById(R.id.install_button);

        // set banner
        appIcon.setImageResource(appIcons[id]);
        appTitle.setText(appTitles[id]);
        // The summary text goes into the view whose id is app_rating.
        appRating.setText(appSummaries[id]);

        // set click listener for install button
        String targetApp = appPackages[id];
        installButton.setOnClickListener(new AppInstallClickListener(targetApp, activity));
    }
}
