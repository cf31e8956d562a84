package app.ui;

import android.view.View;

import com.dormevo.nonsync.bean.Field;

/**
 * A tap on a day row of WorkDaySelectDialog flips that day's checked flag and shows it in the
 * row's check box.
 */
public final class DayItemClickListener implements View.OnClickListener {

    public final WorkDaySelectDialog.DayItemAdapter adapter;
    public final WorkDaySelectDialog.DayItemAdapter.DayItemHolder holder;
    public final Field item;

    public DayItemClickListener(WorkDaySelectDialog.DayItemAdapter adapter,
                                WorkDaySelectDialog.DayItemAdapter.DayItemHolder holder, Field item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.setChecked(!item.isChecked());
        holder.checkBox.setChecked(item.isChecked());
    }
}
