/*
 * Loads the overtime list's banner ad on the first global layout only. The activity's hasLoaded
 * flag is set before the load, so later layout passes skip it; adsEnabled is passed through
 * unchanged.
 */
package app.project.listeners;

import android.view.ViewTreeObserver;

import com.dormevo.time.OverTimeListActivity;
import app.export.AdBannerUtils;

public final class OverTimeListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final OverTimeListActivity activity;
    public final boolean adsEnabled;

    public OverTimeListLayoutListener(OverTimeListActivity activity, boolean adsEnabled) {
        this.activity = activity;
        this.adsEnabled = adsEnabled;
    }

    @Override
    public final void onGlobalLayout() {
        OverTimeListActivity a = this.activity;
        if (!a.hasLoaded) {
            a.hasLoaded = true;
            AdBannerUtils.loadBannerAd(a, a.adContainer, "ca-app-pub-0000000000000000/0000000001", adsEnabled);
        }
    }
}
