package app.ui;

import android.content.Intent;

import com.dormevo.time.WorkTimeAddActivity;
import com.dormevo.time.bean.Time;
import com.dormevo.time.view.WorkTimeLinkFragment;

import timelist.TimeAdapter;

/**
 * Opens a tapped entry of the linked records list for editing; the edit screen reports back to
 * the fragment's launcher, which reloads the list.
 */
public final class TimeItemListener implements TimeAdapter.OnTimeClickListener {

    public final WorkTimeLinkFragment fragment;

    public TimeItemListener(WorkTimeLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Time time, int position) {
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), WorkTimeAddActivity.class);
            intent.putExtra("action_type", 2);
            intent.putExtra("time", time);
            fragment.resultLauncher.launch(intent);
        }
    }
}
