/*
 * Hosts the data settings fragment and, when neither purchase is present, a banner ad that is
 * created once in onCreate and released in onDestroy.
 */
package com.dormevo.time;

import ads_mobile_sdk.hg;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dormevo.time.view.SettingDataFragment;
import com.dormevo.ui.util.ViewAccessibilityUtils;

import ads.ActivityLifecycleHelper;

import com.dormevo.nonsync.BaseActivity;

import ads.AdController;

/** Shows the data settings screen with a banner ad when ads are enabled. */
public class DataActivity extends BaseActivity {

    public AdController adBanner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setupContentView(savedInstanceState, R.layout.activity_data, true);
        setTitle(R.string.titleData);

        ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));

        FrameLayout adContainer = findViewById(R.id.adContainerView);
        // Ads load only when neither the basic nor the invoice purchase is present; otherwise the
        // container is hidden.
        if (!FinanceApp.isBasicPurchased() && !FinanceApp.isInvoicePurchased()) {
            SharedPreferences pref =
                    getSharedPreferences("appInstall_prefs", MODE_PRIVATE);
            long time = pref.getLong("date_firstlaunch", 0);
            // A stored 0 means no first-launch time has been recorded yet.
            if (time == 0) {
                hg.d(pref, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            adBanner =
                    ActivityLifecycleHelper.loadBanner(
                            this,
                            adContainer,
                            "ca-app-pub-0000000000000000/0000000002",
                            false);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SettingDataFragment fragment = new SettingDataFragment();
        // replace swaps out whatever the container already holds for the settings fragment.
        ft.replace(R.id.container, fragment, null);
        ft.commit();
    }

    @Override
    public final void onDestroy() {
        // Null when a purchase hid ads; clearing the field prevents a second destroy.
        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }
        super.onDestroy();
    }
}
