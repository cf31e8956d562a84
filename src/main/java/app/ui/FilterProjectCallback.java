package app.ui;

import android.text.TextUtils;

import com.dormevo.time.R;
import com.dormevo.time.view.FilterListFragment;

import app.dialog.ConfirmDialog;

public final class FilterProjectCallback implements ConfirmDialog.ResultListener {
    public final FilterListFragment fragment;

    public FilterProjectCallback(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object value) {
        String projectNames = (String) value;
        boolean empty = TextUtils.isEmpty(projectNames);
        FilterListFragment fragment = this.fragment;
        // A null or empty selection means no project filter. The label reads "all" and an empty
        // string is stored, never null.
        if (empty) {
            fragment.projectText.setText(R.string.all);
            fragment.filter.setProjectNames("");
            return;
        }
        // Names arrive ';'-separated and are shown comma-separated, e.g. "A;B" becomes "A, B".
        fragment.projectText.setText(projectNames.replace(";", ", "));
        fragment.filter.setProjectNames(projectNames);
    }
}
