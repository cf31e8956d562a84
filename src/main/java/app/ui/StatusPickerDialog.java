/*
 * Shows a single-choice list of status labels, each row drawn with a marker chosen from the status
 * code at the same position. On confirm, the chosen code is reported to the result listener. The
 * adapter and the dialog share selectedIndex: a row tap writes it and redraws the list. onConfirm
 * then reads it to pick the code.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.dormevo.time.R;

import java.util.Arrays;
import java.util.List;

// Single-choice dialog listing time statuses, each with its colored status marker.
public final class StatusPickerDialog extends BaseChoiceDialog {
    /**
     * Labels and codes are parallel: the row at position i shows items.get(i) and uses
     * statusCodes[i], so the code array must be at least as long as the label array.
     */
    public final List<String> items;
    public final int[] statusCodes;
    /**
     * Index into both arrays; it starts at the caller's current value and changes on each row tap.
     */
    public int selectedIndex;

    public StatusPickerDialog(Context context, String[] labels, int[] codes, int current) {
        super(context);
        this.items = Arrays.asList(labels);
        this.statusCodes = codes;
        this.selectedIndex = current;

        AlertDialogBuilder alertDialog = this.builder;
        // current also marks the initially checked row in the builder.
        alertDialog.setSingleChoiceItems(new StatusListAdapter(), current);
        alertDialog.setPositiveButton(R.string.btnOk);
        alertDialog.setNegativeButton(R.string.btnCancel);
        this.dialog = alertDialog.create();
    }

    @Override
    public void onConfirm() {
        if (this.resultListener != null) {
            // The code is sent, not the label; for example labels [Open, Paid] with codes [0, 3]
            // and the second row tapped send 3. Without a listener nothing is sent and the dialog
            // stays open.
            this.resultListener.onResult(this.statusCodes[this.selectedIndex]);
            this.dialog.dismiss();
        }
    }

    public final class StatusListAdapter extends BaseAdapter {
        public final LayoutInflater inflater;

        StatusListAdapter() {
            this.inflater = LayoutInflater.from(StatusPickerDialog.this.context);
        }

        @Override
        public int getCount() {
            return StatusPickerDialog.this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return StatusPickerDialog.this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View recycled, ViewGroup parent) {
            StatusViewHolder holder;
            // The two child views are looked up only when a new row is inflated; a recycled row
            // reuses the holder stored in its tag.
            if (recycled == null) {
                recycled = this.inflater.inflate(R.layout.dialog_adapter_time_status, parent, false);
                holder = new StatusViewHolder();
                holder.nameView = recycled.findViewById(R.id.name);
                holder.sentView = recycled.findViewById(R.id.sent);
                recycled.setTag(holder);
            } else {
                holder = (StatusViewHolder) recycled.getTag();
            }
            String name = (String) getItem(position);
            holder.nameView.setText(name);
            holder.nameView.setChecked(StatusPickerDialog.this.selectedIndex == position);
            View dot = holder.sentView;
            int status = StatusPickerDialog.this.statusCodes[position];
            // Codes 0 to 5 each get their own marker; any other code keeps the default "all"
            // marker.
            int dotBg = R.drawable.status_timesheet_all;
            if (status == 0) {
                dotBg = R.drawable.status_timesheet_open;
            } else if (status == 1) {
                dotBg = R.drawable.status_timesheet_followup;
            } else if (status == 2) {
                dotBg = R.drawable.status_timesheet_invoiced;
            } else if (status == 3) {
                dotBg = R.drawable.status_timesheet_paid;
            } else if (status == 5) {
                dotBg = R.drawable.status_timesheet_non_invoice;
            } else if (status == 4) {
                dotBg = R.drawable.status_timesheet_punch;
            }
            dot.setBackgroundResource(dotBg);
            // The listener is replaced on every bind, so a recycled row always reports the
            // position it currently shows.
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatusPickerDialog.this.selectedIndex = position;
                    // Redrawing every row moves the check mark, since each row's checked state is
                    // recomputed from selectedIndex.
                    StatusListAdapter.this.notifyDataSetChanged();
                }
            });
            return recycled;
        }

        public final class StatusViewHolder {
            public CheckedTextView nameView;
            public ImageView sentView;
        }
    }
}
