/*
 * Lists every overtime rule from the OVER_TIME table, grouped under one header row per period
 * type, and either edits a tapped rule or returns it to the caller. onCreate reads action_type: 1
 * makes the screen a picker and hides the summary panel, while any other value shows a switch that
 * stores whether overtime is applied by project or by client. reloadData queries the table sorted
 * by type then name, decides whether the ad container is shown, and hands the rows to
 * OverTimeAdapterSection, which inserts a cloned header before each type's group. Header rows are
 * told apart from rule rows by data type 1.
 */
package com.dormevo.time;

import ads_mobile_sdk.dh;
import ads_mobile_sdk.hg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.BaseListActivity;
import app.data.OverTimeDao;
import app.nav.IntentNavigator;

import com.dormevo.time.bean.OverTime;
import com.dormevo.ui.util.LayoutUtils;
import com.dormevo.ui.util.ViewAccessibilityUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;


import app.util.DurationFormatter;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * List all overtime rate.
 */
public class ListOverTimeActivity extends BaseListActivity implements AdapterView.OnItemClickListener {

    /**
     * Rows in query order without headers; the adapter's items list has headers inserted, so its
     * positions differ from these.
     */
    public ArrayList overTimes;
    public OverTimeDao dataSource;
    /**
     * 1 when another screen is picking a rate and wants it returned; read once in onCreate and
     * checked again on each row tap.
     */
    public int actionType;

    @Override
    public final void reloadData() {
        ArrayList list;
        try {
            app.dao2.OverTimeDao dbHelper = dataSource.overTimeHelper;
            list = new ArrayList<>();
            // Sorted by type then name, so each type's rows arrive together and stay in name order
            // inside the adapter's groups.
            Cursor cursor = ((SQLiteDatabase) dbHelper.database).query(false, "OVER_TIME", app.dao2.OverTimeDao.columns,
                    null, null, null, null, "type asc, name asc", null);
            // moveToFirst returns false on an empty table, so the loop is skipped and the list
            // stays empty.
            if (cursor.moveToFirst()) {
                do {
                    list.add(app.dao2.OverTimeDao.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        overTimes = new ArrayList<>();
        overTimes.addAll(list);

        FrameLayout layoutAd = findViewById(R.id.adContainerView);
        // Ads are considered only when neither purchase is present; otherwise the container is
        // hidden.
        if (!FinanceApp.isBasicPurchased() && !FinanceApp.isInvoicePurchased()) {
            SharedPreferences settings = getSharedPreferences("appInstall_prefs", 0);
            long t = settings.getLong("date_firstlaunch", 0);
            // A stored 0 means the key was never written, and only then is the current time passed
            // on under "date_firstlaunch".
            if (t == 0) {
                hg.d(settings, "date_firstlaunch", System.currentTimeMillis());
            }
            String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
            int listSize = overTimes.size();
            int height = 400;
            int actionBar = 80;
            // Estimates how many rows fit: the 400 and 80 allowances are subtracted from the
            // dh.d(this) value and the rest divided by 52 per row, rounded. A value of 1000 gives
            // round(520 / 52) = 10.
            int p = Math.round((dh.d(this) - height - actionBar) / (60 - 8f));
            float scale = getResources().getConfiguration().fontScale;
            // Larger font scales fit fewer rows: a scale of 4 or more takes 2 off and a scale from
            // 2 up to 4 takes 1, so p = 10 at scale 2.5 becomes 9.
            if (scale >= 4) {
                p = p - 2;
            } else if (scale >= 2) {
                p = p - 1;
            }
            // True only while the list is no longer than the estimate; 9 rows with p = 9 passes,
            // 10 rows do not.
            boolean showAd = listSize <= p;

            showEmptyState(layoutAd, adUnitId, showAd);
        } else {
            layoutAd.setVisibility(View.GONE);
        }
        if (!overTimes.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // A new adapter on every reload regroups the fresh rows from scratch.
        OverTimeAdapterSection adapter = new OverTimeAdapterSection(overTimes);
        recyclerView.setAdapter(adapter);
        LayoutUtils.restoreLayoutState(layoutManager, scrollState);
        scrollState = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initHelpers(R.layout.activity_over_time_list, savedInstanceState);
        setTitle(R.string.prefOverTimeTitle);
        actionType = getIntent().getIntExtra("action_type", 0);
        dataSource = new OverTimeDao(this);

        ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));
        setupRecyclerView();

        FloatingActionButton fabAdd = findViewById(R.id.fabAdd);
        // Passing null opens the add screen for a new rule rather than an existing one.
        fabAdd.setOnClickListener(view ->
            IntentNavigator.launchAddOverTimeForResult(this, resultLauncher, null));

        // action type 1 means an overtime rate is being picked for the caller
        if (1 == actionType) {
            findViewById(R.id.layoutSummary).setVisibility(View.GONE);
        } else {
            SwitchMaterial swProject = findViewById(R.id.swProject);
            TextView tvMessage = findViewById(R.id.tvMessage);
            // Each toggle updates the explanation text and saves the choice under
            // "prefOvertimeByProject" at once.
            swProject.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    tvMessage.setText(R.string.msgOvertimeProject);
                } else {
                    tvMessage.setText(R.string.msgOvertimeClient);
                }
                SharedPreferences.Editor editor = dataHelper.prefs.edit();
                editor.putBoolean("prefOvertimeByProject", b);
                editor.apply();
            });
            // Set after the listener is attached: when the stored value is true, this change fires
            // the listener, which shows the project message; when false, the switch does not
            // change and the listener does not run.
            swProject.setChecked(dataHelper.isOvertimeByProject());
        }

        reloadData();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OverTime overTime = (OverTime) overTimes.get(position);
        IntentNavigator.launchAddOverTimeForResult(this, resultLauncher, overTime);
    }

    /**
     * Flattens the rows into one list of headers and rules; each header is a clone of the first
     * row of its type, given data type 1 and a localized period name.
     */
    public final class OverTimeAdapterSection extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final ArrayList items;
        public final LayoutInflater inflater;

        public OverTimeAdapterSection(ArrayList<OverTime> list) {
            List<Object> itemList = new ArrayList<>();
            HashMap<String, List<OverTime>> sections = new HashMap<>();
            HashMap<String, OverTime> map = new HashMap<>();
            ArrayList<String> order = new ArrayList<>();

            int k = 0;
            for (OverTime item : list) {
                // The grouping key is the type number as text, so type 2 gives "2".
                String key = item.getType() + "";
                List<OverTime> section = sections.get(key);
                if (section == null) {
                    section = new ArrayList();
                    // Cloned so setting the data type and name on the header leaves the row
                    // itself, which is added below, unchanged.
                    OverTime header = item.clone();
                    header.setDataType(1);
                    // Types 1 to 4 get daily, weekly, biweekly and monthly names; any other type
                    // keeps the cloned row's own name.
                    if (header.getType() == 1) {
                        header.setName(resources.getString(R.string.otTypeDaily));
                    } else if (header.getType() == 2) {
                        header.setName(resources.getString(R.string.otTypeWeekly));
                    } else if (header.getType() == 3) {
                        header.setName(resources.getString(R.string.otTypeBiweekly));
                    } else if (header.getType() == 4) {
                        header.setName(resources.getString(R.string.otTypeMonthly));
                    }
                    map.put(key, header);
                    sections.put(key, section);
                    // order records types as first seen, which HashMap iteration does not keep;
                    // sorted rows a and b of type 1 and c of type 2 become [header 1, a, b, header
                    // 2, c].
                    order.add(key);
                }
                section.add(item);
            }

            // add sections and items to the list
            int sectionCount = order.size();

            for (k = 0; k < sectionCount; ++k) {
                String key = order.get(k);

                List sectionItems = sections.get(key);
                OverTime header = map.get(key);
                itemList.add(header);
                itemList.addAll(sectionItems);
            }

            items = new ArrayList(itemList);
            inflater = LayoutInflater.from(ListOverTimeActivity.this);
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // 1 for headers; for rule rows it is whatever data type the loaded row carries, which
            // onCreateViewHolder treats as a rule unless it is 1.
            return ((OverTime) items.get(position)).getDataType();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OverTime item = (OverTime) items.get(position);
            if (item.getDataType() == 1) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.nameView.setText(item.getName());
            } else {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                TextView nameView = viewHolder.nameView;
                TextView overTime1View = viewHolder.overTime1View;
                TextView overTime2View = viewHolder.overTime2View;
                TextView overTime3View = viewHolder.overTime3View;
                nameView.setText(item.getName());

                String rate1, rate2, rate3;
                // Value types 0 and 3 show the three rates as percentages with two decimals; any
                // other value type shows them as amounts through listAdapter.
                if (item.getValueType() == 0 || item.getValueType() == 3) {
                    rate1 = DurationFormatter.format(item.getRateAmount1(), 2) + "%";
                    rate2 = DurationFormatter.format(item.getRateAmount2(), 2) + "%";
                    rate3 = DurationFormatter.format(item.getRateAmount3(), 2) + "%";
                } else {
                    rate1 = listAdapter.format(item.getRateAmount1());
                    rate2 = listAdapter.format(item.getRateAmount2());
                    rate3 = listAdapter.format(item.getRateAmount3());
                }
                overTime1View.setText(String.format(getString(R.string.rateAfterHour),
                        DurationFormatter.format(item.getHour1(), 2), rate1));
                overTime2View.setText(String.format(getString(R.string.rateAfterHour),
                        DurationFormatter.format(item.getHour2(), 2), rate2));
                overTime3View.setText(String.format(getString(R.string.rateAfterHour),
                        DurationFormatter.format(item.getHour3(), 2), rate3));
                // An hour threshold of 0 hides that tier, so a rule with only hour1 set shows a
                // single rate line.
                if (item.getHour1() == 0) {
                    overTime1View.setVisibility(View.GONE);
                } else {
                    overTime1View.setVisibility(View.VISIBLE);
                }
                if (item.getHour2() == 0) {
                    overTime2View.setVisibility(View.GONE);
                } else {
                    overTime2View.setVisibility(View.VISIBLE);
                }
                if (item.getHour3() == 0) {
                    overTime3View.setVisibility(View.GONE);
                } else {
                    overTime3View.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // view type 1 is a section header
            if (viewType == 1) {
                view = inflater.inflate(R.layout.adapter_list_header, parent, false);
                return new HeaderViewHolder(view);
            } else {
                view = inflater.inflate(R.layout.adapter_over_time_item, parent, false);
                ItemViewHolder holder = new ItemViewHolder(view);

                view.setOnClickListener(v -> {
                    // Read at click time against items, so positions include the header rows;
                    // NO_POSITION is ignored.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        OverTime item = (OverTime) items.get(position);
                        // Any other action type opens the editor for this rule; a picker returns
                        // the row as "bean" with RESULT_OK and closes the screen.
                        if (1 != actionType) {
                            IntentNavigator.launchAddOverTimeForResult(ListOverTimeActivity.this, resultLauncher, item);
                        } else {
                            Intent data = new Intent();
                            data.putExtra("bean", item);
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                });

                return holder;
            }
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;

        public HeaderViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.tvName);
        }
    }

    /**
     * Holds the rule name and the three tier lines that onBindViewHolder fills or hides.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView overTime1View;
        public final TextView overTime2View;
        public final TextView overTime3View;

        public ItemViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.tvName);
            overTime1View = v.findViewById(R.id.tvOverTime1);
            overTime2View = v.findViewById(R.id.tvOverTime2);
            overTime3View = v.findViewById(R.id.tvOverTime3);
        }
    }
}
