package com.dormevo.ui.util;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Creates banner ad views and puts them into a screen's ad container, clearing it first. No ad
 * ever loads, so the banners stay empty.
 */
public final class AdBannerHelper {
    private AdBannerHelper() {
    }

    /** A banner view for the unit id, not yet placed or requested (for inline list banners). */
    public static AdView createBanner(Context context, String adUnitId) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        return adView;
    }

    /** Places a banner and requests an ad; a medium rectangle when asked for. */
    public static AdView loadBanner(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        AdView adView = createBanner(context, adUnitId);
        if (mediumRectangle) {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        }
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public static AdView loadBanner(Context context, FrameLayout container, String adUnitId) {
        return loadBanner(context, container, adUnitId, false);
    }

    /** Places a banner with no unit id of its own; the number picks nothing, as no ad loads. */
    public static AdView show(Context context, FrameLayout container, int variant) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        container.removeAllViews();
        container.addView(adView);
        return adView;
    }
}
