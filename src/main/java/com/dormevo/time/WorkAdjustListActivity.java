/*
 * Shows every stored work adjustment in a list and opens an editor screen to add or change one.
 * onResume calls loadAdjusts each time the screen returns to the foreground, so changes made in
 * the editor appear without further wiring. loadAdjusts reads all WORK_ADJUST rows into
 * allAdjusts, copies them into adjusts, toggles the empty view and installs a new
 * WorkAdjustAdapter. The adapter and the row-click handler both index into adjusts, so the
 * displayed rows and the tapped entry come from the same list. onCreate must have set dao,
 * listView and emptyView before loadAdjusts runs, which the activity lifecycle guarantees by
 * calling onResume after onCreate.
 */
package com.dormevo.time;

import adapter.BaseListAdapter;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.time.bean.WorkAdjust;
import app.dao2.WorkAdjustDao;
import app.data.WorkAdjustRepository;

import java.util.ArrayList;

import app.export.AppSettings;

import settings.SettingsHelper;

import com.dormevo.nonsync.BaseActivity;

import app.util.DurationFormatter;

public class WorkAdjustListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public ListView listView;
    public TextView emptyView;
    public WorkAdjustRepository dao;
    /**
     * Holds the rows exactly as loaded; adjusts below is a separate list with the same contents,
     * and it is the one the adapter and onItemClick read.
     */
    public ArrayList<WorkAdjust> allAdjusts;
    public ArrayList<WorkAdjust> adjusts;
    public AppSettings prefs;
    public SettingsHelper formatter;

    /**
     * Any failure while querying or reading rows is rethrown as a RuntimeException, so a database
     * error stops the screen rather than leaving the previous list shown.
     */
    public final void loadAdjusts() {
        ArrayList<WorkAdjust> list;
        try {
            WorkAdjustDao workAdjustDb = dao.workAdjustDao;
            list = new ArrayList<WorkAdjust>();
            // all adjustments, ordered by type and then by name
            Cursor cursor = workAdjustDb.db
                    .query(false, "WORK_ADJUST", WorkAdjustDao.COLUMNS, null, null, null, null, "type, name asc", null);
            // moveToFirst returns false for an empty table, which skips the do-while and leaves
            // the list empty instead of reading a row that does not exist.
            if (cursor.moveToFirst()) {
                do {
                    list.add(WorkAdjustDao.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        allAdjusts = list;
        adjusts = new ArrayList<WorkAdjust>();

        adjusts.addAll(allAdjusts);

        // The empty-state text appears only when the query returned no rows and is hidden again
        // once at least one exists.
        if (!adjusts.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // A fresh adapter is set on each load so the list redraws from the adjusts list just
        // rebuilt.
        listView.setAdapter(new WorkAdjustAdapter(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setupContentView(savedInstanceState, R.layout.field_list, true);
        setTitle(R.string.prefWorkAdjustTitle);

        dao = new WorkAdjustRepository(this);
        formatter = new SettingsHelper(this);
        prefs = new AppSettings(this);

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        emptyView = (TextView) findViewById(R.id.emptyView);
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for page
        getMenuInflater().inflate(R.menu.work_adjust, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position matches the adapter position one to one, because both read the same
        // adjusts list in the same order.
        WorkAdjust adjust = adjusts.get(position);
        // open the editor screen to update the adjustment

        Intent intent = new Intent();
        intent.setClass(this, WorkAdjustAddActivity.class);
        // The chosen adjustment travels as the "bean" extra; the add action in
        // onOptionsItemSelected starts the same screen without it.
        intent.putExtra("bean", adjust);
        startActivity(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // respond to menu item selection
        if (item.getItemId() == R.id.menuAdd) {
            // open the editor screen to add a new adjustment
            Intent intent = new Intent();
            intent.setClass(this, WorkAdjustAddActivity.class);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.menuSortName) {
            // Flips the stored boolean, records sort type code 4 and reloads; the amount item
            // below does the same with its own key and code 2.
            prefs.saveBoolean("prefExpenseSortName", !prefs.getBoolean("prefExpenseSortName"));
            prefs.saveInt(4, "prefExpenseSortType");
            loadAdjusts();
            return true;
        } else if (item.getItemId() == R.id.menuSortAmount) {
            prefs.saveBoolean("prefExpenseSortAmount", !prefs.getBoolean("prefExpenseSortAmount"));
            prefs.saveInt(2, "prefExpenseSortType");
            loadAdjusts();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadAdjusts();
    }


    public final class WorkAdjustAdapter extends BaseListAdapter {

        public WorkAdjustAdapter(WorkAdjustListActivity context) {
            super(context);
        }

        @Override
        public final int getCount() {
            return adjusts.size();
        }

        @Override
        public final Object getItem(int position) {
            return adjusts.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Row ids are list positions, not database ids, so they change whenever the list is
            // reloaded.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view is inflated only when none is being recycled; recycled views reuse
            // the holder stored in their tag to skip repeated findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.adapter_work_adjust_list, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.tvDescription);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WorkAdjust adjust = (WorkAdjust) getItem(position);
            holder.nameView.setText(adjust.getName());

            // type 0 adjusts working hours, any other type adjusts the amount
            if (adjust.getType() == 0) {
                String title = getString(R.string.workingHour);
                String action;

                // adjustType 0 shows " = ", 1 shows " + ", 2 shows " - ", and any other value
                // shows " x " followed by a percentage.
                if (adjust.getAdjustType() == 0) {
                    action = " = ";
                    // The cast drops any fractional part before formatting, so a stored value of
                    // 90.7 is formatted as 90.
                    int hourTime = (int) adjust.getAdjustValue();

                    action = action + DurationFormatter.formatHour(resources, hourTime, formatter.getHourFormat());
                } else if (adjust.getAdjustType() == 1) {
                    action = " + ";
                    int hourTime = (int) adjust.getAdjustValue();

                    action = action + DurationFormatter.formatHour(resources, hourTime, formatter.getHourFormat());
                } else if (adjust.getAdjustType() == 2) {
                    action = " - ";

                    int hourTime = (int) adjust.getAdjustValue();
                    action = action + DurationFormatter.formatHour(resources, hourTime, formatter.getHourFormat());
                } else {
                    // This is the percentage case, so the value is formatted as a number with two
                    // as the second argument and a "%" suffix, not as hours.
                    action = " x ";
                    action = action + DurationFormatter.formatNumber(adjust.getAdjustValue(), 2) + "%";
                }

                holder.descriptionView.setText(title + action);
            } else {
                String title = getString(R.string.amount);
                String action;

                // Same operator codes as the working-hours branch, but the value passes through
                // amountFormat instead of the hour formatter, so it is not truncated to an int.
                if (adjust.getAdjustType() == 0) {
                    action = " = " + amountFormat.format(adjust.getAdjustValue());
                } else if (adjust.getAdjustType() == 1) {
                    action = " + " + amountFormat.format(adjust.getAdjustValue());
                } else if (adjust.getAdjustType() == 2) {
                    action = " - " + amountFormat.format(adjust.getAdjustValue());
                } else {
                    action = " x ";
                    action = action + DurationFormatter.formatNumber(adjust.getAdjustValue(), 2) + "%";
                }

                holder.descriptionView.setText(title + action);
            }
            return convertView;
        }

        public final class ViewHolder {
            public TextView nameView;
            public TextView descriptionView;
        }
    }
}
