package z3;

import android.os.Bundle;

import com.dormevo.time.WorkTimeListNewActivity;
import com.dormevo.ui.util.MaterialDatePickerUtil;

/**
 * Custom period picker of the older time list screen: the list switches to the custom period
 * (type 7) over the picked days and its pages are rebuilt.
 */
public final class CustomDateListener implements MaterialDatePickerUtil.OnDateRangeSelectedListener {

    public final WorkTimeListNewActivity activity;

    public CustomDateListener(WorkTimeListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateRangeSelected(String startDate, String endDate) {
        activity.periodType = 7;
        activity.dateStart = startDate;
        activity.dateEnd = endDate;
        // The pages are built from the pager's arguments, so those get the new period first.
        Bundle args = activity.listFragment.getArguments();
        args.putInt("periodType", 7);
        args.putString("dateStart", startDate);
        args.putString("dateEnd", endDate);
        activity.listFragment.refreshAdapter();
    }
}
