/*
 * Reacts to the confirm dialog being accepted by launching the export activity's folder picker
 * launcher with a null input; no other work happens on confirm.
 */
package app.callbacks;

import com.dormevo.time.ExportEmailActivity;

import app.launch.LaunchUtil;

import app.ui.ConfirmDialog;

public final class ExportEmailCallback implements ConfirmDialog.OnConfirmListener {

    public final ExportEmailActivity activity;

    public ExportEmailCallback(ExportEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        LaunchUtil.launch((androidx.activity.result.c_2) activity.folderPickerLauncher, null);
    }
}
