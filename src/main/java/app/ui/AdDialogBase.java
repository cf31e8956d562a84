package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import dialogs.EntityDialog;

/**
 * Base for dialogs that can host an ad in {@link #adContainer}.
 */
public abstract class AdDialogBase<T> extends EntityDialog<T> {
    public final Activity activity;
    public final LayoutInflater inflater;
    public FrameLayout adContainer;

    public AdDialogBase(Activity activity) {
        super(activity);
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public final void show() {
        // This class never sets adContainer, so it may still be null here.
        if (this.adContainer != null) {
            this.adContainer.setVisibility(View.GONE);
        }
        super.show();
    }

    // Puts the ad view into the ad container and shows the dialog while the activity is still alive.
    public final void setAdView(ads.AdController adView) {
        // Unlike show(), this has no null check, so adContainer must be set before it is called.
        // A view can have only one parent, so it is detached from any earlier container first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        this.adContainer.removeAllViews();
        this.adContainer.addView(adView);
        this.adContainer.setVisibility(View.VISIBLE);
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            super.show();
        }
    }

}
