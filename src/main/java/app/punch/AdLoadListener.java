/*
 * Relays ad load results to the main thread. A failed load posts CalendarTask type 0, which shows
 * the owner's loading dialog; a successful load posts DeferredTask type 1 with this listener.
 */
package app.punch;

import android.os.Handler;
import android.os.Looper;

import tasks.DeferredTask;

public final class AdLoadListener implements z7.e_2 {
    public final TimerStopAction owner;

    public AdLoadListener(TimerStopAction owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onAdFailedToLoad(z7.o_2 error) {
        new Handler(Looper.getMainLooper()).post(new CalendarTask(0, this));
    }

    @Override
    public final void onAdLoaded(Object obj) {
        new Handler(Looper.getMainLooper()).post(new DeferredTask(1, this));
    }
}
