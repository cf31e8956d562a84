package app.ui;

import com.dormevo.time.view.FilterListFragment;

import dialogs.EntityDialog;

/**
 * The list is refreshed from the ids the filter holds after setting, not from s directly.
 */
public final class WorkAdjustFilterCallback implements EntityDialog.ValueCallback<String> {
    public final FilterListFragment fragment;

    public WorkAdjustFilterCallback(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(String s) {
        fragment.filter.setWorkAdjustIds(s);
        fragment.showWorkAdjusts(fragment.filter.getWorkAdjustIds());
    }
}
