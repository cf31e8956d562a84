package base;

import com.dormevo.time.HomeActivity;

import ads.AdLoader;
import adstate.AdState;

/**
 * Initializes ads off the main thread for HomeActivity, then loads the banner into the
 * activity's ad container on the main thread.
 */
public final class AdInitRunnable implements Runnable {
    public final HomeActivity activity;
    public final String adUnitId;

    public AdInitRunnable(HomeActivity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        // No ads SDK is present, so initializing only records that it was done.
        synchronized (AdState.lock) {
            AdState.initialized = true;
        }
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing()) {
                activity.adLoader = AdLoader.load(activity, activity.adContainer, adUnitId, false);
            }
        });
    }
}
