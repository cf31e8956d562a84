/*
 * Hub screen of the statistics tab in the bottom navigation, where four tappable layouts each open
 * one chart activity: pie, line, time/amount bar or mileage bar. For users who own neither
 * purchase it creates a banner and keeps its controller in adBanner so onDestroy can release it.
 * With a purchase the ad container is hidden and adBanner stays null.
 */
package com.dormevo.time;

import ads_mobile_sdk.hg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.callbacks.BottomNavActivity;

import ads.AdController;

import ads.ActivityLifecycleHelper;

import common.DebugLog;

/**
 * This is the {@link Activity} to display different chart based on user selection.
 */
public class StatisticCategoryActivity extends BottomNavActivity implements View.OnClickListener {

    /**
     * Click targets that onClick matches by reference; each one is bound in onCreate.
     */
    public LinearLayout pieButton, lineButton, barButton, mileageButton;
    public AdController adBanner;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // getResourceName throws Resources.NotFoundException for a view without a resource id.
        // Only the four buttons are registered here, and each is looked up by its id.
        DebugLog.debug("onClick", getResources().getResourceName(v.getId()),
                getResources().getResourceName(v.getId()));
        // Views are compared by identity, and a click from any other view starts nothing.
        if (v == pieButton) {
            Intent intent = new Intent();
            intent.setClass(this, StatisticPieChartActivity.class);
            startActivity(intent);
        } else if (v == lineButton) {
            Intent intent = new Intent();
            intent.setClass(this, StatisticLineChartActivity.class);
            startActivity(intent);
        } else if (v == barButton) {
            Intent intent = new Intent();
            intent.setClass(this, StatisticBarChartTimeActivity.class);
            startActivity(intent);
        } else if (v == mileageButton) {
            Intent intent = new Intent();
            intent.setClass(this, StatisticBarChartMileageActivity.class);
            startActivity(intent);
        }
    }

    /** Called when the activity is first created. */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        setupBottomNav(R.layout.activity_statistic_category, savedInstanceState);
        // Marks the statistics item as the current tab in the bottom navigation menu.
        bottomNav.getMenu().findItem(R.id.navigation_statistic).setChecked(true);
        setTitle(R.string.menuStatistic);

        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        if (!FinanceApp.isBasicPurchased() && !FinanceApp.isInvoicePurchased()) {
            SharedPreferences mSharedPreferences = getSharedPreferences("appInstall_prefs", MODE_PRIVATE);
            long date_firstlaunch = mSharedPreferences.getLong("date_firstlaunch", 0);
            // A first-launch time is handed on only when none is stored yet, which reads as the
            // default 0.
            if (date_firstlaunch == 0) {
                hg.d(mSharedPreferences, "date_firstlaunch", System.currentTimeMillis());
            }
            long presentTime = System.currentTimeMillis();
            String adID = "YOUR_STATISTIC_AD_UNIT_ID";
            // The returned controller is kept for onDestroy; for purchasers this branch is skipped
            // and adBanner stays null.
            adBanner = ActivityLifecycleHelper.createBanner(this, adContainerView, adID, true);
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        pieButton = findViewById(R.id.btnPie);
        pieButton.setOnClickListener(this);
        lineButton = findViewById(R.id.btnLine);
        lineButton.setOnClickListener(this);
        barButton = findViewById(R.id.btnBar);
        barButton.setOnClickListener(this);
        mileageButton = findViewById(R.id.btnMileageBar);
        mileageButton.setOnClickListener(this);

    }

    @Override
    public final void onDestroy() {
        // The banner is released before super.onDestroy and the field is cleared, so a repeated
        // call finds null and does nothing.
        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }
        super.onDestroy();
    }
}
