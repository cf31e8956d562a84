/*
 * Receives the client names picked in a ConfirmDialog and writes them to both the label and the
 * filter.
 */
package app.ui;

import android.text.TextUtils;

import com.dormevo.time.R;
import com.dormevo.time.view.FilterListFragment;

import app.dialog.ConfirmDialog;

public final class FilterClientCallback implements ConfirmDialog.ResultListener {
    public final FilterListFragment fragment;

    public FilterClientCallback(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object value) {
        String clientNames = (String) value;
        boolean empty = TextUtils.isEmpty(clientNames);
        FilterListFragment fragment = this.fragment;
        // A null or empty selection shows the "all" string and stores an empty name list.
        if (empty) {
            fragment.clientText.setText(R.string.all);
            fragment.filter.setClientNames("");
            return;
        }
        // Names come separated by ';'; e.g. "A;B" is shown as "A, B" while the filter keeps "A;B".
        fragment.clientText.setText(clientNames.replace(";", ", "));
        fragment.filter.setClientNames(clientNames);
    }
}
