package ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Creates banner slots in a screen's ad container and tracks them while their activity lives.
 * No ad is ever loaded, so every slot stays empty.
 */
public final class ActivityLifecycleHelper {
    private ActivityLifecycleHelper() {
    }

    /** Tracks one slot and its container weakly, with the retry state of re-attaching. */
    public static final class TrackedViewHolder {
        public final WeakReference<AdController> viewRef;
        public final WeakReference<FrameLayout> containerRef;
        public final Object payload;
        public int retryCount;
        public long retryDelay;
        public boolean cancelled;

        public TrackedViewHolder(AdController view, FrameLayout container, Object payload) {
            this.viewRef = new WeakReference<>(view);
            this.containerRef = new WeakReference<>(container);
            this.payload = payload;
        }

        /** Stops tracking: the references are cleared. */
        public void cancel() {
            cancelled = true;
            viewRef.clear();
            containerRef.clear();
        }

        /** The activity behind the context, unwrapping context wrappers; null if there is none. */
        public static Activity findActivity(Context context) {
            while (context != null) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                if (!(context instanceof ContextWrapper)) {
                    return null;
                }
                Context base = ((ContextWrapper) context).getBaseContext();
                if (base == context) {
                    return null;
                }
                context = base;
            }
            return null;
        }
    }

    /** Creates a slot for the unit id, puts it in the container and tracks it. */
    private static AdController place(Context context, FrameLayout container, String adUnitId, String label) {
        AdController ad = new AdController(context, adUnitId, label);
        ad.placeIn(container);
        ad.holder = new TrackedViewHolder(ad, container, adUnitId);
        return ad;
    }

    public static AdController create(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        return place(context, container, adUnitId, null);
    }

    public static AdController load(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        return place(context, container, adUnitId, null);
    }

    public static AdController loadAd(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        return place(context, container, adUnitId, null);
    }

    public static AdController loadBanner(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        return place(context, container, adUnitId, null);
    }

    public static AdController createBanner(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        return place(context, container, adUnitId, null);
    }

    public static AdController createBanner(Context context, FrameLayout container, String adUnitId) {
        return place(context, container, adUnitId, null);
    }

    public static AdController createBannerView(Context context, FrameLayout container, String adUnitId) {
        return place(context, container, adUnitId, null);
    }

    public static AdController createBannerAd(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        return place(context, container, adUnitId, null);
    }

    public static AdController createAdView(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        return place(context, container, adUnitId, null);
    }

    public static AdController attach(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        return place(context, container, adUnitId, null);
    }

    public static AdController showBanner(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        return place(context, container, adUnitId, null);
    }

    /** A slot whose request carries a label (such as an item count); the label is kept. */
    public static AdController loadBannerWithRequest(Context context, FrameLayout container, String adUnitId, String label) {
        return place(context, container, adUnitId, label);
    }

    /** A slot for a list screen; the flag tells whether the list leaves room for a large ad. */
    public static AdController loadBannerWithRequest(Context context, FrameLayout container, String adUnitId, boolean mediumRectangle) {
        return place(context, container, adUnitId, null);
    }

    /** A slot for a list screen's ad unit (the list screens pass its id); the flag tells whether the list is empty. */
    public static AdController show(Context context, FrameLayout container, String adUnitId, boolean isEmpty) {
        return place(context, container, adUnitId, null);
    }
}
