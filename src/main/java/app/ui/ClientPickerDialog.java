package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.dormevo.time.R;
import com.dormevo.time.bean.Client;

import dialog.ListDialog;
import dialogs.ResultDialog;

import java.util.List;

/**
 * Single-choice list of clients, the current client checked. Tapping one reports that client to
 * callback, listener and selectListener (each may be null) and closes the dialog.
 */
public final class ClientPickerDialog {
    public final Context context;
    public final List<Client> clients;
    public ResultDialog.ResultCallback callback;
    public ResultDialog.ResultCallback listener;
    /** Told the picked client; may be null. */
    public ListDialog.OnSelectListener<Client> selectListener;
    /** Told when the dialog closes, picked or not; may be null. */
    public DialogInterface.OnDismissListener dismissListener;
    public AlertDialog dialog;
    public int checkedIndex = -1;

    public ClientPickerDialog(Context context, List<Client> clients, String clientName) {
        this.context = context;
        this.clients = clients;
        // The first client whose name equals clientName is checked; none when the name is empty.
        if (!TextUtils.isEmpty(clientName)) {
            for (int i = 0; i < clients.size(); i++) {
                if (clientName.equals(clients.get(i).getName())) {
                    checkedIndex = i;
                    break;
                }
            }
        }
    }

    /** Builds and shows the dialog; tag is not used. */
    public void show(Object tag) {
        String[] names = new String[clients.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = clients.get(i).getName();
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.dlgTitleClientSelect)
                .setSingleChoiceItems(names, checkedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        checkedIndex = which;
                        Client client = clients.get(which);
                        if (callback != null) {
                            callback.onResult(client);
                        }
                        if (listener != null) {
                            listener.onResult(client);
                        }
                        if (selectListener != null) {
                            selectListener.onSelect(client);
                        }
                        d.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    public void setOnSelectListener(ListDialog.OnSelectListener<Client> selectListener) {
        this.selectListener = selectListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
