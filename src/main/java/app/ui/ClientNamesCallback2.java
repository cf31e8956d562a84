/*
 * Takes the string picked in a client-name dialog and applies it to the filter screen, updating
 * both the stored client filter and its visible label.
 */
package app.ui;

import android.text.TextUtils;

import app.dialog.ConfirmDialog;

import com.dormevo.time.R;

/**
 * Client name callback that updates the filter and label with selected clients.
 */
public final class ClientNamesCallback2 implements ConfirmDialog.ResultListener {

    public final FilterFragment editor;

    /**
     * Constructor.
     *
     * @param editor editor
     */
    public ClientNamesCallback2(FilterFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onResult(Object input) {
        String strClients = (String) input;
        // Null or empty input means no client restriction, so the label shows the "all" text and
        // the filter stores an empty string.
        if (TextUtils.isEmpty(strClients)) {
            editor.clientText.setText(R.string.all);
            editor.filter.setClientNames("");
        } else {
            // Names arrive joined by ';'. The label swaps in ", " for readability, while the
            // filter keeps the raw form, so "A;B" displays as "A, B".
            editor.clientText.setText(strClients.replace(";", ", "));
            editor.filter.setClientNames(strClients);
        }
    }
}
