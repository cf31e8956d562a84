package com.dormevo.ui.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import g6.AdConfig;

/** Readies a screen's ad container for a banner: emptied and shown. */
public final class AdLayoutHelper {

    public static void setup(Activity activity, FrameLayout container, AdConfig config) {
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
    }
}
