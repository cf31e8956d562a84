/*
 * Opens a client chooser for a ProjectClientDialog. A click lists the clients from that dialog's
 * clientLoader with the current client's name preselected, and a selection writes the chosen
 * client and its name back into the dialog's client field and text box.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dormevo.time.bean.Client;

import java.util.List;

public final class ClientPickListener implements View.OnClickListener {

    public final Context context;
    public final ProjectClientDialog dialog;

    public ClientPickListener(ProjectClientDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.context = activity;
    }


    @Override
    public void onClick(View v) {
        List<Client> list = dialog.clientLoader.getClients();
        ClientSelectDialog clientPicker = new ClientSelectDialog(context, list,
                dialog.client.getName());
        // The anonymous listener captures the dialog, so the choice always lands in the dialog
        // this listener was built for.
        clientPicker.clickListener = new ClientSelectDialog.OnClientSelectListener() {
            @Override
            public void onClientSelected(Client client) {
                dialog.client = client;
                dialog.clientEdit.setText(client.getName());
            }
        };
        clientPicker.show();
    }
}
