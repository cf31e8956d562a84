/*
 * Shows one page of work time entries for a period. refresh runs TimeLoader on a background task:
 * it computes the period range, queries entries with the current filter and sort preference, and
 * sums the paid amount. onLoaded then hands the entries to showTimes, which totals them, re-marks
 * selected entries and optionally groups them under header rows. showTimes then builds the adapter
 * and the summary labels. Filter state is kept in shared preferences. A filter returned to
 * onActivityResult is written there, and tapping the filter bar clears it; both then reload.
 * Period type, selection mode and the selected list live on the owning WorkTimeListActivity.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dao.TimeCalculator;
import app.export.Navigator;
import app.export.PreferenceStore;
import app.export.ReportUtils;
import app.format.PeriodHelper;
import app.format.NumberFormatUtils;
import backup.BaseListFragment;
import app.currency.CurrencyFormatter;
import app.task.ChartLoadTask;
import app.task.Job;
import app.timelist.WorkTimeListAdapter;

import com.dormevo.time.R;
import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.time.bean.Filter;
import com.dormevo.time.bean.Time;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Implementing Refreshable lets the owner trigger a reload of this page through refresh.
 */
public class WorkTimeListFragment extends BaseListFragment implements
        BaseListFragment.Refreshable {

    public View rootView;
    public Resources resources;
    public WorkTimeListActivity activity;
    public PreferenceStore preferenceStore;
    public CurrencyFormatter currencyFormatter;

    public TextView emptyView;
    public TextView amountView;
    public TextView countView;
    public ImageView filterIcon;
    public TextView hoursView;
    public TextView overTimeView;
    public TextView breaksView;
    public LinearLayout overTimeLayout;
    public LinearLayout breaksLayout;
    public TextView filterView;
    public TextView periodView;
    public int amountDecimals;
    /**
     * paidTotal is written by TimeLoader and totalAmount by showTimes; both feed the amount label.
     */
    public double totalAmount, paidTotal;
    /**
     * Summed in showTimes across all loaded entries and passed to formatDuration for the summary
     * labels.
     */
    public int totalWorking, totalOverTime, totalBreaks;
    /**
     * The same list instance is cleared and refilled on each load, and the adapter receives it
     * directly when headers are off.
     */
    public ArrayList timeList;
    public List<Time> loadedTimes;
    /**
     * Period bounds written by TimeLoader during the background step and read by showTimes for the
     * period label.
     */
    public String fromDate, toDate;

    public RecyclerView recyclerView;
    public WorkTimeListAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Captured in onPause and reapplied after each adapter rebuild, so a reload keeps the scroll
     * position.
     */
    public LinearLayoutManager.SavedState scrollState;

    public TimeCalculator timeRepository;
    public Filter filter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_work_time_list, container, false);
        emptyView = rootView.findViewById(R.id.emptyView);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        amountView = rootView.findViewById(R.id.tvAmount);
        countView = rootView.findViewById(R.id.tvNumber);
        hoursView = rootView.findViewById(R.id.tvHour);
        overTimeView = rootView.findViewById(R.id.tvOTHour);
        breaksView = rootView.findViewById(R.id.tvBreak);
        overTimeLayout = rootView.findViewById(R.id.layoutOTHour);
        breaksLayout = rootView.findViewById(R.id.layoutBreak);
        filterView = rootView.findViewById(R.id.tvFilter);
        periodView = rootView.findViewById(R.id.tvPeriod);
        filterIcon = rootView.findViewById(R.id.ivFilter);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means this fragment can only be hosted by WorkTimeListActivity.
        activity = (WorkTimeListActivity) getActivity();
        resources = getResources();
        preferenceStore = new PreferenceStore(activity);
        currencyFormatter = new CurrencyFormatter(activity);
        // Used as the digit count for every duration label in showTimes.
        amountDecimals = preferenceStore.getTimeDigits();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        timeRepository = new TimeCalculator(activity);
        timeList = new ArrayList<>();
        filter = preferenceStore.getFilter();
        // Only the page the pager currently shows loads on creation; for example page 2 while page
        // 0 is displayed skips this initial load.
        int position = getArguments().getInt("page_position");
        int currentPosition = activity.pagerFragment.getCurrentPosition();
        if (currentPosition == position) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh() {
        // Running on the thread pool keeps the query off the main thread and lets loads from
        // several pages run in parallel.
        ChartLoadTask loadTask = new ChartLoadTask(activity, new TimeLoader(), true);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    /**
     * When load finished.
     *
     * @param list list to display
     */
    public void showTimes(List<Time> loaded) {
        this.timeList.clear();
        this.timeList.addAll(loaded);

        totalAmount = 0;
        totalWorking = 0;
        totalOverTime = 0;
        totalBreaks = 0;
        try {
            // An empty result only shows the empty view; all totals stay at zero.
            if (this.timeList.size() > 0) {
                for (Time time : (ArrayList<Time>) this.timeList) {
                    // An entry's amount counts its expense and mileage amounts too; for example
                    // 100, 20 and 5 add 125.
                    totalAmount += time.getAmount() + time.getExpenseAmount()
                            + time.getMileageAmount();
                    totalWorking += time.getWorking();
                    totalOverTime += time.getOverTimeHour();
                    totalBreaks += time.getBreaks();
                }
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Entries picked before the reload are re-marked by an equals-based indexOf lookup in
            // the new list, since the reloaded objects are new instances.
            for (Time time : activity.selectList) {
                int index = this.timeList.indexOf(time);
                if (index >= 0) {
                    ((Time) this.timeList.get(index)).setPicked(true);
                }
            }
        } catch (Exception e) {
            // Any failure while totalling is recorded to Crashlytics with the list's string form
            // as a custom key, and the display continues with whatever totals were reached.
            String data =
                    "data begin:"
                            + this.timeList
                            + "End";
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().setCustomKey("debug", data);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Grouping under header rows is on when prefHeader is unset.
        if (preferenceStore.prefs.getBoolean("prefHeader", true)) {
            int sortType = preferenceStore.getIntPref("prefTimeSortType");
            // Sort type 3 groups by client name (type 3), sort type 1 by project name (type 2),
            // and anything else by date (type 1), matching the order TimeLoader used.
            int type = 1;
            if (sortType == 3) {
                type = 3;
            } else if (sortType == 1) {
                type = 2;
            }
            ArrayList<Time> dataList = this.timeList;
            int dataType = type;
            // result list
            ArrayList<Time> resultList = new ArrayList();

            // extract key and group in list
            LinkedHashSet<String> keyList = new LinkedHashSet<>();
            // keyList keeps keys in first-seen order, so groups follow the query's sort order; the
            // maps are only used for lookup.
            Map<String, List<Time>> groupMap = new HashMap();
            Map<String, Time> headerMap = new HashMap();
            for (Time time : dataList) {
                String key = time.getDate1();
                if (dataType == 2) {
                    key = time.getProjectName();
                } else if (dataType == 3) {
                    key = time.getClientName();
                }
                List<Time> list = groupMap.get(key);
                Time sum;
                if (list == null) {
                    // The first entry seen for a key creates that group's list and its header.
                    list = new ArrayList<>();
                    // add sum field
                    sum = (Time) time.clone();
                    // The header is a clone of the group's first entry marked as data type 1, so
                    // it keeps that entry's date, project or client; its totals are overwritten
                    // below.
                    sum.setDataType(1);
                    headerMap.put(key, sum);
                    groupMap.put(key, list);
                    keyList.add(key);
                }
                // Every real entry is marked type 0, so the adapter can tell entries from headers.
                time.setDataType(0);
                list.add(time);
            }
            // Each header receives its group's summed amount, expense, mileage, working and
            // overtime; for example entries with working 120 and 60 give a header working of 180.
            // Breaks are not summed into headers.
            for (String key : keyList) {
                List<Time> list = groupMap.get(key);
                double amount = 0.0, expenseAmount = 0.0, mileageAmount = 0.0;
                int working = 0, overtime = 0;
                for (Time time : list) {
                    amount = amount + time.getAmount();
                    expenseAmount = expenseAmount + time.getExpenseAmount();
                    mileageAmount = mileageAmount + time.getMileageAmount();
                    working = working + time.getWorking();
                    overtime = overtime + time.getOverTimeHour();
                }
                Time timeGroup = headerMap.get(key);
                timeGroup.setAmount(amount);
                timeGroup.setExpenseAmount(expenseAmount);
                timeGroup.setMileageAmount(mileageAmount);
                timeGroup.setWorking(working);
                timeGroup.setOverTimeHour(overtime);
                // The output is each header followed by its entries, group by group.
                resultList.add(timeGroup);
                resultList.addAll(list);
            }

            // The adapter gets dataType so it knows what the header key is; with headers off it
            // gets 0 and the flat list.
            this.adapter = new WorkTimeListAdapter(this.activity, resultList,
                    this.activity.periodType, dataType);
        } else {
            this.adapter = new WorkTimeListAdapter(this.activity, this.timeList, this.activity.periodType, 0);
        }
        adapter.timeClickListener = new WorkTimeListAdapter.TimeClickListener() {
            @Override
            public void onTimeClick(Time time) {
                // In selection mode, a tap toggles the entry's pick flag and its place in the
                // activity's selectList. Entries with status 4 cannot be picked and show an error
                // instead.
                if (activity.isContextMode) {
                    if (time.getStatus() == 4) {
                        Toast.makeText(WorkTimeListFragment.this.activity,
                                R.string.errorMultipleSelectRunning,
                                Toast.LENGTH_LONG).show();
                    } else {
                        if (time.isPicked()) {
                            time.setPicked(false);
                            WorkTimeListFragment.this.activity.selectList.remove(time);
                        } else {
                            time.setPicked(true);
                            WorkTimeListFragment.this.activity.addSelectedTime(time);
                        }
                        WorkTimeListFragment.this.adapter.notifyDataSetChanged();
                    }
                } else {
                    // Outside selection mode, a tap opens the entry through
                    // Navigator.openWorkTimeAdd.
                    Navigator.openWorkTimeAdd(activity, time, null, 2, true);
                }
            }
        };
        adapter.selectionCallback = new WorkTimeListAdapter.SelectionCallback() {
        };
        recyclerView.setAdapter(adapter);
        // Restored after setAdapter, so the saved position applies to the new items.
        if (scrollState != null) {
            layoutManager.onRestoreInstanceState(scrollState);
        }


        hoursView.setText(NumberFormatUtils.formatDuration(resources,
                totalWorking, amountDecimals));
        // The overtime and break rows are hidden when their totals are zero.
        if (totalOverTime > 0) {
            overTimeLayout.setVisibility(View.VISIBLE);
            overTimeView.setText(NumberFormatUtils.formatDuration(resources, totalOverTime, amountDecimals));
        } else {
            overTimeLayout.setVisibility(View.GONE);
        }
        if (totalBreaks > 0) {
            breaksLayout.setVisibility(View.VISIBLE);
            breaksView.setText(NumberFormatUtils.formatDuration(resources, totalBreaks, amountDecimals));
        } else {
            breaksLayout.setVisibility(View.GONE);
        }
        String amountStr = currencyFormatter.format(totalAmount);
        // When any paid amount exists, the label reads paid then total; for example paid 50 and
        // total 125 show the formatted 50, a slash, then the formatted 125.
        if (paidTotal > 0) {
            String paidStr = currencyFormatter.format(paidTotal);
            amountStr = paidStr + " / " + amountStr;
        }
        amountView.setText(amountStr);
        countView.setText("#" + this.timeList.size());
        periodView.setText(PeriodHelper.formatRangeLabel(this.activity,
                this.activity.periodType, fromDate, toDate));

        // Update and toggle the filters
        String filterContent = ReportUtils.describeFilter(filter, resources);
        // A non-empty description means a filter is active. Tapping the filter bar then removes
        // every filter key, reloads the filter from preferences and refreshes.
        if (!TextUtils.isEmpty(filterContent)) {
            filterIcon.setVisibility(View.VISIBLE);
            LinearLayout layout = rootView.findViewById(R.id.layoutFilter);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = preferenceStore.prefs.edit();
                    editor.remove("prefFilterTimeClientNames");
                    editor.remove("prefFilterTimeProjectNames");
                    editor.remove("prefFilterTimeExpenseName");
                    editor.remove("prefFilterOverTimeIdDaily");
                    editor.remove("prefFilterOverTimeIdWeekly");
                    editor.remove("prefFilterOverTimeIdBiweekly");
                    editor.remove("prefFilterOverTimeIdMonthly");
                    editor.remove("prefFilterPremiumHourIds");
                    editor.remove("prefFilterWorkAdjustIds");
                    editor.remove("prefFilterTimeTagIds");
                    editor.remove("prefFilterTimeOpen");
                    editor.remove("prefFilterTimeFollowUp");
                    editor.remove("prefFilterTimeInvoiced");
                    editor.remove("prefFilterTimePaid");
                    // commit writes synchronously, so the getFilter call right after reads the
                    // cleared values.
                    editor.commit();
                    filter = preferenceStore.getFilter();
                    refresh();
                }
            });
        } else {
            // With no active filter, the label shows the "none" text and the bar gets no click
            // listener here.
            filterContent = resources.getString(R.string.none);
            filterIcon.setVisibility(View.GONE);
        }
        filterView.setText(String.format(resources.getString(R.string.filterWith), filterContent));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, whatever the request code.
        if (data != null) {
            // Request 14 returns an edited filter as a parcelable extra. It is saved field by
            // field to the same keys the clear action removes, then the page reloads. Request 1
            // only reloads.
            if (requestCode == 14) {
                filter = data.getExtras().getParcelable("filter");
                SharedPreferences.Editor editor = preferenceStore.prefs.edit();
                editor.putString("prefFilterTimeClientNames",
                        filter.getClientNames());
                editor.putString("prefFilterTimeProjectNames",
                        filter.getProjectNames());
                editor.putLong("prefFilterOverTimeIdDaily", filter.getOverTimeIdDaily());
                editor.putLong("prefFilterOverTimeIdWeekly", filter.getOverTimeIdWeekly());
                editor.putLong("prefFilterOverTimeIdBiweekly", filter.getOverTimeIdBiweekly());
                editor.putLong("prefFilterOverTimeIdMonthly", filter.getOverTimeIdMonthly());
                editor.putString("prefFilterPremiumHourIds",
                        filter.getPremiumHourIds());
                editor.putString("prefFilterWorkAdjustIds",
                        filter.getWorkAdjustIds());
                editor.putString("prefFilterTimeTagIds",
                        filter.getTagIds());
                editor.putBoolean("prefFilterTimeOpen", filter.isOpen());
                editor.putBoolean("prefFilterTimeFollowUp",
                        filter.isFollowUp());
                editor.putBoolean("prefFilterTimeInvoiced",
                        filter.isInvoiced());
                editor.putBoolean("prefFilterTimePaid", filter.isPaid());
                editor.putString("prefFilterTimeExpenseName", filter.getExpenseNames());
                editor.commit();
                refresh();
            } else if (requestCode == 1) {
                refresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes the flat timeList, not the adapter's grouped list with headers.
        Time time = (Time) timeList.get(position);
        if (activity.isContextMode) {
            if (time.isPicked()) {
                time.setPicked(false);
                activity.selectList.remove(time);
                adapter.notifyDataSetChanged();
            } else {
                time.setPicked(true);
                activity.addSelectedTime(time);
                adapter.notifyDataSetChanged();
            }
        } else {
            Navigator.openWorkTimeAdd(activity, time, null, 2, true);
        }
    }

    /**
     * TimeLoader can load time data.
     */
    public final class TimeLoader implements Job {

        @Override
        public void loadInBackground() {
            // The range depends on the activity's period type and dates plus this page's
            // periodOffset; element 0 is the start date and element 1 the end date.
            String[] query = PeriodHelper.getPeriodRange(activity.periodType,
                    periodOffset, activity, activity.dateStart, activity.dateEnd);
            String startDate = query[0];
            String endDate = query[1];
            // Stored so that showTimes can render the period label for the same range that was
            // queried.
            fromDate = startDate;
            toDate = endDate;

            String whereClause = ReportUtils.buildFilterWhereClause(filter, startDate, endDate);
            // Sort type 3 orders by client and 1 by project, each with date1 newest first inside
            // equal names. The first key's direction comes from its boolean preference; for
            // example prefTimeSortClient true gives "clientName desc, date1 desc".
            int orderType = preferenceStore.getIntPref("prefTimeSortType");
            String orderBy;
            if (orderType == 3) {
                orderBy = "clientName";
                if (preferenceStore.getBooleanPref("prefTimeSortClient")) {
                    orderBy = orderBy + " desc, " + "date1" + " desc";
                } else {
                    orderBy = orderBy + " asc, " + "date1" + " desc";
                }
            } else if (orderType == 1) {
                orderBy = "projectName";
                if (preferenceStore.getBooleanPref("prefTimeSortProject")) {
                    orderBy = orderBy + " desc, " + "date1" + " desc";
                } else {
                    orderBy = orderBy + " asc, " + "date1" + " desc";
                }
            } else {
                // Default to use the date order, if other ordering not selected.
                if (preferenceStore.getBooleanPref("prefTimeSortDate")) {
                    // prefTimeSortDate true puts the newest dates first.
                    orderBy = "date1" + " desc";
                } else {
                    orderBy = "date1" + " asc";
                }
            }
            loadedTimes = timeRepository.loadTimes(whereClause, orderBy);

            // total of the paid entries (status 3)
            String paidWhere = whereClause + " and status= 3";
            // The paid total is a separate SQL sum over the same where clause limited to status 3.
            // It covers amount, expense and mileage, like totalAmount.
            Cursor cursor = timeRepository.timeRepo.db.query(false, "TIMES",
                    new String[]{"sum(amount+expenseAmount+mileageAmount)"}, paidWhere,
                    null, null, null, null, null);
            // An aggregate query returns one row, so the 0.0 fallback applies only to an empty
            // cursor.
            double paid = cursor.moveToFirst() ? cursor.getDouble(0) : 0.0;
            cursor.close();
            paidTotal = paid;
        }

        @Override
        public void onLoaded() {
            // Hands showTimes the list that the background step stored in loadedTimes.
            showTimes(loadedTimes);
        }
    }

    @Override
    public void onPause() {
        // Saved on pause so the next showTimes call can restore the scroll position after
        // rebuilding the adapter.
        scrollState = (LinearLayoutManager.SavedState) layoutManager.onSaveInstanceState();
        super.onPause();
    }

}
