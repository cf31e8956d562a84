package app.timelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.bean.Time;

/**
 * Handles a tap on an entry row: hands the row's time to the adapter's click listener, which
 * opens it or toggles its selection. Taps on a row that is being removed are ignored.
 */
public final class TimeItemClickListener implements View.OnClickListener {

    public final WorkTimeListAdapter adapter;
    public final RecyclerView.ViewHolder viewHolder;

    public TimeItemClickListener(WorkTimeListAdapter adapter, WorkTimeListAdapter.ItemViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || adapter.timeClickListener == null) {
            return;
        }
        Time time = adapter.times.get(position);
        adapter.timeClickListener.onTimeClick(time);
    }
}
