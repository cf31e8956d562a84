/*
 * Reports fixed lite SDK version values and returns a new iv adapter creator on each call; the
 * constructor ignores its Context.
 */
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.internal.ads.iv;
import com.google.android.gms.internal.ads.lv;

import w5.a1_2;
import w5.x2_2;

public class LiteSdkInfo extends a1_2 {
    public LiteSdkInfo(Context context) {
    }

    @Override
    public x2_2 getLiteSdkVersion() {
        return new x2_2("22.4.0", 233012802, 233012000);
    }

    @Override
    public lv getAdapterCreator() {
        return new iv();
    }
}
