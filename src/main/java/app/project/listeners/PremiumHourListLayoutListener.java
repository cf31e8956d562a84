/*
 * Loads the premium hour list's banner ad on the first global layout only. The activity's adLoaded
 * flag is set before the load, so later layout passes skip it; adsEnabled is passed through
 * unchanged.
 */
package app.project.listeners;

import android.view.ViewTreeObserver;

import app.export.AdBannerUtils;
import com.dormevo.time.PremiumHourListActivity;

public final class PremiumHourListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PremiumHourListActivity activity;
    public final boolean adsEnabled;

    public PremiumHourListLayoutListener(PremiumHourListActivity activity, boolean adsEnabled) {
        this.activity = activity;
        this.adsEnabled = adsEnabled;
    }

    @Override
    public final void onGlobalLayout() {
        PremiumHourListActivity a = this.activity;
        if (!a.adLoaded) {
            a.adLoaded = true;
            AdBannerUtils.loadBannerAd(a, a.adContainer, "ca-app-pub-0000000000000000/0000000002", adsEnabled);
        }
    }
}
