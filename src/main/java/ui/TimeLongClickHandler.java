package ui;

import app.timelist.WorkTimeListAdapter;

import com.dormevo.time.view.WorkTimeListFragment;

/**
 * Marks a time list page's adapter as one whose long press starts selection mode; the adapter's
 * long-click listener reads the page through it.
 */
public final class TimeLongClickHandler implements WorkTimeListAdapter.SelectionCallback {

    public final WorkTimeListFragment fragment;

    public TimeLongClickHandler(WorkTimeListFragment fragment) {
        this.fragment = fragment;
    }
}
