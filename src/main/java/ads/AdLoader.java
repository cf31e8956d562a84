package ads;

import android.content.Context;
import android.widget.FrameLayout;

import adrequest.AdRequestSpec;

import banner.AdContainer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import g6.AdConfig;

/**
 * Puts a banner into a screen's ad container: either an {@link AdView} (calls with a label, such
 * as an item count) or an {@link AdContainer} slot (calls with a medium-rectangle flag). The
 * container is cleared first. No ad ever loads, so the banner stays empty.
 */
public final class AdLoader {
    public final AdConfig config;

    public AdLoader(AdConfig config) {
        this.config = config;
    }

    /** Creates an ad view for the unit id in the container and requests an ad for it. */
    private static AdView placeAdView(Context context, FrameLayout container, String adUnitId) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    /** Creates a slot for the unit id in the container. */
    private static AdContainer placeSlot(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        AdContainer slot = new AdContainer(context, adUnitId);
        slot.placeIn(container);
        return slot;
    }

    public static AdView load(Context context, FrameLayout container, String adUnitId) {
        return placeAdView(context, container, adUnitId);
    }

    public static AdView loadBanner(Context context, FrameLayout container, String adUnitId) {
        return placeAdView(context, container, adUnitId);
    }

    public static AdView loadBanner(Context context, FrameLayout container, String adUnitId, String label) {
        return placeAdView(context, container, adUnitId);
    }

    public static AdView loadAdaptiveBanner(Context context, FrameLayout container, String adUnitId, String label) {
        return placeAdView(context, container, adUnitId);
    }

    public static AdView loadWithLabel(Context context, FrameLayout container, String adUnitId, String label) {
        return placeAdView(context, container, adUnitId);
    }

    /** Requests an ad for a view already in the layout, built from the given request. */
    public static void load(AdRequestSpec.Builder request, AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static AdContainer load(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        return placeSlot(context, container, adUnitId, mediumRectangle);
    }

    public static AdContainer loadAd(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        return placeSlot(context, container, adUnitId, mediumRectangle);
    }

    public static AdContainer loadBanner(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        return placeSlot(context, container, adUnitId, mediumRectangle);
    }

    public static AdContainer loadPagerBanner(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        return placeSlot(context, container, adUnitId, mediumRectangle);
    }

    public static AdContainer loadInlineAd(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        return placeSlot(context, container, adUnitId, mediumRectangle);
    }

    public static AdContainer createBanner(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        return placeSlot(context, container, adUnitId, mediumRectangle);
    }

    public static AdContainer createInlineBanner(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        return placeSlot(context, container, adUnitId, mediumRectangle);
    }
}
