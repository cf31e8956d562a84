/*
 * Shows time or amount statistics as paged line charts. SelectionFilterBase calls createFragment
 * for each page, and each StatisticLineChartFragment gets the period type, the page position and
 * the chart filter as arguments. A time/amount toggle stores the chosen mode and calls
 * refreshChart. Ads are shown only to users who own neither purchase.
 */
package com.dormevo.time;

import ads_mobile_sdk.hg;
import ads_mobile_sdk.vx;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dormevo.time.view.StatisticLineChartFragment;
import com.dormevo.ui.util.AdBannerHelper;
import com.google.android.material.button.MaterialButtonToggleGroup;

import app.callbacks.SelectionFilterBase;

import ads.ActivityLifecycleHelper;

/**
 * This is the {@link Activity} that display time and amount in line chart.
 */
public class StatisticLineChartActivity extends SelectionFilterBase {

    public static final int DEFAULT_PERIOD_TYPE = 0;

    @Override
    public final Fragment createFragment(int position) {
        // Each page gets its own Bundle, so the position differs per fragment. The period type and
        // filter are the values current when that page is made.
        Bundle b = new Bundle();
        b.putInt("periodType", periodType);
        b.putInt("page_position", position);
        b.putParcelable("filter", filterChart);
        Fragment f = new StatisticLineChartFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initView(R.layout.activity_statistic_line_chart, R.string.btnLineChart, savedInstanceState);

        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // Without either purchase, a missing first-launch time (read as 0) is passed to hg.d and
        // banners are shown; otherwise the container is hidden.
        if (!FinanceApp.isBasicPurchased() && !FinanceApp.isInvoicePurchased()) {
            SharedPreferences mSharedPreferences = getSharedPreferences("appInstall_prefs", MODE_PRIVATE);
            long date_firstlaunch = mSharedPreferences.getLong("date_firstlaunch", 0);
            if (date_firstlaunch == 0) {
                hg.d(mSharedPreferences, "date_firstlaunch", System.currentTimeMillis());
            }
            long presentTime = System.currentTimeMillis();
            AdBannerHelper.show(this, adContainerView, FinanceApp.randomDigit);
            ActivityLifecycleHelper.showBanner(this, adContainerView, vx.n("YOUR_LINE_CHART_AD_UNIT_ID", "YOUR_FALLBACK_AD_UNIT_ID"), false);
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        // The saved mode is checked before the listener is attached, so setting it here triggers
        // no store and no refresh.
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
                // Unchecked events are skipped. A checked btnTime stores true and btnAmount stores
                // false, then the chart is refreshed.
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
}
