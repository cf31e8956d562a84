/*
 * Sets up the app at process start: widget setup, then the subclass's setupApp, then crash
 * reporting and analytics. If any step throws, setupApp runs once more and crash reporting starts
 * with reporting off before the error is logged. The locale is reapplied on each configuration
 * change.
 */
package com.dormevo.product;

import android.app.Application;
import android.content.res.Configuration;

import app.format.Analytics;
import app.format.CrashReporter;
import app.format.LocaleHelper;
import startup.widget.WidgetInitializer;

/**
 * Base class for product specific Application class
 * This class implements overall configuration settings that are the same for all product types
 */
public abstract class ProductApp extends Application {

    public abstract void setupApp();

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Applies the locale before the superclass handles the new configuration.
        LocaleHelper.applyLocale(this);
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
            Analytics.initialize(this);
        } catch (Exception e) {
            try {
                // A retry failure is attached to the first exception as suppressed, so only that
                // exception is logged.
                setupApp();
            } catch (Exception retryError) {
                e.addSuppressed(retryError);
            }
            // Analytics is not initialized on this path.
            boolean reportCrashes = false;
            CrashReporter.initialize(this, "YOUR_APP_ID", reportCrashes);
            CrashReporter.logException(e);
        }
    }
}
