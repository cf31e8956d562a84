/*
 * Shows a checkable list of dates for WorkTimeAddBatchActivity, where each Field name is a
 * yyyy-MM-dd string. Each row shows the date in the user's pattern followed by the weekday, and
 * clicks are handled by DayItemClickListener. The working-day action (onNegativeClick) checks
 * weekdays and unchecks Saturdays and Sundays. Confirm requires at least one checked date and
 * passes the whole list, checked and unchecked alike, to the callback.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.format.DateFormatter;
import com.dormevo.nonsync.bean.Field;
import com.dormevo.time.R;
import com.dormevo.time.WorkTimeAddBatchActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import app.common.ErrorLogger;
import app.text.PrefFormatter;

public final class WorkDaySelectDialog extends ConfirmDialog<List<Field>> {
    public final ArrayList<Field> items;
    public final String headerText;
    public final DayItemAdapter adapter;

    public WorkDaySelectDialog(WorkTimeAddBatchActivity activity, ArrayList<Field> items) {
        super(activity);
        this.items = items;
        // Appending " E" adds the short weekday name after the date, so a pattern of dd/MM/yyyy
        // becomes "dd/MM/yyyy E".
        headerText = PrefFormatter.getDatePattern(resources, dateFormat) + " E";

        builder.e(R.string.btnConfirm, null);
        builder.d(R.string.btnWorkingDay, null);

        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select, null);
        builder.a.r = view;

        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new DayItemAdapter(activity, items);
        recyclerView.setAdapter(adapter);

        dialog = builder.a();
        dialog.setTitle(R.string.dialogSelectDateTitle);
    }

    @Override
    public void onNegativeClick() {
        for (Field w : items) {
            final String date = w.getName();
            // Names are always parsed as yyyy-MM-dd, whatever the display pattern. If parsing
            // fails, the error is logged and the calendar keeps the current time, so that item
            // follows today's weekday.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            final Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(sdf.parse(date));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // For example, a Saturday or Sunday ends up unchecked and a Wednesday ends up checked.
            w.setChecked(dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY);
        }
        // Every row is rebound because any item's checkbox may have changed.
        adapter.notifyItemRangeChanged(0, adapter.items.size());
    }

    @Override
    public void onConfirm() {
        for (Field w : items) {
            // The full list is passed on, so the receiver must filter on isChecked itself.
            if (w.isChecked()) {
                if (callback != null) {
                    callback.onResult(items);
                    close();
                }
                return;
            }
        }
        Toast.makeText(context, R.string.errorEmpty, Toast.LENGTH_LONG).show();
    }

    /**
     * A non-static inner class so that binding can read the dialog's headerText.
     */
    public final class DayItemAdapter extends RecyclerView.Adapter {
        public final WorkTimeAddBatchActivity activity;
        /**
         * This is the same list instance the dialog holds, so the dialog's changes to checked
         * state appear once rows are rebound.
         */
        public final ArrayList<Field> items;

        public DayItemAdapter(WorkTimeAddBatchActivity context, ArrayList<Field> items) {
            this.activity = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DayItemHolder itemHolder = (DayItemHolder) holder;
            final Field item = items.get(position);
            itemHolder.nameView.setText(DateFormatter.format(item.getName(), headerText));
            itemHolder.checkBox.setChecked(item.isChecked());
            // A new listener is made on each bind so it holds the item now at this position.
            itemHolder.itemView.setOnClickListener(new DayItemClickListener(this, itemHolder, item));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(activity).inflate(R.layout.adapter_checkbox_item, parent, false);
            return new DayItemHolder(v);
        }

        public static final class DayItemHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;
            public final CheckBox checkBox;

            public DayItemHolder(View itemView) {
                super(itemView);
                // Both views come from the adapter_checkbox_item layout, which onCreateViewHolder
                // inflates.
                nameView = itemView.findViewById(R.id.tvName);
                checkBox = itemView.findViewById(R.id.checkBox);
            }
        }
    }
}
