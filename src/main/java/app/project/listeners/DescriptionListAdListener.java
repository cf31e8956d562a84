/*
 * Loads the description list's banner ad once, on the first global layout pass, instead of on
 * every layout pass.
 */
package app.project.listeners;

import android.view.ViewTreeObserver;

import app.export.AdBannerUtils;
import com.dormevo.time.DescriptionListActivity;

public final class DescriptionListAdListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DescriptionListActivity activity;
    public final boolean showAds;

    public DescriptionListAdListener(DescriptionListActivity activity, boolean showAds) {
        this.activity = activity;
        this.showAds = showAds;
    }

    @Override
    public void onGlobalLayout() {
        // searchActive works as a one-shot flag here: it is set before the request, so every later
        // layout callback skips loading another banner.
        if (!activity.searchActive) {
            activity.searchActive = true;
            AdBannerUtils.loadBannerAd(activity, activity.adContainer, "AD_UNIT_ID_PLACEHOLDER_2", showAds);
        }
    }
}
