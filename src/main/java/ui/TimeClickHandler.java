package ui;

import android.widget.Toast;

import app.nav.IntentNavigator;
import app.timelist.WorkTimeListAdapter;

import com.dormevo.time.R;
import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.time.bean.Time;
import com.dormevo.time.view.WorkTimeListFragment;

/**
 * Tap on a record of a time list page: in selection mode it picks or unpicks the record (a running
 * record cannot be picked), otherwise it opens the record in the editor.
 */
public final class TimeClickHandler implements WorkTimeListAdapter.TimeClickListener {

    public final WorkTimeListFragment fragment;

    public TimeClickHandler(WorkTimeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeClick(Time time) {
        WorkTimeListActivity activity = fragment.activity;
        if (activity.isContextMode) {
            if (time.getStatus() == 4) {
                Toast.makeText(activity, R.string.errorMultipleSelectRunning, Toast.LENGTH_LONG).show();
                return;
            }
            if (time.isPicked()) {
                time.setPicked(false);
                activity.selectList.remove(time);
                activity.toolbarContextMode.setTitle(String.format(activity.resources.getQuantityString(
                        R.plurals.rowSelect, activity.selectList.size()), activity.selectList.size()));
            } else {
                time.setPicked(true);
                activity.addSelectedTime(time);
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            IntentNavigator.launchWorkTimeAddForResult(activity, activity.addRecordLauncher, time);
        }
    }
}
