/*
 * Application base holding the process-wide login flag that activities read and reset.
 */
package com.dormevo.finance;

import com.dormevo.product.ProductApp;

public abstract class BaseFinanceApp extends ProductApp {

    public static boolean requireLogin = true;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
