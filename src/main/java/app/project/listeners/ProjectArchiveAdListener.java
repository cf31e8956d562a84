/*
 * Loads the project archive's banner ad once, on the first global layout pass, rather than on
 * every layout pass.
 */
package app.project.listeners;

import android.view.ViewTreeObserver;

import app.export.AdBannerUtils;
import com.dormevo.time.ProjectArchiveActivity;

public final class ProjectArchiveAdListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ProjectArchiveActivity activity;
    public final boolean showAds;

    public ProjectArchiveAdListener(ProjectArchiveActivity activity, boolean showAds) {
        this.activity = activity;
        this.showAds = showAds;
    }

    @Override
    public void onGlobalLayout() {
        // loaded is set before the request, so later layout callbacks find it true and skip
        // creating another banner.
        if (!activity.loaded) {
            activity.loaded = true;
            AdBannerUtils.loadBannerAd(activity, activity.adContainer, "AD_UNIT_ID_PLACEHOLDER_1", showAds);
        }
    }
}
