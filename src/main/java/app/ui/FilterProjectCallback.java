/*
 * Applies the project names picked in a ConfirmDialog to whichever filter screen built it,
 * updating the project label and the filter's project names.
 */
package app.ui;

import android.text.TextUtils;

import com.dormevo.time.R;
import com.dormevo.time.view.FilterListFragment;

import app.dialog.ConfirmDialog;

public final class FilterProjectCallback implements ConfirmDialog.ResultListener {
    public final FilterListFragment fragment;
    /** Set instead of fragment when the pick comes from FilterFragment (the filter screen). */
    public final FilterFragment filterFragment;

    /**
     * Each constructor sets exactly one of the two targets; onResult picks the target by testing
     * filterFragment for null.
     */
    public FilterProjectCallback(FilterListFragment fragment) {
        this.fragment = fragment;
        this.filterFragment = null;
    }

    public FilterProjectCallback(FilterFragment filterFragment) {
        this.fragment = null;
        this.filterFragment = filterFragment;
    }

    @Override
    public final void onResult(Object value) {
        String projectNames = (String) value;
        boolean empty = TextUtils.isEmpty(projectNames);
        if (filterFragment != null) {
            // Same rule for FilterFragment: empty shows "all" and stores "".
            if (empty) {
                filterFragment.projectText.setText(R.string.all);
                filterFragment.filter.setProjectNames("");
            } else {
                filterFragment.projectText.setText(projectNames.replace(";", ", "));
                filterFragment.filter.setProjectNames(projectNames);
            }
            return;
        }
        FilterListFragment fragment = this.fragment;
        // An empty or null result displays "all" and clears the stored names to "".
        if (empty) {
            fragment.projectText.setText(R.string.all);
            fragment.filter.setProjectNames("");
            return;
        }
        // The stored value keeps ';' separators and only the label uses commas: "X;Y" shows as "X,
        // Y".
        fragment.projectText.setText(projectNames.replace(";", ", "));
        fragment.filter.setProjectNames(projectNames);
    }
}
