package app.export;

import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import app.activity.BaseActivity2;

public final class AdBannerUtils {

    /**
     * Determine the adaptive banner height and width in DPs and fetches a banner ad.
     */
    public static void loadBannerAd(BaseActivity2 baseActivity, FrameLayout frameLayout,
            String adUnitId, boolean isMediumRectangle) {
        // Create an AdView and put it into the FrameLayout container.
       BaseAdView adView = new AdView(baseActivity);

        // A medium rectangle has a fixed size; otherwise an adaptive banner matches the container
        // width.
        if (isMediumRectangle) {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        } else {
            // Set the adaptive ad size for the AdView.
            adView.setAdSize(getAdSize(baseActivity, frameLayout));
        }

        adView.setAdUnitId(adUnitId);
        // The container is cleared first so repeated calls never stack several ad views.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    public static AdSize getAdSize(BaseActivity2 baseActivity, FrameLayout frameLayout) {
        Display display = baseActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = frameLayout.getWidth();
        // The width is 0 before layout has run, so the full screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Pixels are converted to dp. For example, 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(baseActivity,
                adWidth);
        return adSize;
    }

}
