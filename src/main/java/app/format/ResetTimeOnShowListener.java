/*
 * Used as the show hook of a TimePickerDialog, it rewires the negative button so that pressing it
 * moves the picker to the current hour and minute.
 */
package app.format;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import java.util.Calendar;

public final class ResetTimeOnShowListener implements DialogInterface.OnShowListener {
    public final TimePickerDialog dialog;

    public ResetTimeOnShowListener(TimePickerDialog timePickerDialog) {
        this.dialog = timePickerDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The button exists only once the dialog is shown. Setting its click listener replaces the
        // dialog's own handler, so pressing it no longer dismisses the dialog.
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        Button button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                Calendar all = Calendar.getInstance();
                ResetTimeOnShowListener.this.dialog.updateTime(all.get(Calendar.HOUR_OF_DAY), all.get(Calendar.MINUTE));
            }
        });
    }
}
