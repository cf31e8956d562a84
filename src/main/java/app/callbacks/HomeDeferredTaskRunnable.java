package app.callbacks;

import com.dormevo.time.HomeActivity;

import ads.ActivityLifecycleHelper;

/**
 * Creates the activity's lifecycle helper for the stored {@code path}, unless the
 * activity is already finishing or destroyed.
 */
public final class HomeDeferredTaskRunnable implements Runnable {
    public final HomeActivity activity;
    public final String path;

    public HomeDeferredTaskRunnable(HomeActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void run() {
        com.dormevo.time.HomeActivity act = activity;
        // Runs later, so the activity may already be gone. The helper is then not created.
        if (!act.isFinishing() && !act.isDestroyed()) {
            // Each run replaces any helper created earlier.
            act.lifecycleHelper = ActivityLifecycleHelper.create(act, act.lifecycleHost, path, false);
        }
    }
}
