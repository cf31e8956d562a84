/*
 * Toggles the picked state of a time row in TimePickerFragment. The fragment's selectedTimes is
 * kept in step with each Time's picked flag. After each toggle, the select-all icon, the
 * activity's summary and the row itself are refreshed, so all three reflect the new selection.
 */
package com.dormevo.time.view;

import android.view.View;

import com.dormevo.time.bean.Time;

public final class TimeItemClickListener implements View.OnClickListener {

    public final TimePickerFragment.TimeAdapter adapter;
    public final TimePickerFragment.TimeAdapter.TimeViewHolder holder;

    public TimeItemClickListener(TimePickerFragment.TimeAdapter adapter, TimePickerFragment.TimeAdapter.TimeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        TimePickerFragment timeFragment = adapter.fragment;
        int pos = holder.getAdapterPosition();

        if (pos != -1) {
            Time time = timeFragment.times.get(pos);
            // The flag is flipped first, and its new value decides whether the time is added to or
            // removed from selectedTimes.
            time.setPicked(!time.isPicked());

            if (time.isPicked()) {
                timeFragment.selectedTimes.add(time);
            } else {
                timeFragment.selectedTimes.remove(time);
            }

            timeFragment.updateSelectAllIcon();
            timeFragment.activity.updateSummary();
            adapter.notifyItemChanged(pos);
        }
    }
}
