/*
 * Shows the saved overtime rules in a RecyclerView, grouped by rule type with a header row before
 * each group. Each onResume reloads the rules from OverTimeDao, rebuilds a flat list of headers
 * and rules, toggles the empty view, and decides whether to request an ad banner. Tapping a rule
 * either opens the editor for it or, when the screen was started with action_type 4, returns that
 * rule to the caller as the result. The floating button opens the editor with no rule.
 */
package com.dormevo.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.bean.OverTime;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.billing.AdPolicy;
import app.data.OverTimeDao;
import app.report.ActivityNavigator;
import com.dormevo.ui.util.AdBannerHelper;
import app.util.DurationFormatter;

/**
 * Screen to display and edit over time rules.
 */
public class OverTimeListActivity extends BaseTimeActivity
        implements AdapterView.OnItemClickListener {

    private TextView emptyView;
    private RecyclerView recyclerView;
    private OverTimeAdapter adapter;
    private FrameLayout adContainer;
    /** Set once the banner was requested, so later layout passes don't request it again. */
    private boolean adLoaded;

    /**
     * Read from the launching intent in onCreate; the value 4 turns a rule tap into a selection
     * returned to the caller.
     */
    private int actionType;
    private OverTimeDao overTimeDao;
    private List<OverTime> overTimes;
    /**
     * A fresh copy of overTimes, rebuilt on every load; the adapter builds its own
     * header-plus-rule list from it.
     */
    private List<OverTime> displayedTimes;

    /**
     * call method to load over times and set them to adapter.
     */
    private void loadOverTimes() {
        // Sorting by type first also fixes the group order, because buildItems emits groups in the
        // order their types first appear.
        overTimes = overTimeDao.loadOverTimes("type asc, name asc");
        displayedTimes = new ArrayList<>();
        displayedTimes.addAll(overTimes);
        // Computed before the ad check so the anonymous listener can capture it; true when there
        // are five or fewer rules.
        boolean removeVersionText = displayedTimes.size() <= 5;
        adContainer = findViewById(R.id.adContainerView);
        if (!FinanceApp.isProVersion() && !FinanceApp.isUnlocked()
                && new AdPolicy(this).setThreshold(1).shouldShowAds()) {
            // The banner is requested from a global layout callback, so it loads after the
            // container has been laid out. The listener stays registered, which is why adLoaded
            // guards against a second request on later layout passes.
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (!adLoaded) {
                                adLoaded = true;
                                AdBannerHelper.loadBanner(OverTimeListActivity.this, adContainer, "<AD_UNIT_ID_OVERTIME_LIST>", removeVersionText);
                            }
                        }
                    });
        } else {
            adContainer.setVisibility(View.GONE);
        }

        // Decided by the number of rules, not by the adapter's item count, which also includes
        // header rows.
        if (displayedTimes.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on each load instead of notifying the old one, so headers are
        // regrouped from scratch.
        adapter = new OverTimeAdapter(displayedTimes);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Marks the result as cancelled so a caller waiting for a picked rule can tell that none
        // was chosen.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_time_list);
        setTitle(R.string.prefOverTimeTitle);
        Intent intent = getIntent();
        actionType = intent.getIntExtra("action_type", 0);
        overTimeDao = new OverTimeDao(this);

        emptyView = (TextView) findViewById(R.id.emptyView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Item changes never resize the RecyclerView itself, so it can skip a full layout when its
        // contents change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerDecoration);


        FloatingActionButton fabButton = findViewById(R.id.fabAdd);
        fabButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes null instead of a rule, so the editor opens without an existing rule.
                ActivityNavigator.openOverTimeAdd(OverTimeListActivity.this, null);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityNavigator.openOverTimeAdd(this, displayedTimes.get(position));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only in onCreate, makes rules added or changed in the editor appear
        // when the user comes back.
        loadOverTimes();
    }

    /**
     * Its items list mixes header entries (dataType 1) with rule entries, and the dataType doubles
     * as the RecyclerView view type.
     */
    private class OverTimeAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final LayoutInflater inflater;
        private final List<OverTime> items;

        OverTimeAdapter(List<OverTime> list) {
            // Grouping happens once, at construction; later changes to the passed list are not
            // reflected.
            this.items = buildItems(list);
            this.inflater = LayoutInflater.from(OverTimeListActivity.this);
        }

        /**
         * groups the over times by type, each group led by a header item.
         */
        private List buildItems(List<OverTime> list) {
            // HashMap keeps no order, so categoryNames records the order in which types are first
            // met. Example: rules A (type 1), B (type 1), C (type 2) become header Daily, A, B,
            // header Weekly, C.
            List<String> categoryNames = new ArrayList<>();
            Map<String, List<OverTime>> itemMap = new HashMap<>();
            Map<String, OverTime> groupMap = new HashMap<>();

            for (OverTime ot : list) {
                // The type number, turned into a string, is the grouping key.
                String name = "" + ot.getType();
                List<OverTime> childList = itemMap.get(name);
                if (childList == null) {
                    childList = new ArrayList<>();
                    // The header is a clone of the group's first rule, so changing its dataType
                    // and name leaves the real rule untouched in the child list. Types other than
                    // 1 to 4 get no label and keep that rule's own name.
                    OverTime overTime = ot.clone();
                    overTime.setDataType(1);
                    if (overTime.getType() == 1) {
                        overTime.setName(resources.getString(R.string.otTypeDaily));
                    } else if (overTime.getType() == 2) {
                        overTime.setName(resources.getString(R.string.otTypeWeekly));
                    } else if (overTime.getType() == 3) {
                        overTime.setName(resources.getString(R.string.otTypeBiweekly));
                    } else if (overTime.getType() == 4) {
                        overTime.setName(resources.getString(R.string.otTypeMonthly));
                    }
                    groupMap.put(name, overTime);
                    itemMap.put(name, childList);
                    categoryNames.add(name);
                }
                childList.add(ot);
            }

            List data = new ArrayList<>();
            for (String type : categoryNames) {
                List<OverTime> childList = itemMap.get(type);
                OverTime mapList = groupMap.get(type);
                data.add(mapList);
                data.addAll(childList);
            }

            return data;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any dataType other than 1 falls through to the rule layout in onCreateViewHolder.
            return items.get(position).getDataType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OverTime ot = items.get(position);
            if (ot.getDataType() == 1) {
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                headerHolder.headerNameView.setText(ot.getName());
            } else {
                ItemViewHolder vh = (ItemViewHolder) holder;
                vh.nameView.setText(ot.getName());

                String value1;
                String value2;
                String value3;
                // Value types 0 and 3 show each rate as a number with a percent sign; every other
                // value type is formatted through database.format.
                if (ot.getValueType() == 0
                        || ot.getValueType() == 3) {
                    value1 = DurationFormatter.formatNumber(ot.getRateAmount1()) + "%";
                    value2 = DurationFormatter.formatNumber(ot.getRateAmount2()) + "%";
                    value3 = DurationFormatter.formatNumber(ot.getRateAmount3()) + "%";

                } else {
                    value1 = database.format(ot.getRateAmount1());
                    value2 = database.format(ot.getRateAmount2());
                    value3 = database.format(ot.getRateAmount3());
                }
                // Each of the three tiers fills the rateAfterHour pattern with its hour threshold
                // first, then its rate text.
                vh.overTime1View.setText(String.format(getString(R.string.rateAfterHour),
                        DurationFormatter.formatNumber(ot.getHour1()), value1));
                vh.overTime2View.setText(String.format(getString(R.string.rateAfterHour),
                        DurationFormatter.formatNumber(ot.getHour2()), value2));
                vh.overTime3View.setText(String.format(getString(R.string.rateAfterHour),
                        DurationFormatter.formatNumber(ot.getHour3()), value3));

                // A tier whose hour is 0 is hidden. Visibility is set in both branches because
                // recycled holders may still carry the state of a previous rule.
                if (ot.getHour1() == 0) {
                    vh.overTime1View.setVisibility(View.GONE);
                } else {
                    vh.overTime1View.setVisibility(View.VISIBLE);
                }
                if (ot.getHour2() == 0) {
                    vh.overTime2View.setVisibility(View.GONE);
                } else {
                    vh.overTime2View.setVisibility(View.VISIBLE);
                }
                if (ot.getHour3() == 0) {
                    vh.overTime3View.setVisibility(View.GONE);
                } else {
                    vh.overTime3View.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == 1) {
                View v = inflater.inflate(R.layout.adapter_over_time_header, parent, false);
                viewHolder = new HeaderViewHolder(v);
            } else {
                View v = inflater.inflate(R.layout.adapter_over_time_item, parent, false);
                viewHolder = new ItemViewHolder(v);
                // The click listener is attached once, when the holder is created. It reads the
                // holder's position at click time, so it always takes the rule now shown in that
                // row.
                final RecyclerView.ViewHolder itemHolder = viewHolder;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OverTime ot = items.get(itemHolder.getAdapterPosition());
                        // In selection mode the chosen rule goes back under the "bean" extra with
                        // RESULT_OK and the screen closes; otherwise the editor opens for that
                        // rule.
                        if (4 == actionType) {
                            Intent result = new Intent();
                            result.putExtra("bean", ot);
                            setResult(Activity.RESULT_OK, result);
                            finish();
                        } else {
                            ActivityNavigator.openOverTimeAdd(OverTimeListActivity.this, ot);
                        }
                    }
                });
            }
            return viewHolder;
        }

    }

    /**
     * view holder class.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the header label so binding does not repeat the view lookup.
         */
        final TextView headerNameView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            headerNameView = itemView.findViewById(R.id.tvName);
        }

    }

    /**
     * view holder class.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        final TextView nameView;
        final TextView overTime1View;
        final TextView overTime2View;
        final TextView overTime3View;

        /**
         * Both layouts use the id tvName for their main label; the three tier views are looked up
         * once here and reused whenever the holder is rebound.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            overTime1View = itemView.findViewById(R.id.tvOverTime1);
            overTime2View = itemView.findViewById(R.id.tvOverTime2);
            overTime3View = itemView.findViewById(R.id.tvOverTime3);
        }

    }
}
