package listener;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

/**
 * Runs when a list preference dialog is shown: scrolls its list to the checked entry.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public DialogShowListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        ListView listView = dialog.getListView();
        if (listView != null && listView.getCheckedItemPosition() != ListView.INVALID_POSITION) {
            listView.setSelection(listView.getCheckedItemPosition());
        }
    }
}
