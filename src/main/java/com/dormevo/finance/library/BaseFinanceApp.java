/*
 * Application base that holds the process-wide loginRequired flag, which BaseMainActivity reads
 * and resets.
 */
package com.dormevo.finance.library;

import com.dormevo.product.CommFinanceApp;

/**
 * Global Application settings.
 */
public abstract class BaseFinanceApp extends CommFinanceApp {

    public static boolean loginRequired = true;

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
