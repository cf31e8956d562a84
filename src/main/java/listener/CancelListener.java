package listener;

import android.content.DialogInterface;

import com.dormevo.time.WorkTimeAddActivity;

/**
 * Cancelled dialogs of WorkTimeAddActivity, by kind: 0 the start location sheet and 1 the stop
 * location sheet hand the focus back to their field for typing; 2 the delete dialog with the ad
 * pauses the ad until the dialog is shown again.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final WorkTimeAddActivity activity;
    public final int kind;

    public CancelListener(WorkTimeAddActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0:
                activity.locationEdit.requestFocus();
                break;
            case 1:
                activity.locationStopEdit.requestFocus();
                break;
            default:
                if (activity.interstitialAd != null) {
                    activity.interstitialAd.pause();
                }
                break;
        }
    }
}
