/*
 * Click listener that passes a tap on to PunchCardUi.showClientPicker with the stored activity and
 * card. The clicked view is ignored, so the listener works the same on any child of the card.
 */
package app.export;

import android.app.Activity;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

/**
 * Listener that opens the client picker of the punch card.
 */
public final class HideCardClickListener implements View.OnClickListener {

    public final Activity activity;
    public final MaterialCardView view;

    public HideCardClickListener(Activity activity, MaterialCardView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PunchCardUi.showClientPicker(activity, view);
    }
}
