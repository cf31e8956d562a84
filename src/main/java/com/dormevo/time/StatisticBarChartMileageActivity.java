/*
 * Mileage bar chart screen built on SelectionFilterBase: createFragment builds one chart page per
 * position, and initView sets up the layout and title. A toggle chooses between mileage and
 * amount, stores the choice under "prefChartMileage" and redraws the chart. The banner ad is
 * hidden for ad-free or premium users; otherwise a first-launch time is stored if none exists and
 * the banner is loaded.
 */
package com.dormevo.time;

import ads_mobile_sdk.hg;
import ads_mobile_sdk.vx;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import ads.AdLoader;
import app.callbacks.SelectionFilterBase;

import com.dormevo.time.view.StatisticBarChartMileageFragment;
import com.dormevo.ui.util.AdLayoutHelper;
import com.google.android.material.button.MaterialButtonToggleGroup;

public class StatisticBarChartMileageActivity extends SelectionFilterBase {

	public static final int initialPage = 0;

	/**
	 * Each page gets its own bundle holding the current periodType and filterChart plus its
	 * position as "page_position", so pages built after a filter change carry the new filter.
	 */
	@Override
	public final Fragment createFragment(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt("periodType", periodType);
		bundle.putInt("page_position", position);
		bundle.putParcelable("filter", filterChart);
		Fragment fragment = new StatisticBarChartMileageFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		initView(R.layout.activity_statistic_bar_chart_mileage, R.string.btnMileageChart, savedInstanceState);
		FrameLayout adContainerView = findViewById(R.id.adContainerView);

		if (FinanceApp.isAdFree() || FinanceApp.isPremium()) {
			adContainerView.setVisibility(View.GONE);
		} else {
			SharedPreferences prefs = getSharedPreferences(("appInstall_prefs"), MODE_PRIVATE);
			long firstLaunchDate = prefs.getLong("date_firstlaunch", 0);
			if (firstLaunchDate == 0) {
				// Record the time of the first launch
				hg.d(prefs, "date_firstlaunch", System.currentTimeMillis());
			}
			System.currentTimeMillis();
			AdLayoutHelper.setup(this, adContainerView, FinanceApp.adConfig);
			String adId = vx.n(
					"YOUR_MILEAGE_AD_UNIT_ID_1",
					"YOUR_MILEAGE_AD_UNIT_ID_2");
			AdLoader.load(this, adContainerView, adId, false);
		}

		MaterialButtonToggleGroup toggleGroup = findViewById(R.id.toggleTimeAmount);
		// The toggle starts on mileage unless the stored flag is false, and mileage is the default
		// when the flag is unset.
		if (toolbarHelper.prefs.getBoolean("prefChartMileage", true)) {
			toggleGroup.check(R.id.btnMileage);
		} else {
			toggleGroup.check(R.id.btnAmount);
		}

		toggleGroup.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
			@Override
			public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
				// The group reports both the button losing the check and the one gaining it;
				// acting only when isChecked saves and redraws once per switch.
				if (isChecked) {
					if (checkedId == R.id.btnMileage) {
						toolbarHelper.saveBoolean("prefChartMileage", true);
					} else if (checkedId == R.id.btnAmount) {
						toolbarHelper.saveBoolean("prefChartMileage", false);
					}
					refreshChart();
				}
			}
		});
	}
}
