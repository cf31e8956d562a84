/*
 * Settings screen split into five icon tabs, each showing one settings fragment in the container
 * with a matching title. Selecting a tab calls showFragment with the tab's position, so the order
 * in which onCreate adds the tabs must match the index cases in showFragment. Users who are not
 * ad-free or premium get a stored first-launch time if none exists and a banner loaded into the ad
 * container; for everyone else the container is hidden. Back presses go through
 * SettingResultListener.
 */
package com.dormevo.time;

import ads_mobile_sdk.hg;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ads.AdLoader;
import base.BackPressHelper;
import base.BaseLayoutActivity;
import app.callbacks.SettingResultListener;

import com.dormevo.time.view.SettingAbstractFragment;
import com.dormevo.time.view.SettingAppFragment;
import com.dormevo.time.view.SettingGeneralFragment;
import com.dormevo.time.view.SettingInvoiceFragment;
import com.dormevo.time.view.SettingPreferenceFragment;
import com.dormevo.time.view.SettingTimeFragment;
import com.dormevo.ui.util.AdLayoutHelper;
import com.google.android.material.tabs.TabLayout;

public class SettingActivity extends BaseLayoutActivity {

    public static final int defaultTab = 0;

    /**
     * Maps an index to a fragment: 1 time, 2 invoice, 3 preference, 4 app; 0 and any other value
     * fall through to general. For example, tab position 2 shows SettingInvoiceFragment titled
     * with R.string.invoice.
     */
    public final void showFragment(int index) {
        SettingAbstractFragment fragment;
        int titleId;
        if (index == 1) {
            fragment = new SettingTimeFragment();
            titleId = R.string.lbTime;
        } else if (index == 2) {
            fragment = new SettingInvoiceFragment();
            titleId = R.string.invoice;
        } else if (index == 3) {
            fragment = new SettingPreferenceFragment();
            titleId = R.string.prefCatPreference;
        } else if (index == 4) {
            fragment = new SettingAppFragment();
            titleId = R.string.prefCatApp;
        } else {
            fragment = new SettingGeneralFragment();
            titleId = R.string.prefCatGeneral;
        }

        setTitle(titleId);

        FragmentManager fm = getSupportFragmentManager();
        fm.getClass();
        FragmentTransaction ft = fm.beginTransaction();
        // replace rather than add, so only the chosen tab's fragment stays in the container.
        ft.replace(R.id.container, fragment, null);
        ft.commit();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        boolean shouldLogScreenView = true;
        initLayout(savedInstanceState, R.layout.activity_setting, shouldLogScreenView);
        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        if (FinanceApp.isAdFree() || FinanceApp.isPremium()) {
            adContainerView.setVisibility(View.GONE);
        } else {
            SharedPreferences prefs = getSharedPreferences("appInstall_prefs", MODE_PRIVATE);
            // 0 is the default for a key that was never written, so it means no first launch has
            // been stored yet.
            long firstLaunchDate = prefs.getLong("date_firstlaunch", 0);
            if (firstLaunchDate == 0) {
                // Record the time of the first launch
                hg.d(prefs, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            AdLayoutHelper.setup(this, adContainerView, FinanceApp.adConfig);
            String adId = "YOUR_SETTING_AD_UNIT_ID";
            AdLoader.load(this, adContainerView, adId, false);
        }

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Added in the same order as the index cases in showFragment: general, time, invoice,
        // preference, app.
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setIcon(R.drawable.ic_setting_general);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setIcon(R.drawable.ic_setting_time);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setIcon(R.drawable.ic_setting_invoice);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setIcon(R.drawable.ic_setting_preference);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setIcon(R.drawable.ic_setting_app);
        tabLayout.addTab(tab);

        // Only a change of selection swaps the fragment; reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        // On recreation the fragment manager restores the fragment already shown, so the default
        // tab is shown only on a fresh start.
        if (savedInstanceState == null) {
            showFragment(defaultTab);
        }

        BackPressHelper.register(
                this, getOnBackPressedDispatcher(), new SettingResultListener(this)
        );
    }

}
