/*
 * Confirmation dialog that carries an ad view. It builds the dialog up front with a confirm button
 * and a show listener, but showAdView is what shows it, once an ad is placed in the container.
 * showAdView moves itself onto the main thread and does nothing for a finishing or destroyed
 * activity.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dormevo.time.R;

import ads.AdController;
import app.callbacks.ObjectHolder;
import dialogs.BasicDialog;

public final class TimerConfirmStopDialog extends BasicDialog {
    public final Activity activity;
    public final FrameLayout adContainer;

    public TimerConfirmStopDialog(Activity activity) {
        super(activity);
        this.activity = activity;

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_timer_confirm_stop_adview, null, false);
        adContainer = view.findViewById(R.id.adContainerView);

        builder.params.r = view;
        builder.setPositiveButton(R.string.btnConfirm, null);
        builder.params.m = false;
        builder.c(null);
        dialog = builder.create();
        dialog.setOnShowListener(new ConfirmStopShowListener(this));
    }

    public final void showAdView(AdController adView) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Views may only be changed on the main thread, so calls from other threads are
            // reposted there with the same ad view.
            new Handler(Looper.getMainLooper()).post(() -> showAdView(adView));
            return;
        }

        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // A view can have only one parent, so the ad is detached from any earlier parent
            // first; adding it while it still has one throws IllegalStateException.
            if (adView.getParent() != null) {
                ((FrameLayout) adView.getParent()).removeView(adView);
            }
            // Clears the container so it holds only this ad.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            // Activity state is checked again just before show(), because showing a dialog for a
            // finishing or destroyed activity fails.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();
            }
        }
    }

    public ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public ObjectHolder adLoader;
}
