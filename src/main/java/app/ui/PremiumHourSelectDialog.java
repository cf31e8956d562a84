/*
 * Multi-select dialog for premium hours. It sorts clone() copies of the given hours, pre-checks
 * those whose ids appear in a comma-separated string, and lists them with checkboxes through
 * HourAdapter. The adapter keeps the full list and a filtered list, and its Filter matches names
 * case-insensitively. Clearing unchecks every hour. Confirming joins the checked ids with commas
 * but refuses more than three.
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
import com.dormevo.time.bean.PremiumHour;

import dialogs.EntityDialog;
import text.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PremiumHourSelectDialog extends EntityDialog<String> {

    /**
     * Holds clone() results of the caller's hours in sorted order; checked flags are set and read
     * on these objects.
     */
    public final ArrayList<PremiumHour> hours;
    public final HourAdapter adapter;

    public PremiumHourSelectDialog(Context context, ArrayList<PremiumHour> hours, String selectedIds) {
        super(context);

        this.hours = new ArrayList<>(hours.size());
        for (PremiumHour hour : hours) {
            this.hours.add((PremiumHour) hour.clone());
        }
        // Sorted by value type and then by name, so the shown order does not depend on the
        // caller's list order.
        Collections.sort(this.hours, new HourComparator());
        if (!TextUtils.isEmpty(selectedIds)) {
            // Ids must match exactly as strings: "3,7" checks ids 3 and 7, but "3, 7" yields " 7",
            // which does not equal "7".
            List<String> selectedIdList = new ArrayList<>(Arrays.asList(selectedIds.split(",")));
            for (PremiumHour hour : this.hours) {
                // Concatenating with "" turns the id into its decimal string for the comparison.
                if (selectedIdList.contains("" + hour.getId())) {
                    hour.setChecked(true);
                }
            }
        }

        builder.setTitle(R.string.selectPremiumHour);
        builder.setPositiveButton(R.string.btnConfirm, null);
        builder.setNeutralButton(R.string.btnClear, null);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
        builder.params.r = view;
        dialog = builder.create();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter keeps this same list as both its full and visible lists, so checked flags on
        // these objects are what onConfirm reads.
        this.adapter = new HourAdapter(context, this.hours);
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final void onNegativeClick() {
        // Unchecks every hour, including those a filter hides. Only rows 0 up to the visible count
        // are redrawn.
        for (PremiumHour hour : this.hours) {
            hour.setChecked(false);
        }
        HourAdapter hourAdapter = this.adapter;
        hourAdapter.notifyItemRangeChanged(0, hourAdapter.visibleHours.size());
    }

    @Override
    public final void onConfirm() {
        // Without a callback nothing happens and the dialog stays open.
        if (this.callback != null) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (PremiumHour hour : this.hours) {
                if (hour.isChecked()) {
                    // Each id is preceded by a comma, so checked ids 3 and 7 build ",3,7" before
                    // StringHelper.trimLeadingComma is applied.
                    sb.append(",");
                    sb.append(hour.getId());
                    i++;
                }
            }
            // Four or more checked hours show error_range_over formatted with 3, and the dialog
            // stays open. Hours a filter hides still count toward the limit.
            if (i > 3) {
                Context context = this.context;
                Toast.makeText(context, String.format(context.getString(R.string.error_range_over), 3), Toast.LENGTH_LONG).show();
                return;
            }
            // With nothing checked, an empty string is passed on.
            this.callback.onResult(StringHelper.trimLeadingComma(sb.toString()));
            dismiss();
        }
    }

    /**
     * Orders by value type ascending and then by name with the case-sensitive String.compareTo.
     * For example, types 1 and 2 give -1, so type 1 comes first.
     */
    public static final class HourComparator implements Comparator<PremiumHour> {
        @Override
        public final int compare(PremiumHour hours, PremiumHour premiumHour) {
            int i = hours.getValueType() - premiumHour.getValueType();
            return i == 0 ? hours.getName().compareTo(premiumHour.getName()) : i;
        }
    }

    /**
     * RecyclerView adapter whose items are filterable by name; rows are bound from visibleHours.
     */
    public static final class HourAdapter extends RecyclerView.Adapter implements Filterable {
        public final List<PremiumHour> allHours;

        /**
         * Either allHours itself or the latest filter result. Item count and binding read from
         * this list, so adapter positions index the filtered list.
         */
        public List<PremiumHour> visibleHours;
        public final Context context;

        public HourFilter hourFilter;

        public final class HourFilter extends Filter {
            @Override
            public final Filter.FilterResults performFiltering(CharSequence search) {
                Filter.FilterResults results = new Filter.FilterResults();
                // A null or empty search restores the full list, which is the same object as
                // allHours.
                if (TextUtils.isEmpty(search)) {
                    results.count = allHours.size();
                    results.values = allHours;
                } else {
                    List<PremiumHour> items = new ArrayList<>();
                    // Pattern.quote makes the search literal, so "1.5" matches only "1.5" and not
                    // any character in place of the dot. find() accepts a match anywhere in the
                    // name, ignoring case.
                    Pattern p = Pattern.compile(Pattern.quote(search.toString()), Pattern.CASE_INSENSITIVE);
                    for (PremiumHour concat : allHours) {
                        Matcher m = p.matcher(concat.getName());
                        if (m.find()) {
                            items.add(concat);
                        }
                    }
                    results.count = items.size();
                    results.values = items;
                }
                return results;
            }

            @Override
            public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // Filter delivers results on the UI thread; the visible list is swapped and every
                // row is redrawn.
                visibleHours = (List) filterResults.values;
                notifyDataSetChanged();
            }
        }

        public HourAdapter(Context context, ArrayList<PremiumHour> hours) {
            this.context = context;
            this.allHours = hours;
            // Both fields start as the same list, so with no filter applied the visible list is
            // the full list.
            this.visibleHours = hours;
        }

        @Override
        public final int getItemCount() {
            return this.visibleHours.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new HourViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_checkbox_item, viewGroup, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            HourViewHolder hourViewHolder = (HourViewHolder) viewHolder;
            final PremiumHour hour = this.visibleHours.get(i);
            hourViewHolder.nameView.setText(hour.getName());
            hourViewHolder.checkBox.setChecked(hour.isChecked());
            // A new listener is made on each bind so it holds the current holder and hour, because
            // recycled holders get rebound to other hours.
            hourViewHolder.itemView.setOnClickListener(new PremiumHourClickListener(this, hourViewHolder, hour));
        }

        @Override
        public final Filter getFilter() {
            // Created lazily, and the same filter instance is reused afterwards.
            if (this.hourFilter == null) {
                this.hourFilter = new HourFilter();
            }
            return this.hourFilter;
        }

        public static final class HourViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;
            public final CheckBox checkBox;

            public HourViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.tvName);
                checkBox = view.findViewById(R.id.checkBox);
            }
        }
    }
}
