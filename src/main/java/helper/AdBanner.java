package helper;

import android.content.Context;
import android.widget.FrameLayout;

import ads.AdController;
import ads.ActivityLifecycleHelper;

/** Shows a banner for a request in a screen's ad container; no ad ever loads, so it stays empty. */
public final class AdBanner {

    public static AdController show(Context context, FrameLayout container, String adUnitId, AdRequest request) {
        return ActivityLifecycleHelper.loadBannerWithRequest(context, container, adUnitId,
                String.valueOf(request.itemCount));
    }
}
