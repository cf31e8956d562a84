/*
 * Stores the work-adjust ids picked in a dialog on the filter screen's filter, then has the screen
 * rebuild its label from the ids read back from that filter.
 */
package app.ui;

import app.dialog.ConfirmDialog;

/**
 * The listener for receiving workAdjustIds events.
 */
public final class WorkAdjustIdsCallback implements ConfirmDialog.ResultListener {

    public final FilterFragment editor;

    /**
     * Constructor.
     *
     * @param editor editor
     */
    public WorkAdjustIdsCallback(FilterFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onResult(Object input) {
        editor.filter.setWorkAdjustIds((String) input);
        editor.updateWorkAdjustLabel(
                editor.filter.getWorkAdjustIds());
    }
}
