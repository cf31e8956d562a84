/*
 * Lets the user check work adjustments in a searchable list and returns their ids on confirm. The
 * constructor clones and sorts the given list, pre-checks entries whose ids appear in selectedIds,
 * and attaches a WorkAdjustAdapter over that same list. Clear unchecks every entry; confirm
 * gathers checked ids from the full list, applies the limit, and hands one result string to
 * callback and then resultListener before dismissing. WorkAdjustNameFilter narrows the shown rows
 * by name and leaves check state alone.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.R;
import com.dormevo.time.bean.WorkAdjust;

import app.dialog.ConfirmDialog;

import dialog.CallbackDialog;

import dialogs.EntityDialog;

import text.NameFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Multi-select dialog for work adjustments. The result is a comma-separated id string, for example
 * "3,7". With limitSelection (always so with the three-argument constructor) at most three may be
 * confirmed; without it, as for a filter, any number may.
 */
public final class WorkAdjustDialog extends EntityDialog<String> implements CallbackDialog {

    /**
     * The dialog's own cloned and sorted list; the adapter's items field is this same object, so
     * both work on the same entries.
     */
    public final ArrayList<WorkAdjust> adjustments;
    public final WorkAdjustAdapter adapter;
    /**
     * When true, onConfirm refuses more than three checked entries.
     */
    public final boolean limitSelection;
    /** Gets the result too, like callback. */
    public ConfirmDialog.ResultListener resultListener;

    public WorkAdjustDialog(Context context, ArrayList<WorkAdjust> allAdjustments, String selectedIds) {
        this(context, allAdjustments, selectedIds, true);
    }

    public WorkAdjustDialog(Context context, ArrayList<WorkAdjust> allAdjustments, String selectedIds,
            boolean limitSelection) {
        super(context);
        this.limitSelection = limitSelection;

        // Each entry is cloned into a new list, so the sort below reorders only this dialog's list
        // and setChecked acts on the objects clone() returns, not on the caller's list.
        ArrayList<WorkAdjust> copy = new ArrayList<>(allAdjustments.size());
        for (WorkAdjust adjustment : allAdjustments) {
            copy.add(adjustment.clone());
        }
        adjustments = copy;

        // Order is by type ascending, then by name, e.g. a type 0 "Travel" comes before a type 1
        // "Bonus".
        Collections.sort(adjustments, new WorkAdjustComparator());
        // Null or empty selectedIds leaves everything unchecked; matching is exact on each id's
        // string form, so "3,7" checks ids 3 and 7, while "3, 7" misses 7 because of the space.
        if (!TextUtils.isEmpty(selectedIds)) {
            ArrayList<String> selected = new ArrayList<>(Arrays.asList(selectedIds.split(",")));
            for (WorkAdjust adjustment : adjustments) {
                if (selected.contains("" + adjustment.getId())) {
                    adjustment.setChecked(true);
                }
            }
        }
        builder.g(R.string.selectWorkAdjustment);
        builder.e(R.string.btnConfirm, null);
        builder.d(R.string.btnClear, null);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
        builder.a.r = view;
        dialog = builder.a();

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Handed the same list object as adjustments, so its unfiltered items are the entries
        // onConfirm scans.
        adapter = new WorkAdjustAdapter(context, adjustments);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void setResultListener(ConfirmDialog.ResultListener listener) {
        resultListener = listener;
    }

    /** show under the name some screens call. */
    @Override
    public final void show2() {
        show();
    }

    /**
     * Unchecks every entry, including ones hidden by the name filter, but refreshes only the rows
     * currently shown, from 0 to filteredItems.size().
     */
    @Override
    public final void onNegativeClick() {
        for (WorkAdjust adjustment : adjustments) {
            adjustment.setChecked(false);
        }
        adapter.notifyItemRangeChanged(0, adapter.filteredItems.size());
    }

    @Override
    public final void onConfirm() {
        // Without a callback or listener, confirm does nothing and the dialog stays open.
        if (callback == null && resultListener == null) {
            return;
        }
        // Each checked id gets a comma before it, so ids 3 and 7 give ",3,7", which then goes
        // through NameFormatter.trimLeadingSeparator; the count covers the whole list, not only
        // the filtered rows.
        StringBuilder selectedIds = new StringBuilder();
        int count = 0;
        for (WorkAdjust adjustment : adjustments) {
            if (adjustment.isChecked()) {
                selectedIds.append(",");
                selectedIds.append(adjustment.getId());
                ++count;
            }
        }
        // With limitSelection, more than three checked shows the limit message and returns without
        // calling back, so the dialog stays open for correction.
        if (limitSelection && count > 3) {
            // The message is formatted with the same limit, 3, that the check uses.
            Toast.makeText(context, String.format(context.getString(R.string.error_range_over), 3), Toast.LENGTH_LONG).show();
            return;
        }
        String result = NameFormatter.trimLeadingSeparator(selectedIds.toString());
        // Both receivers get the same string, callback first, and the dialog is dismissed only
        // after both have run.
        if (callback != null) {
            callback.onResult(result);
        }
        if (resultListener != null) {
            resultListener.onResult(result);
        }
        dismiss();
    }


    /**
     * Compares by the difference of getType(); a tie falls back to String.compareTo on names,
     * which is case-sensitive, so "Zone" sorts before "alpha" within one type.
     */
    public static final class WorkAdjustComparator implements Comparator<WorkAdjust> {
        @Override
        public final int compare(WorkAdjust lhs, WorkAdjust rhs) {
            int typeDiff = lhs.getType() - rhs.getType();
            if (typeDiff == 0) {
                return lhs.getName().compareTo(rhs.getName());
            }
            return typeDiff;
        }

    }


    /**
     * items is the full list and filteredItems the rows shown; both start as the same object until
     * a filter result replaces filteredItems.
     */
    public static final class WorkAdjustAdapter extends RecyclerView.Adapter implements Filterable {
        public final Context context;
        public final List<WorkAdjust> items;
        public WorkAdjustNameFilter nameFilter;
        public List<WorkAdjust> filteredItems;

        public WorkAdjustAdapter(Context context, ArrayList<WorkAdjust> objects) {
            this.context = context;
            items = objects;
            filteredItems = objects;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_checkbox_item, parent, false);
            return new WorkAdjustHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WorkAdjustHolder adjustHolder = (WorkAdjustHolder) holder;
            // Positions index filteredItems, so after filtering position 0 is the first matching
            // entry, not the first entry in items.
            WorkAdjust item = filteredItems.get(position);
            adjustHolder.nameText.setText(item.getName());
            adjustHolder.checkBox.setChecked(item.isChecked());
            adjustHolder.itemView.setOnClickListener(new WorkAdjustClickListener(this, adjustHolder, item));
        }

        @Override
        public final int getItemCount() {
            return filteredItems.size();
        }

        @Override
        public final Filter getFilter() {
            // Created on the first call and reused afterwards.
            if (nameFilter == null) {
                nameFilter = new WorkAdjustNameFilter();
            }
            return nameFilter;
        }


        public static final class WorkAdjustHolder extends RecyclerView.ViewHolder {
            public final TextView nameText;
            public final CheckBox checkBox;

            public WorkAdjustHolder(View view) {
                super(view);
                nameText = (TextView) view.findViewById(R.id.tvName);
                checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            }

        }


        public final class WorkAdjustNameFilter extends Filter {

            /**
             * A non-empty constraint is quoted so characters such as '.' or '(' match literally,
             * and it matches case-insensitively anywhere in the name, so "time" keeps "Overtime";
             * an empty or null constraint returns items itself, restoring the full list. Android
             * runs this on a worker thread and publishResults on the main thread.
             */
            @Override
            public final FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (!TextUtils.isEmpty(constraint)) {
                    List<WorkAdjust> selection = new ArrayList<>();
                    Pattern pattern = Pattern.compile(Pattern.quote(constraint.toString()), Pattern.CASE_INSENSITIVE);
                    for (WorkAdjust item : items) {
                        Matcher matcher = pattern.matcher(item.getName());
                        if (matcher.find()) {
                            selection.add(item);
                        }
                    }
                    results.count = selection.size();
                    results.values = selection;
                } else {
                    results.count = items.size();
                    results.values = items;
                }
                return results;
            }

            @Override
            public final void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown rows with the filter result and redraws; check state lives on
                // the entries, so it survives filtering.
                filteredItems = (List<WorkAdjust>) results.values;
                notifyDataSetChanged();
            }
        }

    }
}
