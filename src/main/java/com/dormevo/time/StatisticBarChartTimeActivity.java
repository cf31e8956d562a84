/*
 * Shows time and amount statistics as paged bar charts, with chips choosing which series appear.
 * For each page, SelectionFilterBase asks createFragment for a StatisticBarChartTimeFragment. That
 * fragment receives the period type, the page position, the chart filter and the checked state of
 * every chip as arguments. A time/amount toggle decides which row of chips is visible and stores
 * the chosen mode. Both a toggle change and a chip change call refreshChart, so new pages pick up
 * the current toggle and chip states.
 */
package com.dormevo.time;

import ads_mobile_sdk.hg;
import ads_mobile_sdk.vx;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dormevo.time.view.StatisticBarChartTimeFragment;
import com.dormevo.ui.util.AdBannerHelper;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;

import app.callbacks.SelectionFilterBase;

import ads.ActivityLifecycleHelper;

/**
 * This is the {@link Activity} that display time and amount in bar chart.
 */
public class StatisticBarChartTimeActivity
        extends SelectionFilterBase
        implements CompoundButton.OnCheckedChangeListener {

    public static final int DEFAULT_PERIOD_TYPE = 0;

    //switch to control displaying bar of work hour
    public Chip chipWorkHour;

    //switch to control displaying bar of over-time
    public Chip chipOverTime;

    //switch to control displaying bar of break
    public Chip chipBreaks;

    //switch to control displaying bar of work amount
    public Chip chipWorkAmount;

    //switch to control displaying bar of over-time amount
    public Chip chipOverTimeAmount;

    //switch to control displaying bar of expense
    public Chip chipExpense;

    //switch to control displaying bar of mileage
    public Chip chipMileage;

    @Override
    public final Fragment createFragment(int position) {
        // Chip states are read when the page is created, so all seven chips must already be bound
        // in onCreate before any page is requested. The fragment receives each key exactly as
        // written here, including isOVerTime with its casing.
        Bundle b = new Bundle();
        b.putInt("periodType", periodType);
        b.putInt("page_position", position);
        b.putParcelable("filter", filterChart);
        b.putBoolean("isWorkHour", chipWorkHour.isChecked());
        b.putBoolean("isOVerTime", chipOverTime.isChecked());
        b.putBoolean("isBreak", chipBreaks.isChecked());
        b.putBoolean("isWorkAmount", chipWorkAmount.isChecked());
        b.putBoolean("isOverTimeAmount", chipOverTimeAmount.isChecked());
        b.putBoolean("isExpense", chipExpense.isChecked());
        b.putBoolean("isMileage", chipMileage.isChecked());
        Fragment f = new StatisticBarChartTimeFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initView(R.layout.activity_statistic_bar_chart_time, R.string.btnBarChart, savedInstanceState);

        // Ads appear only when neither the basic nor the invoice purchase is owned. Otherwise the
        // container is set to GONE and takes no layout space.
        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        if (!FinanceApp.isBasicPurchased() && !FinanceApp.isInvoicePurchased()) {
            SharedPreferences mSharedPreferences = getSharedPreferences("appInstall_prefs", MODE_PRIVATE);
            long date_firstlaunch = mSharedPreferences.getLong("date_firstlaunch", 0);
            // A stored value of 0, the getLong default, means no first-launch time was recorded
            // yet. In that case the current time is passed to hg.d under that key, and a recorded
            // value is left as it is.
            if (date_firstlaunch == 0) {
                hg.d(mSharedPreferences, "date_firstlaunch", System.currentTimeMillis());
            }
            long presentTime = System.currentTimeMillis();
            AdBannerHelper.show(this, adContainerView, FinanceApp.randomDigit);
            ActivityLifecycleHelper.showBanner(this, adContainerView, vx.n("YOUR_BAR_CHART_AD_UNIT_ID", "YOUR_FALLBACK_AD_UNIT_ID"), false);
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        //init data
        chipWorkHour = findViewById(R.id.chipWorkHour);
        chipOverTime = findViewById(R.id.chipOverTime);
        chipBreaks = findViewById(R.id.chipBreaks);
        chipOverTimeAmount = findViewById(R.id.chipOverTimeAmount);
        chipWorkAmount = findViewById(R.id.chipWorkAmount);
        chipExpense = findViewById(R.id.chipExpense);
        chipMileage = findViewById(R.id.chipMileage);

        // The activity itself listens to all seven chips, so switching any of them runs
        // onCheckedChanged.
        chipWorkHour.setOnCheckedChangeListener(this);
        chipOverTime.setOnCheckedChangeListener(this);
        chipBreaks.setOnCheckedChangeListener(this);
        chipOverTimeAmount.setOnCheckedChangeListener(this);
        chipWorkAmount.setOnCheckedChangeListener(this);
        chipExpense.setOnCheckedChangeListener(this);
        chipMileage.setOnCheckedChangeListener(this);

        final LinearLayout hourLayout = findViewById(R.id.layoutButtonHour);
        final HorizontalScrollView amountLayout = findViewById(R.id.layoutButtonAmount);

        // Only one chip row is shown: the hour chips when the chart shows time, and the amount
        // chips otherwise.
        boolean showTime = toolbarHelper.isChartTime();
        if (showTime) {
            amountLayout.setVisibility(View.GONE);
        } else {
            hourLayout.setVisibility(View.GONE);
        }

        // The saved mode is checked before the listener is added, so restoring it here neither
        // stores the preference again nor refreshes the chart.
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
                // Only the event for a button becoming checked is acted on, and unchecking alone
                // does nothing. Each branch stores the mode and swaps which chip row is visible
                // before the chart is refreshed.
                if (b) {
                    if (i == R.id.btnTime) {
                        toolbarHelper.saveBoolean("prefChartTime", true);
                        hourLayout.setVisibility(View.VISIBLE);
                        amountLayout.setVisibility(View.GONE);
                    } else if (i == R.id.btnAmount) {
                        toolbarHelper.saveBoolean("prefChartTime", false);
                        amountLayout.setVisibility(View.VISIBLE);
                        hourLayout.setVisibility(View.GONE);
                    }
                    refreshChart();
                }
            }
        });

    }

    /**
     * A chip was switched: the pages are rebuilt, so each takes the new chip states as arguments.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        refreshChart();
    }

}
