/*
 * Stores the report file name entered in a dialog on the export fragment and shows it; unlike the
 * filter listeners, it does not reload any times.
 */
package app.ui;

import app.dialog.ConfirmDialog;

public final class TextSetListener implements ConfirmDialog.ResultListener {

    public final ExportDataFragment owner;

    public TextSetListener(ExportDataFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        String value = (String) result;
        ExportDataFragment c = owner;
        c.reportFileName = value;
        c.reportFileNameView.setText(value);
    }
}
