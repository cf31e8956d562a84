package com.dormevo.time.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dormevo.ui.fragment.BasePagerFragment;

public class WorkTimePagerFragment extends BasePagerFragment {


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        setupViewPager(view);
    }

    /**
     * Every page gets a copy of this pager's argument bundle, with page_position set to the page id.
     */
    @Override
    public final Fragment createPage(int pageId) {
        Bundle args = new Bundle(getArguments());
        args.putInt("page_position", pageId);

        Fragment f = new WorkTimeListFragment();
        f.setArguments(args);
        return f;
    }

    /** Loads the records of the page shown again, e.g. after an edit or a status change. */
    public final void refresh() {
        Object current = getCurrentFragment();
        if (current instanceof WorkTimeListFragment) {
            ((WorkTimeListFragment) current).reload();
        }
    }
}
