/*
 * Handles a tap on an overtime row in the selection dialog. It makes the tapped entry the single
 * selection across the whole list by clearing every checked flag and all four per-type ids on the
 * enclosing dialog. It then records the tapped entry's id in the slot for its type and redraws the
 * list. The listener is attached only to item rows, not headers, so the tapped position always
 * refers to an overtime entry.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.bean.OverTime;

/**
 * The listener for receiving overTimeItemClick events.
 */
public final class OverTimeItemClickListener implements View.OnClickListener {

    public final OverTimeSelectDialog.OverTimeAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    /**
     * Constructor.
     *
     * @param adapter adapter
     * @param holder  holder
     */
    public OverTimeItemClickListener(OverTimeSelectDialog.OverTimeAdapter adapter,
                                     OverTimeSelectDialog.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
        // The position is read at click time rather than stored at bind time, so the item still
        // matches after the list changes.
        OverTime clickItem = (OverTime) adapter.items.get(holder.getAdapterPosition());
        // Resetting every row and all four ids makes selection exclusive across types: choosing a
        // weekly entry drops a daily one chosen earlier.
        for (Object otObj : adapter.items) {
            OverTime ot = (OverTime) otObj;
            ot.setChecked(false);
            adapter.outer.overTimeIdDaily = 0;
            adapter.outer.overTimeIdWeekly = 0;
            adapter.outer.overTimeIdBiweekly = 0;
            adapter.outer.overTimeIdMonthly = 0;
        }
        clickItem.setChecked(true);
        // Types 1 to 4 map to the daily, weekly, biweekly and monthly ids. An item of any other
        // type gets checked, but no id is recorded for it.
        if (clickItem.getType() == 1) {
            adapter.outer.overTimeIdDaily = clickItem.getId();
        } else if (clickItem.getType() == 2) {
            adapter.outer.overTimeIdWeekly = clickItem.getId();
        } else if (clickItem.getType() == 3) {
            adapter.outer.overTimeIdBiweekly = clickItem.getId();
        } else if (clickItem.getType() == 4) {
            adapter.outer.overTimeIdMonthly = clickItem.getId();
        }
        // A full refresh is needed because the previously checked row may be anywhere in the list.
        adapter.notifyDataSetChanged();
    }
}
