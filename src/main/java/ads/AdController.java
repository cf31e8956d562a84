package ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The banner slot put into an ad container. No ad is ever fetched into it, so it stays empty.
 */
public class AdController extends FrameLayout {
    public final String adUnitId;
    public final String label;
    /** The payload and holder of the last {@link #attach} call. */
    public Object payload;
    public ActivityLifecycleHelper.TrackedViewHolder holder;
    public boolean destroyed;

    public AdController(Context context, String adUnitId, String label) {
        super(context);
        this.adUnitId = adUnitId;
        this.label = label;
    }

    /** Puts this slot into the container, replacing whatever the container held. */
    public void placeIn(FrameLayout container) {
        container.removeAllViews();
        container.addView(this);
    }

    /**
     * Re-attaches the slot to the container the holder tracks. The payload is kept; no ad is
     * loaded from it.
     */
    public void attach(Object payload, ActivityLifecycleHelper.TrackedViewHolder holder) {
        if (destroyed) {
            return;
        }
        this.payload = payload;
        this.holder = holder;
        FrameLayout container = holder == null ? null : holder.containerRef.get();
        if (getParent() == null && container != null) {
            placeIn(container);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Takes the slot out of its container and drops what it holds. */
    public void destroy() {
        destroyed = true;
        if (holder != null) {
            holder.cancel();
            holder = null;
        }
        payload = null;
        removeAllViews();
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
