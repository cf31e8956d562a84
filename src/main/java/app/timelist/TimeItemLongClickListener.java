package app.timelist;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ui.TimeLongClickHandler;

import com.dormevo.time.R;
import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.time.bean.Time;

/**
 * Handles a long press on an entry row. When the adapter has a selection callback, the press
 * starts multi-select on the activity and selects the pressed row.
 */
public final class TimeItemLongClickListener implements View.OnLongClickListener {

    public final RecyclerView.ViewHolder viewHolder;
    public final WorkTimeListAdapter adapter;

    public TimeItemLongClickListener(WorkTimeListAdapter workTimeListAdapter, WorkTimeListAdapter.ItemViewHolder itemViewHolder) {
        this.adapter = workTimeListAdapter;
        this.viewHolder = itemViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        WorkTimeListAdapter workTimeListAdapter = this.adapter;
        // Without a selection callback the press does nothing, but it is still consumed.
        if (workTimeListAdapter.selectionCallback != null) {
            int position = this.viewHolder.getAdapterPosition();
            Time time = workTimeListAdapter.times.get(position);
            // The cast requires the callback to be a TimeLongClickHandler; any other
            // SelectionCallback throws ClassCastException here.
            TimeLongClickHandler workTimeListCallback = (TimeLongClickHandler) workTimeListAdapter.selectionCallback;
            if (time.getStatus() == 4) {
                // a running punch cannot be multi-selected
                Toast.makeText(workTimeListCallback.fragment.activity, R.string.errorMultipleSelectRunning, Toast.LENGTH_LONG).show();
            } else {
                WorkTimeListActivity workTimeListActivity = workTimeListCallback.fragment.activity;
                // Only a press made while selection mode is off starts it; later presses
                // during selection mode are ignored.
                if (!workTimeListActivity.isContextMode) {
                    workTimeListActivity.enterContextMode();
                    // Picked rows get the highlighted background when the adapter rebinds them.
                    time.setPicked(true);
                    workTimeListCallback.fragment.activity.addSelectedTime(time);
                    workTimeListCallback.fragment.adapter.notifyDataSetChanged();
                }
            }
        }
        // Returning true consumes the long press, so the row's click listener does not fire as
        // well.
        return true;
    }
}
