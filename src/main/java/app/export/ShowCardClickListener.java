/*
 * Click listener that passes a tap on to PunchCardUi.showProjectPicker with the stored activity
 * and card. The clicked view is ignored, so any child of the card can use it.
 */
package app.export;

import android.app.Activity;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

/**
 * Listener that opens the project picker of the punch card.
 */
public final class ShowCardClickListener implements View.OnClickListener {

    public final Activity activity;
    public final MaterialCardView view;

    public ShowCardClickListener(Activity activity, MaterialCardView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PunchCardUi.showProjectPicker(activity, view);
    }
}
