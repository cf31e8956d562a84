package z3;

import android.view.View;
import android.widget.AdapterView;

import com.dormevo.time.WorkTimeListNewActivity;
import com.dormevo.ui.fragment.BasePagerFragment;

import dialogs.ReselectSpinner;

/**
 * Period spinner of the older time list screen: a picked period is passed to the list pages,
 * which are rebuilt for it.
 */
public final class PeriodSelectedListener implements AdapterView.OnItemSelectedListener {

    public final WorkTimeListNewActivity activity;
    public final String[] periodValues;
    public final int kind;

    public PeriodSelectedListener(WorkTimeListNewActivity activity, String[] periodValues, int kind) {
        this.activity = activity;
        this.periodValues = periodValues;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ReselectSpinner spinner = (ReselectSpinner) parent;
        // The selection made by the screen itself is skipped.
        if (spinner.reselectNotify) {
            spinner.reselectNotify = false;
            return;
        }
        // periodValues lines up with the spinner items and holds integer strings.
        int periodType = Integer.parseInt(periodValues[position]);
        activity.periodType = periodType;
        // The pages read the period from the pager's arguments, so those change first.
        activity.listFragment.getArguments().putInt("periodType", periodType);
        BasePagerFragment fragment = activity.listFragment;
        // A new adapter rebuilds every page; paging starts again at the middle page (1000).
        if (fragment.viewPager != null) {
            fragment.adapter = fragment.new PagerStateAdapter(fragment);
            fragment.viewPager.setAdapter(fragment.adapter);
            fragment.viewPager.setCurrentItem(1000, false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
