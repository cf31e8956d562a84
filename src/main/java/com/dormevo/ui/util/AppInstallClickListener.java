/*
 * Click handler for a banner's install button: it logs an app_install_click analytics event
 * carrying the target package and the action type, then opens the store page for that package
 * through AppStoreLauncher.
 */
package com.dormevo.ui.util;

import android.os.Bundle;
import android.view.View;

import ads.util.AppStoreLauncher;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dormevo.nonsync.BaseActivity;
import app.format.Analytics;

public final class AppInstallClickListener implements View.OnClickListener {

    public final String targetApp;
    public final BaseActivity activity;

    public AppInstallClickListener(String targetApp, BaseActivity activity) {
        this.targetApp = targetApp;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("target_app", targetApp);
        bundle.putString("action_type", "install_click");
        FirebaseAnalytics analytics = Analytics.firebaseAnalytics;
        // When analytics is not set up the event is skipped, but the store still opens.
        if (analytics != null) {
            String event = "app_install_click";
            analytics.logEvent(event, bundle);
        }
        AppStoreLauncher.openStore(activity, targetApp);
    }
}
