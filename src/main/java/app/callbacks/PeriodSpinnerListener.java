/*
 * Applies a period chosen in the list screen's spinner. It parses the matching entry of
 * periodValues as an int and stores it on the activity and in the pager fragment's arguments. It
 * then rebuilds the pager adapter so the pages are recreated for the new period.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.ui.fragment.BasePagerFragment;

import dialogs.ReselectSpinner;

public final class PeriodSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final WorkTimeListActivity activity;
    public final String[] periodValues;

    public PeriodSpinnerListener(WorkTimeListActivity activity, String[] periodValues) {
        this.activity = activity;
        this.periodValues = periodValues;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ReselectSpinner spinner = (ReselectSpinner) parent;

        // skip the selection made programmatically
        if (spinner.reselectNotify) {
            spinner.reselectNotify = false;
            return;
        }

        // position indexes periodValues, so that array must line up with the spinner's entries.
        int periodType = Integer.parseInt(periodValues[position]);
        WorkTimeListActivity a = activity;
        a.periodType = periodType;
        a.pagerFragment.getArguments().putInt("periodType", periodType);
        BasePagerFragment fragment = a.pagerFragment;
        // With no view pager there is nothing to rebuild. Otherwise a fresh adapter replaces the
        // old one so no page keeps the previous period, and item 1000 is selected without
        // animation.
        if (fragment.viewPager != null) {
            fragment.adapter = fragment.new PagerStateAdapter(fragment);
            fragment.viewPager.setAdapter(fragment.adapter);
            fragment.viewPager.setCurrentItem(1000, false);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
