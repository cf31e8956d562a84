package com.dormevo.ui.util;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.ui.fragment.BasePagerFragment;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Calendar;

import app.inject.ValueProvider;
import date.DateUtils;

/**
 * Confirm on the custom period picker of the work time list: the list switches to the custom
 * period (type 7) from the first picked day to the last and its pages are rebuilt.
 */
public final class DateRangeSelectListener implements MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>> {

    /** Supplies the WorkTimeListActivity the picker was opened from. */
    public final ValueProvider activityProvider;

    public DateRangeSelectListener(ValueProvider activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public final void onPositiveButtonClick(Pair<Long, Long> selection) {
        WorkTimeListActivity activity = (WorkTimeListActivity) activityProvider.get();
        // The picker reports UTC midnights, so the days are read in UTC.
        activity.periodType = 7;
        activity.dateStart = format(selection.first);
        activity.dateEnd = format(selection.second != null ? selection.second : selection.first);
        // The pages are built from the pager's arguments, so those get the new period first.
        BasePagerFragment fragment = activity.pagerFragment;
        Bundle args = fragment.getArguments();
        args.putInt("periodType", 7);
        args.putString("dateStart", activity.dateStart);
        args.putString("dateEnd", activity.dateEnd);
        fragment.refreshAdapter();
    }

    private static String format(long millis) {
        Calendar calendar = Calendar.getInstance(DateUtils.TIME_ZONE);
        calendar.setTimeInMillis(millis);
        return DateUtils.format(calendar);
    }
}
