package com.dormevo.product;

import app.dao2.TimeTrackerDatabase;

/**
 * Base Application of the finance apps: the product setup opens the way to the app's shared
 * database, and each app names its own key.
 */
public abstract class CommFinanceApp extends ProductApp {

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
