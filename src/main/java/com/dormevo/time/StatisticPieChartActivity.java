/*
 * Shows time or amount statistics as paged pie charts grouped by project, client or tag. chartType
 * holds the grouping: 0 for project, 1 for client and 2 for tag. It is restored from saved state
 * or the prefPieChartType preference and passed to each StatisticPieChartFragment that
 * createFragment builds. Changing the grouping stores it, updates chartType and installs a new
 * PieAdapter so pages are built again with the new value. The time/amount toggle only stores its
 * mode and calls refreshChart.
 */
package com.dormevo.time;

import ads_mobile_sdk.hg;
import ads_mobile_sdk.vx;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dormevo.time.view.StatisticPieChartFragment;
import com.dormevo.ui.util.AdBannerHelper;
import com.google.android.material.button.MaterialButtonToggleGroup;

import app.callbacks.StatisticsBaseActivity;

import ads.ActivityLifecycleHelper;

/**
 * This is the {@link Activity} that display time and amount in pie chart.
 */
public class StatisticPieChartActivity extends StatisticsBaseActivity {


    public static final int DEFAULT_PERIOD_TYPE = 0;

    /**
     * Grouping of the pie, matched to the buttons in onCreate: 0 is buttonProject, 1 is
     * buttonClient and 2 is buttonTag.
     */
    public int chartType;

    @Override
    public final Fragment createFragment(int position) {
        // chartType is copied into the arguments when the page is made. A page therefore keeps the
        // grouping it was built with until the adapter is replaced.
        Bundle b = new Bundle();
        b.putInt("periodType", periodType);
        b.putInt("page_position", position);
        b.putInt("pieChartType", chartType);
        b.putParcelable("filter", filterChart);
        Fragment f = new StatisticPieChartFragment();
        f.setArguments(b);
        return f;
    }

    /** Called when the activity is first created. */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initView(R.layout.activity_statistic_pie_chart, R.string.btnPieChart, savedInstanceState);
        // Saved state takes precedence over the preference, so a configuration change keeps the
        // current grouping. With no stored preference the default is 0, the project grouping.
        if (savedInstanceState != null) {
            chartType = savedInstanceState.getInt("pieChartType");
        } else {
            chartType = toolbarHelper.preferences.getInt("prefPieChartType", 0);
        }

        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // Ads are only for users who own neither purchase; a first-launch time is passed to hg.d
        // only when the stored one reads as 0.
        if (!FinanceApp.isBasicPurchased() && !FinanceApp.isInvoicePurchased()) {
            SharedPreferences mSharedPreferences = getSharedPreferences("appInstall_prefs", MODE_PRIVATE);
            long date_firstlaunch = mSharedPreferences.getLong("date_firstlaunch", 0);
            if (date_firstlaunch == 0) {
                hg.d(mSharedPreferences, "date_firstlaunch", System.currentTimeMillis());
            }
            long presentTime = System.currentTimeMillis();
            AdBannerHelper.show(this, adContainerView, FinanceApp.randomDigit);
            ActivityLifecycleHelper.showBanner(this, adContainerView, vx.n("YOUR_PIE_CHART_AD_UNIT_ID", "YOUR_FALLBACK_AD_UNIT_ID"), false);
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        MaterialButtonToggleGroup typeToggle = findViewById(R.id.toggleType);
        // A value other than 0, 1 or 2 leaves every grouping button unchecked.
        if (chartType == 0) {
            typeToggle.check(R.id.buttonProject);
        } else if (chartType == 1) {
            typeToggle.check(R.id.buttonClient);
        } else if (chartType == 2) {
            typeToggle.check(R.id.buttonTag);
        }
        // Add a listener to toggleButton
        typeToggle.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
            @Override
            public void onButtonChecked(MaterialButtonToggleGroup group, int i, boolean b) {
                // Only check events act. Each branch sets chartType before creating the adapter,
                // because its pages read the field through createFragment; the pager then moves to
                // item 1000 without animation. When viewPager is null, only the preference and the
                // field change.
                if (b) {
                    if (i == R.id.buttonProject) {
                        toolbarHelper.saveInt(0, "prefPieChartType");
                        chartType = 0;
                        if (viewPager != null) {
                            pagerAdapter = new PieAdapter(StatisticPieChartActivity.this);
                            viewPager.setAdapter(pagerAdapter);
                            viewPager.setCurrentItem(1000, false);
                        }
                    } else if (i == R.id.buttonClient) {
                        toolbarHelper.saveInt(1, "prefPieChartType");
                        chartType = 1;
                        if (viewPager != null) {
                            pagerAdapter = new PieAdapter(StatisticPieChartActivity.this);
                            viewPager.setAdapter(pagerAdapter);
                            viewPager.setCurrentItem(1000, false);
                        }
                    } else if (i == R.id.buttonTag) {
                        toolbarHelper.saveInt(2, "prefPieChartType");
                        chartType = 2;
                        if (viewPager != null) {
                            pagerAdapter = new PieAdapter(StatisticPieChartActivity.this);
                            viewPager.setAdapter(pagerAdapter);
                            viewPager.setCurrentItem(1000, false);
                        }
                    }
                }
            }
        });


        // The mode is checked before the listener is attached, so restoring it fires nothing.
        MaterialButtonToggleGroup timeAmountToggle = findViewById(R.id.toggleTimeAmount);
        if (toolbarHelper.isChartTime()) {
            timeAmountToggle.check(R.id.btnTime);
        } else {
            timeAmountToggle.check(R.id.btnAmount);
        }
        // Add a listener to toggleButton
        timeAmountToggle.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
            @Override
            public void onButtonChecked(MaterialButtonToggleGroup group, int i, boolean b) {
                if (b) {
                    if (i == R.id.btnTime) {
                        toolbarHelper.saveBoolean("prefChartTime", true);
                    } else if (i == R.id.btnAmount) {
                        toolbarHelper.saveBoolean("prefChartTime", false);
                    }
                    refreshChart();
                }
            }
        });
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Stored before the base class saves its own state, and read back in onCreate ahead of the
        // preference.
        savedInstanceState.putInt("pieChartType", chartType);
        super.onSaveInstanceState(savedInstanceState);
    }


}
