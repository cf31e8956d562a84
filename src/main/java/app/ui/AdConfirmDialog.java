/*
 * Builds a confirm dialog whose inflated layout holds a FrameLayout for an ad, and shows it
 * through showAdView once an ad view sits in that container. DialogShowListener is attached before
 * any show and wires the buttons, so confirm reaches ConfirmRunnable, which acts through
 * presenter.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.callbacks.ConfirmCallback;

import com.dormevo.time.R;
import com.dormevo.time.WorkTimeAddActivity;

import dialogs.BaseDialog;

public final class AdConfirmDialog extends BaseDialog {
    public final WorkTimeAddActivity activity;
    public final FrameLayout adContainer;
    /**
     * Set from outside after construction; while it is null, the confirm button does nothing and
     * the dialog stays open.
     */
    public ConfirmCallback presenter;

    public AdConfirmDialog(WorkTimeAddActivity activity) {
        super(activity);
        this.activity = activity;

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm_delete_adview, null, false);
        adContainer = (FrameLayout) view.findViewById(R.id.adContainerView);

        b9.b_2 builder = this.builder;
        builder.a.r = view;

        builder.e(R.string.btnConfirm, null);
        builder.a.m = false;
        builder.c(null);
        this.dialog = builder.a();

        this.dialog.setOnShowListener(new DialogShowListener(this));
    }

    public final void showAdView(ads.AdController adView) {
        if (adView != null) {
            Activity activity = this.activity;
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // A view can have only one parent, so the ad is detached first; the cast requires
                // that parent to be a FrameLayout.
                if (adView.getParent() != null) {
                    ((FrameLayout) adView.getParent()).removeView(adView);
                }
                ViewGroup container = this.adContainer;
                container.removeAllViews();
                container.addView(adView);
                this.dialog.show();
            }
        }
    }
}
