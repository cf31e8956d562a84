/*
 * Handles confirmation of a date range picker. Both ends of the selection are formatted with
 * DateHelper.isoFormat and stored on the WorkTimeListActivity reached through the owner.
 * periodType is then set to 7 on the activity and in the bundle taken from pagerFragment.f. When
 * the pager view exists, a new PagerStateAdapter is installed so that every page is rebuilt for
 * the new range, followed by viewPager.b(1000, false).
 */
package com.dormevo.ui.util;

import android.os.BaseBundle;

import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.time.WorkTimeListActivity$DateRangeHandler;
import com.dormevo.ui.fragment.BasePagerFragment;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import ads.util.DateHelper;

public final class DateRangeSelectionListener
    implements MaterialPickerOnPositiveButtonClickListener {

    public final WorkTimeListActivity$DateRangeHandler owner;

    public DateRangeSelectionListener(WorkTimeListActivity$DateRangeHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onPositiveButtonClick(final Object selection) {
        // The selection is cast to q0.b_2, and its a and b fields are read as Long milliseconds.
        q0.b_2 range = (q0.b_2) selection;

        Long startDate = (Long) range.a;
        String dateStart = DateHelper.isoFormat.format(startDate);
        Long endDate = (Long) range.b;
        String dateEnd = DateHelper.isoFormat.format(endDate);
        WorkTimeListActivity activity = owner.activity;
        activity.dateStart = dateStart;
        activity.dateEnd = dateEnd;
        activity.periodType = 7;
        BaseBundle args = activity.pagerFragment.f;
        args.putInt("periodType", 7);
        args.putString("dateStart", activity.dateStart);
        args.putString("dateEnd", activity.dateEnd);
        BasePagerFragment fragment = activity.pagerFragment;
        if (fragment.viewPager != null) {
            // set adapter
            fragment.adapter = fragment.new PagerStateAdapter(fragment);
            fragment.viewPager.setAdapter(fragment.adapter);
            // set current page
            fragment.viewPager.b(1000, false);
        }
    }
}
