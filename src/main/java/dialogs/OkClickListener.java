/*
 * Click handler for the OK button of InformationDialog; it only dismisses that dialog.
 */
package dialogs;

import android.view.View;

public final class OkClickListener implements View.OnClickListener {

    public final InformationDialog dialog;

    public OkClickListener(InformationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
