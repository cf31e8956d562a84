/*
 * Dialog that asks for a starting mileage and has an ad container. It prefills the input with the
 * formatted value, raises the keyboard, and on confirm parses the text back into a double for the
 * callback.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.dormevo.time.R;

import app.util.DurationFormatter;

public final class MileageStartDialog extends AdDialogBase<Double> {

    public final EditText startInput;

    public MileageStartDialog(Activity activity, double start) {
        super(activity);

        View dialogView = inflater.inflate(R.layout.dialog_timer_mileage_start, null, false);
        // Fills the ad container field inherited from AdDialogBase with this layout's container.
        adContainer = dialogView.findViewById(R.id.adContainerView);

        startInput = dialogView.findViewById(R.id.etStart);
        startInput.setText(DurationFormatter.format(start));

        builder.setTitle(R.string.lbStartMileage);
        builder.params.r = dialogView;
        builder.setPositiveButton(R.string.btnConfirm, null);
        builder.c(null);
        dialog = builder.create();

        // Selecting all on focus lets typing replace the prefilled value at once.
        startInput.setSelectAllOnFocus(true);
        startInput.requestFocus();

        // The keyboard is requested 100 ms later through ShowMileageStartKeyboard, after the
        // dialog has been created.
        startInput.postDelayed(new ShowMileageStartKeyboard(this, activity), 100L);

        if (dialog.getWindow() != null) {
            // SOFT_INPUT_STATE_VISIBLE asks the window to show the keyboard when it gains focus,
            // in addition to the delayed request.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    public final void onConfirm() {
        double i = DurationFormatter.parse(startInput.getText().toString());
        // Without a callback the parsed value is dropped and the dialog stays open.
        if (callback != null) {
            callback.onResult(i);
            dismiss();
        }
    }
}
