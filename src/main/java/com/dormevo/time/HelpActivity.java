/*
 * Shows a help page whose title depends on an optional "isUserGuide" extra. onCreate reads the raw
 * help resource line by line into one HTML string and renders it in a transparent WebView. The
 * same flag and the two purchase checks decide whether the ad container is hidden or a banner is
 * loaded into it. onDestroy releases that banner.
 */
package com.dormevo.time;

import ads_mobile_sdk.hg;
import ads_mobile_sdk.vx;

import ads.ActivityLifecycleHelper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import ads.AdController;

import com.dormevo.nonsync.BaseActivity;

import com.dormevo.ui.util.ViewAccessibilityUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.common.ErrorLogger;

/**
 * HelpActivity activity content.
 *
 */
public class HelpActivity extends BaseActivity {

    /**
     * Set only when onCreate loads a banner and cleared after destroy, so it stays null on the
     * ad-free path.
     */
    public AdController adBanner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setupContentView(savedInstanceState, R.layout.activity_help, true);
        View rootView = findViewById(R.id.layout_root);
        ViewAccessibilityUtils.applyAlternateDelegate(rootView);

        Bundle bundle = getIntent().getExtras();
        // Stays false when the activity starts without extras, so the plain help title is used and
        // ads may be shown.
        boolean isUserGuide = false;
        if (bundle != null) {
            isUserGuide = bundle.getBoolean("isUserGuide");
        }
        if (isUserGuide) {
            setTitle(R.string.helpUserGuide);
        } else {
            setTitle(R.string.titleHelp);
        }

        // Load the message from resource file
        InputStream inputStream = getResources().openRawResource(R.raw.help);
        // readLine strips line terminators and nothing is appended in their place, so adjacent
        // lines are joined directly; the HTML must not rely on newlines between lines.
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer sb = new StringBuffer();
        String line;
        try {
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            ErrorLogger.logException(e);
        } finally {
            // Closing the reader also closes the wrapped resource stream, and it runs on both the
            // success and the failure path.
            try {
                in.close();
            } catch (IOException e) {
                ErrorLogger.logException(e);
            }
        }

        // Load message into webView
        WebView webView = findViewById(R.id.msgContent);
        // A fully transparent ARGB value, so the layout background shows behind the page.
        webView.setBackgroundColor(0x00000000);
        // The content is passed with no base URL or history URL, as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);

        // show or hide ad
        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // The user guide and users holding either purchase get no ad space at all.
        if (isUserGuide || FinanceApp.isBasicPurchased() || FinanceApp.isInvoicePurchased()) {
            adContainerView.setVisibility(View.GONE);
        } else {
            SharedPreferences preferences = getSharedPreferences("appInstall_prefs", Activity.MODE_PRIVATE);
            // getLong returns 0 when the key is absent, so the current time is handed on with this
            // key only the first time this branch runs.
            if (preferences.getLong("date_firstlaunch", 0) == 0) {
                hg.d(preferences, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            boolean isDebug = false;
            adBanner = ActivityLifecycleHelper.loadBanner(this, adContainerView,
                    vx.n("YOUR_HELP_BANNER_AD_UNIT_ID_1", "YOUR_HELP_BANNER_AD_UNIT_ID_2"), isDebug);
        }
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public final void onDestroy() {
        // The null check covers the path where the container was hidden and no banner was created.
        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }
        super.onDestroy();
    }

}
