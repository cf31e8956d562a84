package app.callbacks;

import com.dormevo.time.WorkTimeImportActivity;

import dialogs.ImportDialog;

import java.util.ArrayList;

/**
 * Stores the import activity and the list given at construction.
 */
public final class WorkTimeImportCallback implements ImportDialog.OnImportListener {

    private final WorkTimeImportActivity activity;
    private final ArrayList list;

    public WorkTimeImportCallback(WorkTimeImportActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }
}
