/*
 * Dialog for choosing overtime rules for a filter. It builds its own list from clones of the given
 * entries, sorts it by type and then name, and marks entries whose ids match any of the four
 * starting ids. OverTimeAdapter shows that list with one header row per type. Taps go through
 * OverTimeItemClickListener, which rewrites the four id fields, and Clear resets them to 0. On
 * confirm the ids are copied into the filter of the screen that owns the listener, and that
 * screen's label is refreshed.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.dialog.ConfirmDialog;

import com.dormevo.time.R;
import com.dormevo.time.bean.OverTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public final class OverTimeSelectDialog extends ConfirmDialog {

    /**
     * listener.
     */
    public OnOverTimeSelectListener listener;

    /**
     * List of over times.
     */
    public final ArrayList overTimes;

    /**
     * Selected over time id for daily.
     */
    public long overTimeIdDaily;

    /**
     * Selected over time id for weekly.
     */
    public long overTimeIdWeekly;

    /**
     * Selected over time id for biweekly.
     */
    public long overTimeIdBiweekly;

    /**
     * Selected over time id for monthly.
     */
    public long overTimeIdMonthly;

    /**
     * over time adapter.
     */
    public final OverTimeAdapter adapter;

    /**
     * Constructor.
     *
     * @param context         context
     * @param otDaily         over time id for daily
     * @param otWeekly        over time id for weekly
     * @param otBiweekly      over time id for biweekly
     * @param otMonthly       over time id for monthly
     */
    public OverTimeSelectDialog(FragmentActivity context,
                                ArrayList overTimes,
                                long otDaily,
                                long otWeekly,
                                long otBiweekly,
                                long otMonthly) {
        super(context);

        this.overTimeIdDaily = otDaily;
        this.overTimeIdWeekly = otWeekly;
        this.overTimeIdBiweekly = otBiweekly;
        this.overTimeIdMonthly = otMonthly;

        // Copying into a new list means the sort below never reorders the caller's list.
        this.overTimes = new ArrayList<>(overTimes.size());
        for(Object otObj : overTimes) {
            OverTime otClone = ((OverTime) otObj).clone();
            this.overTimes.add(otClone);
        }
        // Sorting by type groups equal types together, which the adapter relies on to emit one
        // header per type in ascending type order.
        Collections.sort(this.overTimes, new OverTimeComparator());

        // An entry is pre-checked if its id equals any of the four ids, whatever its own type.
        for(Object otObj : this.overTimes) {
            OverTime ot = (OverTime) otObj;
            long otId = ot.getId();
            if (otId == overTimeIdDaily
                    || otId == overTimeIdWeekly
                    || otId == overTimeIdBiweekly
                    || otId == overTimeIdMonthly) {
                ot.setChecked(true);
            }
        }

        builder.setTitle(R.string.selectOverTime);
        builder.setPositiveButton(R.string.btnConfirm);
        builder.setNeutralButton(R.string.btnClear, null);

        @SuppressLint("InflateParams")
        View customTitleView = LayoutInflater.from(
                context).inflate(R.layout.dialog_select_over_time, null);

        // The inflated layout is attached to the builder's params before create() is called. The
        // RecyclerView inside it is configured afterwards.
        builder.params.r = customTitleView;

        dialog = builder.create();

        RecyclerView recyclerView = (RecyclerView) customTitleView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

        // The adapter is built from the sorted list, so its header and item order follows the
        // sort.
        adapter = new OverTimeAdapter(this.overTimes);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCancel() {
        // Not implemented
    }

    @Override
    public void onNeutral() {
        // Clear uses 0 for every slot as "nothing selected". The same value is written by the
        // click listener before it records a new choice.
        overTimeIdDaily = 0;
        overTimeIdWeekly = 0;
        overTimeIdBiweekly = 0;
        overTimeIdMonthly = 0;

        // set all checkboxes un-checked
        for(Object otObj : overTimes) {
            OverTime ot = (OverTime) otObj;
            ot.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConfirm() {
        // Without a listener, confirm does nothing and dismiss is not called. The listener must be
        // an OverTimeSelectCallback, or an InvoiceFieldListener of the filter screen (FilterFragment).
        if (listener instanceof InvoiceFieldListener) {
            // Copies all four ids into the filter screen's filter, including zeros, then refreshes
            // that screen's overtime label before closing.
            FilterFragment settings = ((InvoiceFieldListener) listener).settings;
            settings.filter.setOverTimeIdDaily(overTimeIdDaily);
            settings.filter.setOverTimeIdWeekly(overTimeIdWeekly);
            settings.filter.setOverTimeIdBiweekly(overTimeIdBiweekly);
            settings.filter.setOverTimeIdMonthly(overTimeIdMonthly);
            settings.updateOverTimeLabel(settings.filter);
            dismiss();
        } else if (listener != null) {
            // Any other non-null listener is cast to OverTimeSelectCallback, and its list
            // fragment's filter gets the same four ids.
            com.dormevo.time.view.FilterListFragment editor = ((OverTimeSelectCallback) listener).editor;
            editor.filter.setOverTimeIdDaily(overTimeIdDaily);
            editor.filter.setOverTimeIdWeekly(overTimeIdWeekly);
            editor.filter.setOverTimeIdBiweekly(overTimeIdBiweekly);
            editor.filter.setOverTimeIdMonthly(overTimeIdMonthly);
            editor.showOverTimes(editor.filter);
            dismiss();
        }
    }

    /**
     * Call back interface.
     */
    public interface OnOverTimeSelectListener {

    }

    /**
     * Flattens the entries into one list: for each type, a header row followed by that type's
     * items. Header rows have data type 1, which getItemViewType() returns and which
     * onCreateViewHolder() uses to pick the header layout.
     */
    public final class OverTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Flattened rows, mixing header entries with data type 1 and the real overtime entries.
         */
        public final ArrayList items;

        // enclosing dialog, updated by the item click listener
        final OverTimeSelectDialog outer = OverTimeSelectDialog.this;

        public OverTimeAdapter(List overTimes) {

            ArrayList categoryList = new ArrayList();
            HashMap itemList = new HashMap<String, List<OverTime>>();
            HashMap categoryNameMap = new HashMap<String, OverTime>();
            for (Object otObj : overTimes) {
                OverTime ot = (OverTime) otObj;
                // Entries are grouped under the string form of their type, and categoryList keeps
                // the order in which each type first appears.
                String key = "" + ot.getType();
                List<OverTime> data = (List<OverTime>) itemList.get(key);
                if (data == null) {
                    data = new ArrayList<OverTime>();
                    // The header is a clone of the first entry of its type, marked as data type 1
                    // and renamed to the type's label. A type outside 1 to 4 keeps the cloned
                    // entry's own name.
                    OverTime headerData = ot.clone();
                    headerData.setDataType(1);
                    if (headerData.getType() == 1) {
                        headerData.setName(resources.getString(R.string.otTypeDaily));
                    } else if (headerData.getType() == 2) {
                        headerData.setName(resources.getString( R.string.otTypeWeekly));
                    } else if (headerData.getType() == 3) {
                        headerData.setName(resources.getString( R.string.otTypeBiweekly));
                    } else if (headerData.getType() == 4) {
                        headerData.setName(resources.getString( R.string.otTypeMonthly));
                    }
                    categoryNameMap.put(key, headerData);
                    itemList.put(key, data);
                    categoryList.add(key);
                }
                data.add(ot);
            }

            ArrayList itemObjectList = new ArrayList();
            // For example, sorted entries D1 (type 1), W1 and W2 (type 2) become [Daily header,
            // D1, Weekly header, W1, W2].
            for (Object obj : categoryList) {
                String key = (String) obj;
                List data = (List) itemList.get(key);
                itemObjectList.add(categoryNameMap.get(key));
                itemObjectList.addAll(data);
            }

            this.items = itemObjectList;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public int getItemViewType(int position) {
            OverTime ot = (OverTime) items.get(position);
            // The data type is used directly as the view type, so 1 selects the header layout and
            // any other value selects the item layout.
            return ot.getDataType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
            OverTime ot = (OverTime) items.get(position);
            // The cast follows the same data-type test as onCreateViewHolder, so each row gets the
            // holder class created for it.
            if (ot.getDataType() == 1) {
                HeaderViewHolder holder = (HeaderViewHolder) vh;
                holder.nameText.setText(ot.getName());
            } else {
                final ItemViewHolder holder = (ItemViewHolder) vh;
                holder.nameText.setText(ot.getName());
                // The radio state comes from the entry's checked flag, which click and clear
                // update before calling notifyDataSetChanged().
                holder.radioButton.setChecked(ot.isChecked());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;
            if (viewType == 1) {
                View v = LayoutInflater.from(context)
                        .inflate(R.layout.dialog_adapter_over_time_header, parent, false);
                vh = new HeaderViewHolder(v);
            } else {
                View v = LayoutInflater.from(context)
                        .inflate(R.layout.dialog_adapter_over_time_item, parent, false);
                vh = new ItemViewHolder(v);
                // Only item rows get a click listener, so headers cannot be selected.
                v.setOnClickListener(new OverTimeItemClickListener(this, (ItemViewHolder)vh));
            }
            return vh;
        }


    }

    public final class OverTimeComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            OverTime ot1 = (OverTime) o1;
            OverTime ot2 = (OverTime) o2;

            // Orders by type first, then by name within a type. For example, a type 1 entry named
            // "B" comes before a type 2 entry named "A", because 1 - 2 = -1.
            int rtn = ot1.getType() - ot2.getType();
            if (rtn == 0) {
                return ot1.getName().compareTo(ot2.getName());
            } else {
                return rtn;
            }
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Header rows show only the type label.
         */
        public final TextView nameText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
        }
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Item rows show the entry name and a radio button that reflects its checked flag.
         */
        public final TextView nameText;
        public final RadioButton radioButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            radioButton = (RadioButton) itemView.findViewById(R.id.radioButton);
        }
    }
}
