/*
 * Shows every premium hour as a list read from the PREMIUM_HOUR table in name order, and lets the
 * user add new ones or, when opened with action_type 1, tick several and return their ids.
 * onCreate reads the extras, builds the data store and the click handlers, and then calls
 * reloadData. reloadData queries the table, pre-checks the rows whose ids were passed in, shows or
 * hides the ad container and the empty view, and installs a new PremiumHourAdapter. The adapter
 * holds the same ArrayList as the hours field, so the checked flags on those shared items are what
 * the confirm button reads when it joins the selected ids with commas.
 */
package com.dormevo.time;

import ads_mobile_sdk.dh;
import ads_mobile_sdk.hg;
import ads_mobile_sdk.rv0;
import ads_mobile_sdk.zx0;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.BaseListActivity;
import app.data.PremiumHourDataStore;
import app.format.DateFormatter;
import app.nav.IntentNavigator;
import app.util.DurationFormatter;

import com.dormevo.time.bean.PremiumHour;
import com.dormevo.ui.util.LayoutUtils;
import com.dormevo.ui.util.ViewAccessibilityUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Premium Hour List.
 */
public class ListPremiumHourActivity extends BaseListActivity {

    /**
     * 1 means the screen was opened to pick premium hours, and only then is the confirm button
     * shown; it stays 0 when the extra is missing.
     */
    public int actionType;
    /**
     * Rows shown by the adapter. reloadData replaces this with a fresh list each time and hands
     * the adapter this same instance.
     */
    public ArrayList<PremiumHour> hours;
    /**
     * Comma separated ids from the ids extra, such as "2,5", used to pre-check rows; may be null.
     */
    public String selectedIds;
    public PremiumHourDataStore dataSource;

    @Override
    public final void reloadData() {
        // load all premium hours sorted by name
        List<PremiumHour> list;
        try {
            app.dao2.PremiumHourDao dao = dataSource.premiumHourDao;
            list = new ArrayList<>();
            // Reads all columns of every row with no filter, ordered by name ascending; fromCursor
            // turns each row into a PremiumHour.
            Cursor cursor = ((SQLiteDatabase) dao.db).query(false, "PREMIUM_HOUR", app.dao2.PremiumHourDao.columns,
                    null, null, null, null, "name asc", null);
            // moveToFirst returns false for an empty table, so the loop is skipped and the list
            // stays empty.
            if (cursor.moveToFirst()) {
                do {
                    list.add(app.dao2.PremiumHourDao.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // Any failure while reading ends in an unchecked exception rather than a partial list.
            throw new RuntimeException(e);
        }
        hours = new ArrayList<>(list);

        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // The ad container is filled only when neither purchase flag is set; otherwise it is
        // hidden.
        if (!FinanceApp.isBasicPurchased() && !FinanceApp.isInvoicePurchased()) {
            SharedPreferences appPrefs = getSharedPreferences("appInstall_prefs", MODE_PRIVATE);
            long dateFirstLaunch = appPrefs.getLong("date_firstlaunch", 0);
            // A stored value of 0 means no first-launch time has been recorded yet, so hg.d is
            // called with the current time.
            if (dateFirstLaunch == 0) {
                hg.d(appPrefs, "date_firstlaunch", System.currentTimeMillis());
            }
            long elapsedMillis = System.currentTimeMillis() - dateFirstLaunch;
            String adUnitId = "ca-app-pub-0000000000000000/0000000001";
            // Hands the container, the ad unit id and dh.e's value for the current row count to
            // the base class.
            showEmptyState(adContainerView, adUnitId, dh.e(this, hours.size()));
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        if (!hours.isEmpty()) {

            // set selected ids
            if (!TextUtils.isEmpty(selectedIds)) {
                // Ids are compared as strings. With selectedIds "2,5", the hours whose getId()
                // renders as "2" or "5" are checked and the others are left as loaded.
                String[] ids = selectedIds.split(",");
                List<String> seletectIds = new ArrayList<>(Arrays.asList(ids));
                for (PremiumHour hour : hours) {
                    if (seletectIds.contains(hour.getId() + "")) {
                        hour.setChecked(true);
                    }
                }
            }
            // The empty view is shown only when the table has no rows.
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every reload. The saved scroll state is restored after it is
        // set, and clearing scrollState makes that restore happen once.
        PremiumHourAdapter adapter = new PremiumHourAdapter(this, hours);
        recyclerView.setAdapter(adapter);
        LayoutUtils.restoreLayoutState(layoutManager, scrollState);
        scrollState = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // initHelpers receives the layout id and runs before any findViewById call here.
        initHelpers(R.layout.activity_premium_hour_list, savedInstanceState);
        setTitle(R.string.prefPremiumHourTitle);

        // get data from extras
        Bundle extras = getIntent().getExtras();
        // Without extras, actionType stays 0 and selectedIds stays null, so the screen is a plain
        // list with nothing pre-checked.
        if (extras != null) {
            actionType = extras.getInt("action_type", 0);
            selectedIds = extras.getString("ids");
        }
        // Created before reloadData at the end of onCreate, which reads its premiumHourDao.
        dataSource = new PremiumHourDataStore(this);
        ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));
        setupRecyclerView();

        // Add new premium hour.
        FloatingActionButton addFab = findViewById(R.id.fabAdd);
        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseListActivity activity = ListPremiumHourActivity.this;
                // Opens the add screen with no existing hour, going through the base class's
                // resultLauncher.
                IntentNavigator.launchAddPremiumHourForResult(activity, activity.resultLauncher, /* hour= */ null);
            }
        });

        // select record and back to caller
        Button btnConfirm = findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds the result by joining the ids of checked rows in list order. With rows 3
                // and 7 checked the string becomes "3,7"; with none checked it stays empty.
                String ids = "";
                for (PremiumHour hour : hours) {
                    if (hour.isChecked()) {
                        if (TextUtils.isEmpty(ids)) {
                            ids = ids + hour.getId();
                        } else {
                            ids = rv0.b(ids, ",").append(hour.getId()).toString();
                        }
                    }
                }
                // check selected range
                if (ids.split(",").length > 10) {
                    Toast.makeText(ListPremiumHourActivity.this,
                            String.format(resources.getString(R.string.error_range_over), 10),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                // The caller receives the joined string under the same ids key it used to pass the
                // preselection in.
                Intent intent = new Intent();
                intent.putExtra("ids", ids);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Only picker mode (action_type 1) keeps the confirm button.
        if (1 != actionType) {
            btnConfirm.setVisibility(View.GONE);
        }
        // Runs last, so that actionType, selectedIds and dataSource are set before the list is
        // built.
        reloadData();
    }

    public final class PremiumHourAdapter extends RecyclerView.Adapter<PremiumHourAdapter.PremiumHourViewHolder> {

        /**
         * The same list object as the activity's hours field at construction time.
         */
        public final List<PremiumHour> hours;
        public final LayoutInflater inflater;

        public PremiumHourAdapter(ListPremiumHourActivity listPremiumHourActivity, ArrayList hours) {
            this.hours = hours;
            inflater = LayoutInflater.from(listPremiumHourActivity);
        }

        @Override
        public final PremiumHourViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = inflater.inflate(R.layout.adapter_premium_hour_list, parent, false);
            PremiumHourViewHolder holder = new PremiumHourViewHolder(view);
            // Each created view gets its own PremiumHourClickListener, built with this adapter and
            // the holder.
            view.setOnClickListener(new PremiumHourClickListener(this, holder));
            return holder;
        }

        @Override
        public final void onBindViewHolder(PremiumHourViewHolder holder, int position) {
            PremiumHour hour = hours.get(position);

            holder.nameView.setText(hour.getName());
            String dayString = "";
            // Only the exact string "1,2,3,4,5,6,7" shows the every-day label. Any other value is
            // split by zx0.b, and each returned day is turned into a name and joined with ", ".
            if ("1,2,3,4,5,6,7".equals(hour.getWeek())) {
                dayString = getString(R.string.everyDay);
            } else {
                int[] days = zx0.b(hour.getWeek());
                // If zx0.b returns null, the day part stays empty and only the time range follows.
                if (days != null) {
                    for (int k = 0; k < days.length; k++) {
                        if (k == 0) {
                            dayString = DateFormatter.getDayName(resources, days[k]);
                        } else {
                            dayString = dayString + ", " + DateFormatter.getDayName(resources, days[k]);
                        }
                    }
                }
            }

            // Appends the start and end times in the user's time format, so the description reads
            // as the day text, a space, then "start - end".
            dayString += " " + DateFormatter.formatTime(hour.getStartTime(), uiHelper.getTimeFormat()) + " - " +
                    DateFormatter.formatTime(hour.getEndTime(), uiHelper.getTimeFormat());
            holder.descriptionView.setText(dayString);
            // value types 0 and 3 are shown as a percentage
            if (0 == hour.getValueType() || 3 == hour.getValueType()) {
                holder.priceView.setText(DurationFormatter.format(hour.getRateAmount(), 2) + "%");
            } else {
                holder.priceView.setText(listAdapter.formatCurrency(hour.getRateAmount()));
            }
            // Both branches set a color because recycled row views keep the background from their
            // previous binding.
            if (hour.isChecked()) {
                holder.itemView.setBackgroundColor(resources.getColor(R.color.selected_background_color));
            } else {
                holder.itemView.setBackgroundColor(resources.getColor(R.color.transparent));
            }
        }

        @Override
        public final int getItemCount() {
            return hours.size();
        }

        public static final class PremiumHourViewHolder extends RecyclerView.ViewHolder {

            public final TextView nameView;
            public final TextView priceView;
            public final TextView descriptionView;

            /**
             * Looks up the three text views once per row view, so binding does not search the
             * layout again.
             */
            public PremiumHourViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.tvName);
                priceView = view.findViewById(R.id.tvPrice);
                descriptionView = view.findViewById(R.id.tvDescription);
            }
        }
    }
}
