/*
 * Both kinds read the same target field, cast to the type their branch expects. In the view branch
 * the holder is held weakly, so a collected holder makes the task do nothing. Otherwise the retry
 * counters are reset before any decision, and tracking is cancelled when the view is gone, when
 * its activity is finishing or destroyed, or when neither the view nor the fallback container is
 * attached.
 */
package app.net.compat;

import ads.AdController;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import ads.ActivityLifecycleHelper;

/**
 * Kind 0 delivers a request callback; any other kind re-checks whether a tracked view
 * is still attached and either re-attaches it or cancels the tracking.
 */
public final class ViewAttachTask implements Runnable {
    public final int kind;
    public final Object target;

    public ViewAttachTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
    case 0:
        {
            org.chromium.net.impl.i_2.b_2 callback = (org.chromium.net.impl.i_2.b_2) target;
            try {
                org.chromium.net.impl.i_2 request = callback.this$0;
                // RuntimeExceptions from the callback delivery are dropped here, so they do not
                // escape this runnable.
                request.u.d(request.t, callback.a());
            } catch (RuntimeException e) {
            }
            return;
        }
    default: {
        Object ref = ((WeakReference<?>) target).get();
            ActivityLifecycleHelper.TrackedViewHolder holder =
                    (ActivityLifecycleHelper.TrackedViewHolder) ref;
            if (holder != null) {
                holder.retryCount = 0;
                holder.retryDelay = 0;
                Object obj = holder.viewRef.get();
                if (obj == null) {
                    holder.cancel();
                    return;
                }
                AdController ad = (AdController) obj;
                android.content.Context context = ad.getContext();
                Activity activity = ActivityLifecycleHelper.TrackedViewHolder
                        .findActivity(context);
                // A context with no activity skips the lifecycle check and goes straight to the
                // attachment test.
                if (activity != null) {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        holder.cancel();
                        return;
                    }
                }
                View fallbackView = (FrameLayout) holder.containerRef.get();
                // Because && binds tighter than ||, attaching needs either the ad to have a parent
                // and be in a window, or the container alone to be attached.
                if (ad.getParent() != null && ad.isAttachedToWindow()
                        || fallbackView != null && fallbackView.isAttachedToWindow()) {
                    ad.attach(holder.payload, holder);
                } else {
                    holder.cancel();
                }
                return;
            }
        return;
        }
    }
}
}
