package com.dormevo.product;

import app.dao2.TimeTrackerDatabase;

/**
 * Base Application of the finance apps: the product setup opens the way to the app's shared
 * database, and each app names its own key. The password flag (requirePassword) comes from the
 * nonsync base, so the base activity and the home screen read one value.
 */
public abstract class CommFinanceApp extends com.dormevo.nonsync.BaseFinanceApp {

    /** Key that identifies this app; each app returns its own. */
    public abstract String getAppKey();

    /**
     * Creates the shared database holder with the application context. Only the first call
     * creates it, so a second setup run leaves it as it is.
     */
    @Override
    public void setupApp() {
        TimeTrackerDatabase.initialize(this);
    }
}
