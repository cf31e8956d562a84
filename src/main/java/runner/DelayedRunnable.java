package runner;

import com.dormevo.time.WorkTimeAddActivity;

/**
 * Posted work of a screen, by kind: 28 opens WorkTimeAddActivity's delete dialog with the ad, one
 * second after the ad was requested, unless the screen is closing by then.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final WorkTimeAddActivity activity;

    public DelayedRunnable(int kind, WorkTimeAddActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (kind == 28 && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.interstitialHelper.showWithAd(activity.interstitialAd);
        }
    }
}
