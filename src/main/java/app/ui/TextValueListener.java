/*
 * Receives the text result of a ConfirmDialog and stores it as the export fragment's report title,
 * also showing it in that fragment's title view.
 */
package app.ui;

import app.dialog.ConfirmDialog;

public final class TextValueListener implements ConfirmDialog.ResultListener {
    public final ExportDataFragment owner;

    public TextValueListener(ExportDataFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object object) {
        String val = (String) object;
        owner.reportTitle = val;
        owner.reportTitleView.setText(val);
    }
}
