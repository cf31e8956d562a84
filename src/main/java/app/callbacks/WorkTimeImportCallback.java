package app.callbacks;

import com.dormevo.time.WorkTimeImportActivity;

import dialogs.SuccessDialog;

import java.util.ArrayList;

/**
 * Holds an import activity and a list in public final fields for a success dialog callback.
 * Nothing beyond storing them in the constructor is defined here.
 */
public final class WorkTimeImportCallback implements SuccessDialog.SuccessCallback {

    public final WorkTimeImportActivity activity;
    public final ArrayList list;

    public WorkTimeImportCallback(WorkTimeImportActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }
}
