/*
 * Global-layout callback that builds the main screen's banner ad once, sizes it through
 * AdBannerUtils from the ad container, puts it in that container and starts loading it. The
 * activity's loaded flag makes every later layout pass return at once.
 */
package app.project.listeners;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dormevo.time.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.export.AdBannerUtils;

public final class MainAdLoader implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;

    public MainAdLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        MainActivity a = activity;
        if (a.loaded) {
            return;
        }
        // The flag is set before any ad work, so a layout pass that arrives during setup cannot
        // build a second ad.
        a.loaded = true;
        FrameLayout container = a.adContainer;
        AdView adView = new AdView(a);
        AdSize adSize = AdBannerUtils.getAdSize(a, container);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_AD_UNIT_ID_MAIN");
        // Clearing the container first leaves the new ad view as its only child.
        container.removeAllViews();
        container.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
