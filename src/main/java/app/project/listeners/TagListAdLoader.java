/*
 * Global-layout callback that loads the tag list's banner ad through AdBannerUtils on the first
 * layout pass only. It is guarded by the activity's adShown flag and passes along the testMode
 * given at construction.
 */
package app.project.listeners;

import android.view.ViewTreeObserver;

import com.dormevo.time.TagListActivity;
import app.export.AdBannerUtils;

public final class TagListAdLoader implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TagListActivity activity;
    public final boolean testMode;

    public TagListAdLoader(TagListActivity activity, boolean testMode) {
        this.activity = activity;
        this.testMode = testMode;
    }

    @Override
    public final void onGlobalLayout() {
        TagListActivity a = activity;
        if (a.adShown) {
            return;
        }
        // Setting the flag first makes every later layout pass return early.
        a.adShown = true;
        String adUnitId = "YOUR_AD_UNIT_ID_TAG_LIST";
        AdBannerUtils.loadBannerAd(a, a.adContainer, adUnitId, testMode);
    }
}
