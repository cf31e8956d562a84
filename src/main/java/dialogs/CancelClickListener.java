/*
 * Button listener that dismisses the SingleSelectDialog it was built with and ignores the platform
 * dialog and the button index it receives.
 */
package dialogs;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final SingleSelectDialog dialog;

    public CancelClickListener(SingleSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
