/*
 * Holds the app-wide requirePassword flag, true at start so the first screen checks the password.
 */
package com.dormevo.nonsync;

import com.dormevo.product.ProductApp;

public abstract class BaseFinanceApp extends ProductApp {

    public static boolean requirePassword = true;

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
