/*
 * Loads the project list's banner ad once, on the first global layout pass, instead of on every
 * layout pass.
 */
package app.project.listeners;

import android.view.ViewTreeObserver;

import app.export.AdBannerUtils;
import com.dormevo.time.ProjectListActivity;

public final class ProjectListAdListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ProjectListActivity activity;
    public final boolean showAds;

    public ProjectListAdListener(ProjectListActivity activity, boolean showAds) {
        this.activity = activity;
        this.showAds = showAds;
    }

    @Override
    public void onGlobalLayout() {
        // isLoaded is raised before the request, so every later layout callback skips loading
        // another banner.
        if (!activity.isLoaded) {
            activity.isLoaded = true;
            AdBannerUtils.loadBannerAd(activity, activity.adContainer, "AD_UNIT_ID_PLACEHOLDER_1", showAds);
        }
    }
}
