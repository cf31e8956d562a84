package app.ui;

import app.export.Navigator;

import com.dormevo.time.bean.Time;
import com.dormevo.time.view.WorkTimeLinkFragment;

import timelist.TimeAdapter;

/**
 * Opens a tapped entry of the linked records list for editing; the edit screen reports back to
 * the hosting activity.
 */
public final class TimeItemListener implements TimeAdapter.OnTimeClickListener {

    public final WorkTimeLinkFragment fragment;

    public TimeItemListener(WorkTimeLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Time time, int position) {
        if (fragment.getActivity() != null) {
            Navigator.openWorkTimeAdd(fragment.getActivity(), time, null, 2, true);
        }
    }
}
