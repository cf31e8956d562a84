/*
 * Builds a single-choice dialog of time statuses from the timeStatus and timeStatusValue resource
 * arrays, each row with a name, a check mark and an icon. The constructor trims the lists when
 * limitStatuses is set, works out selectedIndex from currentStatus, and attaches a
 * TimeStatusAdapter to a RecyclerView before the dialog is built. The adapter reads statusNames,
 * statusValues and selectedIndex from the enclosing dialog, and all three are set before it is
 * attached.
 */
package app.ui;

import ads_mobile_sdk.zx0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.nonsync.BaseActivity;

import com.dormevo.time.R;

import dialogs.ResultDialog;

import java.util.ArrayList;
import java.util.Arrays;

public final class TimeStatusDialog extends ResultDialog<Integer> {

    /**
     * Names shown by position, kept in a mutable copy of the resource array so entries can be
     * removed.
     */
    public final ArrayList<String> statusNames;
    public final int selectedIndex;
    /**
     * Values parallel to statusNames, so position i's name and value describe the same status;
     * onBindViewHolder indexes this array with positions up to statusNames.size() - 1.
     */
    public int[] statusValues;

    public TimeStatusDialog(BaseActivity context, boolean limitStatuses, int currentStatus) {
        super(context);
        statusNames = new ArrayList<>(Arrays.asList(resources.getStringArray(R.array.timeStatus)));
        statusValues = resources.getIntArray(R.array.timeStatusValue);
        if (limitStatuses) {
            // hide two statuses from the list
            statusNames.remove(2);
            // The second remove(2) drops what was the fourth name, because the list shifts left
            // after the first; together they remove the original third and fourth entries.
            statusNames.remove(2);
            statusValues = zx0.i(statusValues, 2);
            statusValues = zx0.i(statusValues, 2);
        }
        // Compared with adapter positions in onBindViewHolder, so it acts as a row index, not as a
        // status value.
        selectedIndex = zx0.f(statusValues, currentStatus);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
        builder.a.r = contentView;
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, layoutManager.getOrientation()));
        recyclerView.setAdapter(new TimeStatusAdapter());

        this.dialog = builder.a();
    }


    public final class TimeStatusAdapter extends RecyclerView.Adapter {
        public final LayoutInflater inflater;
        public final TimeStatusDialog dialog = TimeStatusDialog.this;

        public TimeStatusAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = inflater.inflate(R.layout.dialog_adapter_time_status, viewGroup, false);
            return new TimeStatusHolder(view);
        }


        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TimeStatusHolder timeStatusHolder = (TimeStatusHolder) holder;
            String name = statusNames.get(position);
            timeStatusHolder.nameView.setText(name);
            // Only the row at selectedIndex shows as checked.
            timeStatusHolder.nameView.setChecked(selectedIndex == position);
            int statusValue = statusValues[position];
            // Icon by status value: 0 open, 1 follow-up, 2 invoiced, 3 paid, 4 punch, 5
            // non-invoice; any other value falls through to the all drawable, so 7 gets
            // status_timesheet_all.
            timeStatusHolder.statusIcon.setBackgroundResource(statusValue == 0 ? R.drawable.status_timesheet_open
                    : statusValue == 1 ? R.drawable.status_timesheet_followup
                    : statusValue == 2 ? R.drawable.status_timesheet_invoiced
                    : statusValue == 3 ? R.drawable.status_timesheet_paid
                    : statusValue == 5 ? R.drawable.status_timesheet_non_invoice
                    : statusValue == 4 ? R.drawable.status_timesheet_punch : R.drawable.status_timesheet_all);
            // A new click listener with this adapter and holder is attached on every bind, so a
            // recycled row never keeps the listener of the row it showed before.
            timeStatusHolder.itemView.setOnClickListener(new TimeStatusClickListener(this, timeStatusHolder));
        }

        @Override
        public final int getItemCount() {
            // The row count follows statusNames, so statusValues has to hold at least as many
            // entries.
            return statusNames.size();
        }


        /**
         * Holds a row's checkable name view and its icon, the icon being looked up by the id sent.
         */
        public static final class TimeStatusHolder extends RecyclerView.ViewHolder {
            public final CheckedTextView nameView;
            public final ImageView statusIcon;

            public TimeStatusHolder(View view) {
                super(view);
                nameView = (CheckedTextView) view.findViewById(R.id.name);
                statusIcon = (ImageView) view.findViewById(R.id.sent);
            }

        }

    }
}
