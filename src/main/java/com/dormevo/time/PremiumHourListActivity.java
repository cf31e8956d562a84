/*
 * Lists premium hour records loaded from PremiumHourService. Depending on the "action_type" extra,
 * it either opens a record for editing or lets the user tick several and return their ids to the
 * caller. onCreate reads the extras and wires the buttons. onResume calls refresh, which reloads
 * the rows, decides whether to show a banner ad, passes the rows and the incoming ids string to
 * OverTimeUi.setChecked, and attaches a fresh PremiumHourAdapter. The adapter reads the activity's
 * actionType, so a row tap toggles the row's checked flag in selection mode and starts the editor
 * otherwise.
 */
package com.dormevo.time;

import app.billing.AdPolicy;
import app.util.ArrayUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.bean.PremiumHour;
import com.dormevo.ui.util.ToolbarHelper;
import com.google.android.gms.ads.AdView;

import res.IdRes;
import res.LayoutRes;

import app.dao.PremiumHourService;

import ads.AdLoader;
import helper.CountFormatter;
import app.format.IntentHelper;
import helper.OverTimeUi;
import messages.ErrorStringRes;
import res.ColorRes;
import text.StringCleaner;
import app.format.DateFormatter;
import app.currency.CurrencyFormatter;
import labels.StringRes;
import labels.TitleStringRes;

import java.util.ArrayList;
import java.util.List;

public class PremiumHourListActivity extends BaseActivity {

    /**
     * Rows shown by the adapter; rebuilt as a new list on every refresh and read back by the add
     * button to collect the ticked ids.
     */
    private List<PremiumHour> hours;

    private PremiumHourService hourManager;

    /**
     * 1 puts the screen in selection mode; stays 0 when the extra is missing or there are no
     * extras at all.
     */
    private int actionType;
    /**
     * Comma-separated ids from the caller, handed to OverTimeUi on each refresh; stays null
     * without extras.
     */
    private String ids;
    /**
     * Banner created by refresh when ads apply; null otherwise, which each lifecycle method checks
     * before use.
     */
    private AdView adView;
    private CurrencyFormatter amountFormat;

    /**
     * Runs from onResume, so the list is reloaded each time the screen comes back from the editor.
     */
    protected void refresh() {
        // "name asc" is passed through as the ordering for the query.
        List<PremiumHour> hourList = hourManager.getAll("name asc");
        hours = new ArrayList<>();
        hours.addAll(hourList);

        FrameLayout adFrameLayout = findViewById(IdRes.adFrameLayout);
        // A banner is loaded only when the app is neither the pro version nor ad-free and AdPolicy
        // allows it; in any other case the frame is hidden so it takes no space.
        if (!FinanceApp.isProVersion()
                && !FinanceApp.isAdFree() && new AdPolicy(this).evaluate(1L).isAllowed()) {
            String addString = "YOUR_AD_UNIT_ID_PREMIUM_HOUR";
            // The current row count is formatted and passed to the loader along with the frame.
            adView = AdLoader.loadBanner(this, adFrameLayout, addString, CountFormatter.forPremiumHours(this, hours.size()));
        } else {
            adFrameLayout.setVisibility(View.GONE);
        }

        if (!hours.isEmpty()) {
            // The rows are new objects after each reload, so the caller's ids are applied to them
            // again here; skipped when the list is empty.
            OverTimeUi.setChecked(hours, ids);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        PremiumHourAdapter adapter = new PremiumHourAdapter(this, hours);
        recyclerView.setAdapter(adapter);
        // Restores the saved scroll position onto the newly set adapter, so a reload does not jump
        // back to the top.
        if (listState != null) {
            layoutManager.onRestoreInstanceState(listState);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, LayoutRes.activity_hour_list);

        setTitle(TitleStringRes.hour);

        // Extras are optional; without them actionType stays 0 and ids null, which gives the plain
        // edit mode.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            actionType = b.getInt("action_type", 0);
            ids = b.getString("ids");
        }

        hourManager = new PremiumHourService(this);
        amountFormat = new CurrencyFormatter(this);

        View tb = findViewById(IdRes.toolbar);
        ToolbarHelper.setup(tb);
        initRecyclerView();

        findViewById(IdRes.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // add a new premium hour
                IntentHelper.startPremiumHour(PremiumHourListActivity.this, null);
            }
        });

        Button btnAdd = findViewById(IdRes.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ticked rows come back as one comma-joined string; for example, eleven ticks
                // split into eleven parts, which exceeds the limit of ten and shows the error
                // toast instead of returning.
                String hourIds = OverTimeUi.getCheckedIds(hours);
                String[] str = hourIds.split(",");

                if (str.length > 10) {
                    String s = resources.getString(ErrorStringRes.errorSelectMax);
                    // The limit 10 is inserted into the error text so the message states the
                    // maximum.
                    String error = String.format(s, 10);

                    Toast.makeText(PremiumHourListActivity.this, error, Toast.LENGTH_LONG).show();
                } else {
                    // On success the same comma-joined string goes back under "ids" with
                    // RESULT_OK, and the screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("ids", hourIds);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // The confirm button belongs to selection mode only, so it is hidden for any other action
        // type.
        if (1 != actionType) {
            btnAdd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The banner is resumed before refresh, which may assign a new banner.
        if (adView != null) {
            adView.resume();
        }
        refresh();
        super.onResume();
    }

    /**
     * Binds PremiumHour rows to the item layout; it holds the list it was given rather than a
     * copy, so ticks set here are the ones the add button reads.
     */
    private class PremiumHourAdapter extends RecyclerView.Adapter<PremiumHourAdapter.ViewHolder> {

        private final List<PremiumHour> hours;
        private final LayoutInflater inflater;

        PremiumHourAdapter(Context context, List<PremiumHour> units) {
            this.hours = units;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(LayoutRes.premium_hour_list_item, parent, false);
            final ViewHolder holder = new ViewHolder(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read from the holder at click time, not captured at bind
                    // time, so it stays correct if rows shift.
                    PremiumHour hour = hours.get(holder.getAdapterPosition());
                    if (1 != actionType) {
                        // edit the selected premium hour
                        IntentHelper.startPremiumHour(PremiumHourListActivity.this, hour);
                    } else {
                        // In selection mode the tap flips the flag in place and rebinds only that
                        // row, which repaints its background.
                        hour.setChecked(!hour.isChecked());
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            PremiumHour h = hours.get(position);
            holder.nameView.setText(h.getName());

            String weekName;

            // Only this exact string counts as every day; any other order or spacing falls through
            // to the per-day branch.
            if ("1,2,3,4,5,6,7".equals(h.getWeek())) {
                weekName = getString(StringRes.everyDay);
            } else {
                // Each day number is turned into a name and the names are joined with ", ", so
                // "2,4" gives the name for 2, a comma, then the name for 4; a null array leaves
                // the label empty.
                int[] week = ArrayUtils.toIntArray(h.getWeek());
                weekName = "";
                if (week != null) {
                    for (int i = 0; i < week.length; i++) {
                        if (i == 0) {
                            weekName = DateFormatter.getDayName(resources, week[i]);
                        } else {
                            weekName = weekName + ", " + DateFormatter.getDayName(resources, week[i]);
                        }
                    }
                }
            }

            // The label is the days, a space, the start time, " - ", then the end time, all in the
            // activity's timeFormat.
            String timeString = weekName + " "
                    + DateFormatter.formatTime(h.getStartTime(), timeFormat)
                    + " - "
                    + DateFormatter.formatTime(h.getEndTime(), timeFormat);
            holder.timeView.setText(timeString);

            // Value types 0 and 3 show the rate amount as a percentage; every other type shows it
            // as a currency amount.
            if (h.getValueType() == 0
                    || h.getValueType() == 3) {
                holder.rateView.setText(StringCleaner.format(h.getRateAmount()) + "%");
            } else {
                holder.rateView.setText(amountFormat.format(h.getRateAmount()));
            }

            // Checked rows get a distinct background so the current selection is visible.
            if (h.isChecked()) {
                holder.itemView.setBackgroundColor(resources.getColor(ColorRes.listItemCheckedBg));
            } else {
                holder.itemView.setBackgroundColor(resources.getColor(ColorRes.listItemNormalBg));
            }
        }

        @Override
        public int getItemCount() {
            return hours.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            final TextView nameView;
            final TextView rateView;
            final TextView timeView;

            ViewHolder(View view) {
                super(view);
                nameView = view.findViewById(IdRes.tvName);
                rateView = view.findViewById(IdRes.tvRate);
                timeView = view.findViewById(IdRes.tvTime);
            }
        }
    }
}
