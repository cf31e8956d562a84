package app.ui;

import android.content.DialogInterface;

/**
 * Click listener that dismisses the dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which button was pressed is ignored; any click closes the dialog.
        dialog.dismiss();
    }
}
