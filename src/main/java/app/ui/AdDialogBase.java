package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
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

    // Hides the ad container and shows the dialog while the activity is still alive.
    public final void setAdView(ads.AdController adView) {
        // Unlike show(), this has no null check, so adContainer must be set before it is called.
        this.adContainer.setVisibility(View.GONE);
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            super.show();
        }
    }

}
