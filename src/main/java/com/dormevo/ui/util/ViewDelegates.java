/*
 * Installs a window-insets listener on a view through ViewCompat, picking one of two listener
 * types; each call builds a fresh listener.
 */
package com.dormevo.ui.util;

import ads_mobile_sdk.b3_2;
import ads_mobile_sdk.mf0;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewDelegates {

    public static void setDefaultDelegate(View v) {
        b3_2 delegate = new b3_2();
        // A view keeps only one such listener, so calling either method again replaces the earlier
        // one.
        ViewCompat.setOnApplyWindowInsetsListener(v, delegate);
    }

    public static void setAlternateDelegate(View v) {
        mf0 delegate = new mf0();
        ViewCompat.setOnApplyWindowInsetsListener(v, delegate);
    }
}
