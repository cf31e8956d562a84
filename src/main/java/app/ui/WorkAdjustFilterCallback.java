/*
 * Puts the work adjustment ids chosen in a dialog into the filter, then redraws from the filter's
 * getter, so the display shows what the filter holds rather than the raw string.
 */
package app.ui;

import com.dormevo.time.view.FilterListFragment;

import dialogs.ResultDialog;

public final class WorkAdjustFilterCallback implements ResultDialog.ResultCallback<String> {
    public final FilterListFragment fragment;

    public WorkAdjustFilterCallback(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String s) {
        fragment.filter.setWorkAdjustIds(s);
        fragment.showWorkAdjusts(fragment.filter.getWorkAdjustIds());
    }
}
