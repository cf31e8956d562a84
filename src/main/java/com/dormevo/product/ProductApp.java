package com.dormevo.product;

import android.app.Application;
import android.content.res.Configuration;

import app.dates.AnalyticsHelper;
import app.dates.CrashReporter;
import app.dates.LocaleProvider;
import startup.widget.WidgetInitializer;

/**
 * Base class for product specific Application class
 * This class implements overall configuration settings that are the same for all product types
 */
public abstract class ProductApp extends Application {

    /**
     * Called from onCreate once, or twice when startup throws, so implementations must tolerate a
     * second call.
     */
    public abstract void setupApp();

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The locale is reapplied before the superclass handles the change, so that handling
        // already sees it.
        LocaleProvider.apply(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getClass().asSubclass(getClass()).getClass();
        try {
            WidgetInitializer.init(this);
            setupApp();
            boolean reportCrashes = true;
            CrashReporter.initialize(this, "YOUR_APP_ID", reportCrashes);
            AnalyticsHelper.initAnalytics(this);
        } catch (Exception e) {
            // Fallback path: setup runs again and crash reporting starts with the flag off before
            // the exception is reported.
            setupApp();
            boolean reportCrashes = false;
            CrashReporter.initialize(this, "YOUR_APP_ID", reportCrashes);
            CrashReporter.reportError(e);
        }
    }
}
