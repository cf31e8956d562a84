/*
 * Shows one page of work-time records for a date range, with a search field, a filter label, a
 * banner ad and summary totals. onAttach keeps the host activity. onCreate turns the page
 * arguments and pageOffset into startDate and endDate. onCreateView binds the views.
 * onActivityCreated builds the filter label, the search menu, the where clause, the free-tier
 * record count and the sort order, and loads the page if it is the one shown. onPageSelected
 * refreshes the banner and queues a LoadTimesTask on a single-thread executor. updateList, which
 * the search listener also calls, recomputes the totals and installs a new adapter.
 */
package com.dormevo.time.view;

import ads_mobile_sdk.v00;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.timelist.WorkTimeListAdapter;

import ads.AdLoader;

import banner.AdContainer;

import ads.AdUnitSelector;

import app.util.DurationFormatter;

import ads.util.AppUtils;
import app.format.PeriodHelper;

import app.prefs.PrefsHelper;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.time.bean.FilterList;
import com.dormevo.time.bean.Time;
import com.dormevo.ui.fragment.PageFragment;

import app.data.TimeRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import ui.LoadTimesTask;
import ui.TimeClickHandler;
import ui.TimeLongClickHandler;

import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;

import app.common.ErrorLogger;

public class WorkTimeListFragment extends AppPageFragment implements PageFragment.PageSelectListener {

    public WorkTimeListActivity activity;
    public WorkTimeListAdapter adapter;
    public AdContainer adContainer;
    public String endDate;
    public TextView filterText;
    public LinearLayout unpaidLayout;
    public LinearLayout paidLayout;
    public TextView numberText;
    public TextView paidText;
    public TextView unpaidText;
    public TextView amountText;
    public TextView hourText;
    public TextView otHourText;
    public LinearLayout overTimeLayout;
    public TextView breakText;
    public LinearLayout breakLayout;

    public TimeRepository helper;
    public LinearLayoutManager layoutManager;
    /**
     * The records currently shown after searching. updateList clears and refills this same list,
     * and when no sorted copy is made the adapter is built on it directly.
     */
    public ArrayList<Time> filteredTimes;
    public FilterList filter;
    public String startDate;
    public int sortType;
    public String sortOrder;
    /**
     * SQL condition built from the filter and the page's dates. In this file it feeds the
     * free-tier count query.
     */
    public String whereClause;
    /**
     * Scroll position saved in onPause and restored each time updateList installs a new adapter,
     * so a reload does not jump back to the top.
     */
    public LinearLayoutManager.SavedState scrollState;

    public RecyclerView recyclerView;
    public SearchView searchView;
    public ImageView filterIcon;
    public TextView emptyView;
    public TextView periodText;
    /**
     * Number of rows matching whereClause, counted only for users who are neither premium nor
     * subscribed; otherwise it stays 0. onPageSelected passes it to fitsOnScreen to choose the ad
     * mode.
     */
    public int timeCount;
    public FrameLayout adContainerLayout;
    /**
     * Runs load tasks one at a time, in the order they were submitted. It is shut down in
     * onDestroy, after which execute throws RejectedExecutionException.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The ad mode the current banner was loaded with. Null means this view has no banner yet, so
     * onPageSelected loads one.
     */
    public Boolean adPremium;
    public View rootView;
    /**
     * The full list the search listener filters against. Search changes nothing while this is
     * null.
     */
    public List<Time> times;
    public int periodType;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_work_time_list, container, false);
        adContainerLayout = rootView.findViewById(R.id.adContainerView);
        // Premium or subscribed users get no ad area. onPageSelected checks this visibility before
        // loading any banner.
        if (FinanceApp.isPremium() || FinanceApp.isSubscribed()) {
            adContainerLayout.setVisibility(View.GONE);
        } else {
            SharedPreferences prefs =
                    activity.getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
            // A stored value of 0 means the key is absent, so the first-launch time is written
            // only once and never overwritten.
            long value = prefs.getLong("date_firstlaunch", 0);
            if (value == 0) {
                PrefsHelper.putLong(
                        prefs,
                        "date_firstlaunch",
                        System.currentTimeMillis()
                );
            }
            long timeNowInMilliSeconds = System.currentTimeMillis();
        }
        emptyView = (TextView) rootView.findViewById(R.id.emptyView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // The list's own size does not depend on its contents, so adapter changes do not force a
        // re-measure of the RecyclerView.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        amountText = (TextView) rootView.findViewById(R.id.tvAmount);
        paidText = (TextView) rootView.findViewById(R.id.tvPaid);
        unpaidText = (TextView) rootView.findViewById(R.id.tvUnpaid);
        numberText = (TextView) rootView.findViewById(R.id.tvNumber);
        hourText = (TextView) rootView.findViewById(R.id.tvHour);
        otHourText = (TextView) rootView.findViewById(R.id.tvOTHour);
        breakText = (TextView) rootView.findViewById(R.id.tvBreak);
        overTimeLayout = (LinearLayout) rootView.findViewById(R.id.layoutOTHour);
        breakLayout = (LinearLayout) rootView.findViewById(R.id.layoutBreak);
        paidLayout = (LinearLayout) rootView.findViewById(R.id.layoutPaid);
        unpaidLayout = (LinearLayout) rootView.findViewById(R.id.layoutUnpaid);
        filterText = (TextView) rootView.findViewById(R.id.tvFilter);
        periodText = (TextView) rootView.findViewById(R.id.tvPeriod);
        filterIcon = (ImageView) rootView.findViewById(R.id.ivFilter);
        return rootView;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException under any other host. onAttach runs before onCreate,
        // which already needs activity for the date range.
        activity = (WorkTimeListActivity) context;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String timeStart = null;
        String timeEnd = null;
        Bundle bundle = getArguments();

        // Without arguments, periodType stays 0 and both date strings stay null; they are passed
        // to PeriodHelper as they are.
        if (null != bundle) {
            timeStart = (String) bundle.getString("dateStart");
            timeEnd = (String) bundle.getString("dateEnd");
            periodType = bundle.getInt("periodType");
        }
        // PeriodHelper combines the period type, this page's pageOffset and the optional fixed
        // dates. range[0] becomes the start and range[1] the end.
        String[] range = PeriodHelper.getDateRange(activity, periodType, pageOffset, timeStart, timeEnd);
        startDate = range[0];
        endDate = range[1];

        filteredTimes = new ArrayList<Time>();
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The repository has to exist before the count query below, which reads its database.
        this.helper = new TimeRepository(this.activity);
        String period = PeriodHelper.getPeriodText(this.activity, this.periodType, this.startDate, this.endDate);
        this.periodText.setText(period);
        this.filter = this.dbHelper.getFilter();

        // An empty label means no filter is active. In that case the label shows the "none" string
        // and no clear action is attached.
        String filterName = v00.p(this.filter, this.resources);
        if (!TextUtils.isEmpty(filterName)) {
            this.filterIcon.setVisibility(View.VISIBLE);
            ((LinearLayout) this.rootView.findViewById(R.id.layoutFilter)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(
                        View view) {
                    // Clear every time filter preference and reload the pages
                    WorkTimeListActivity activity = WorkTimeListFragment.this.activity;
                    // A click removes every time-filter preference key in one edit, so all
                    // criteria are cleared together.
                    SharedPreferences.Editor editor = activity.preferenceHelper.prefs.edit();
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
                    editor.remove("prefFilterBillable");
                    editor.remove("prefFilterNonBillable");
                    editor.remove("prefFilterHasNote");
                    editor.remove("prefFilterHasExpense");
                    editor.remove("prefFilterHasMileage");
                    // apply updates the in-memory preferences at once, so the getFilter call right
                    // after it already sees the cleared values.
                    editor.apply();
                    // The activity's filter is refreshed before the pager and the change notice
                    // run, so both work from the cleared state.
                    activity.filter = activity.preferenceHelper.getFilter();
                    activity.pagerFragment.refreshAdapter();
                    activity.onFilterChanged();
                }
            });
        } else {
            filterName = resources.getString(R.string.none);
            this.filterIcon.setVisibility(View.GONE);
        }

        this.filterText.setText(String.format(this.resources.getString(R.string.filterWith), filterName));

        // The provider is bound to this fragment's RESUMED state: it is added while the fragment
        // is resumed and removed when the fragment drops below that state.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                // Returning false leaves item selections to the other menu handlers.
                return false;
            }

            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                MenuItem searchItem = menu.findItem(R.id.menuSearch);
                SearchView searchView = (SearchView) searchItem.getActionView();
                // The reference is kept so that onResume can collapse an expanded search field.
                WorkTimeListFragment.this.searchView = searchView;
                if (null != WorkTimeListFragment.this.searchView) {
                    WorkTimeListFragment.this.searchView.setQueryHint(WorkTimeListFragment.this.getString(R.string.hintNoteDescription));
                    WorkTimeListFragment.this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public final boolean onQueryTextChange(
                                String val) {
                            // Surrounding spaces are trimmed. A blank query restores the full
                            // times list.
                            val = val.trim();
                            if (WorkTimeListFragment.this.times != null) {
                                ArrayList<Time> filtered = new ArrayList<Time>();
                                if ("".equals(val)) {
                                    filtered.addAll(WorkTimeListFragment.this.times);
                                } else {
                                    // Pattern.quote turns the query into a literal, and flag 2 is
                                    // Pattern.CASE_INSENSITIVE. Each record's notes and remark are
                                    // joined with ", " and searched anywhere, so "call" finds
                                    // "Client Call, …".
                                    Pattern p = Pattern.compile(Pattern.quote(val), 2);
                                    Iterator<Time> iterator = WorkTimeListFragment.this.times.iterator();
                                    while (iterator.hasNext()) {
                                        Time time = iterator.next();
                                        String notes = time.getNotes() + ", " + time.getRemark();
                                        if (TextUtils.isEmpty(notes) || !p.matcher(notes).find()) {
                                        } else {
                                            filtered.add(time);
                                        }
                                    }
                                }
                                // Every keystroke goes through updateList, so the totals and the
                                // row count follow the search as well as the list does.
                                WorkTimeListFragment.this.updateList(filtered);
                            }
                            return true;
                        }

                        @Override
                        public final boolean onQueryTextSubmit(String query) {
                            // Submitting does nothing extra, because filtering already happened on
                            // each change.
                            return true;
                        }
                    });
                }
            }
        }, this, Lifecycle.State.RESUMED);

        this.whereClause = v00.q(this.filter, this.startDate, this.endDate);
        // Only users who are neither premium nor subscribed need the count, since it only steers
        // the banner.
        if (!FinanceApp.isPremium() && !FinanceApp.isSubscribed()) {
            int count = 0;
            try {
                // Counts the rows in TIMES that match the page's filter and date range. An empty
                // cursor leaves the count at 0.
                String sql = "select count(rowid) from TIMES where " + this.whereClause;
                Cursor cursor = ((SQLiteDatabase) this.helper.dao.db).rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
            } catch (Exception e) {
                // A failing count query is rethrown wrapped in a RuntimeException instead of
                // defaulting the count.
                throw new RuntimeException(e);
            } catch (Throwable th) {
                throw th;
            }
            timeCount = count;
        }

        readSortOrder();

        // Only the page the pager currently shows loads now. The other pages wait until
        // onPageSelected is called for them.
        if (activity.pagerFragment.getCurrentPosition() == pagePosition) {
            onPageSelected();
        }
    }

    @Override
    public final void onDestroy() {
        // Shutting down lets a queued load finish but accepts no new ones.
        executor.shutdown();

        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // The banner belongs to the view. Destroying it and clearing adPremium makes the next
        // onPageSelected load a fresh banner for the new view.
        if (adContainer != null) {
            adContainer.destroy();
            adContainer = null;
        }

        adPremium = null;

        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // The position is saved here so the next updateList can restore it after the adapter is
        // replaced.
        LinearLayoutManager.SavedState savedState = (LinearLayoutManager.SavedState) layoutManager.onSaveInstanceState();
        this.scrollState = savedState;
        super.onPause();
    }

    @Override
    public final void onResume() {
        SearchView searchView = this.searchView;
        if (null != searchView) {
            // An expanded search field is collapsed when the fragment returns to the foreground.
            if (!searchView.isIconified()) {
                searchView.onActionViewCollapsed();
            }
        }
        super.onResume();
    }

    @Override
    public final void onPageSelected() {
        // The container is visible only for users who are neither premium nor subscribed. The
        // banner is reloaded when none exists, when onDestroyView has cleared adPremium, or when
        // fitsOnScreen gives a different answer for timeCount than last time.
        if (this.adContainerLayout.getVisibility() == View.VISIBLE) {
            boolean adPremiumNew = AppUtils.INSTANCE.fitsOnScreen(activity, timeCount);
            if (adContainer == null || adPremium == null || adPremium != adPremiumNew) {
                String adUnitId;
                // Page position 1000 takes its unit id from AdUnitSelector, and every other page
                // uses a fixed id.
                if (pagePosition == 1000) {
                    adUnitId = AdUnitSelector.select("YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2");
                    adContainer = AdLoader.load(activity, adContainerLayout, adUnitId, adPremiumNew);
                } else {
                    adContainer = AdLoader.load(activity, adContainerLayout, "YOUR_AD_UNIT_ID_3", adPremiumNew);
                }

                adPremium = adPremiumNew;
            }
        }

        // The load runs off the main thread on the single executor, so two quick selections load
        // one after the other.
        Runnable loadTask = new LoadTimesTask(this);
        executor.execute(loadTask);
    }

    /** Loads this page's records again, as when the page is selected, in the sort chosen now. */
    public final void reload() {
        readSortOrder();
        onPageSelected();
    }

    /** Reads the sort type and direction the list menu stores into sortType and sortOrder. */
    public final void readSortOrder() {
        sortType = dbHelper.getInt("prefTimeSortType");
        // Types 3, 1, 5 and 2 sort by client, project, working plus overtime, and billable amount,
        // with date1 as the tie-breaker in the same direction. Any other type sorts by date1
        // alone. A preference set to true means descending. For example, type 1 with
        // prefTimeSortProject set gives "projectName desc, date1 desc".
        if (sortType == 3) {
            if (dbHelper.getBoolean("prefTimeSortClient")) {
                sortOrder = "clientName desc, date1 desc";
            } else {
                sortOrder = "clientName asc, date1 asc";
            }
        } else if (sortType == 1) {
            if (dbHelper.getBoolean("prefTimeSortProject")) {
                sortOrder = "projectName desc, date1 desc";
            } else {
                sortOrder = "projectName asc, date1 asc";
            }
        } else if (sortType == 5) {
            if (dbHelper.getBoolean("prefTimeSortHour")) {
                sortOrder = "working+overTime desc, date1 desc";
            } else {
                sortOrder = "working+overTime asc, date1 asc";
            }
        } else if (sortType == 2) {
            if (dbHelper.getBoolean("prefTimeSortAmount")) {
                sortOrder = "workAmount+billableExpense+billableMileage desc, date1 desc";
            } else {
                sortOrder = "workAmount+billableExpense+billableMileage asc, date1 asc";
            }
        } else if (dbHelper.getBoolean("prefTimeSortDate")) {
            sortOrder = "date1 desc";
        } else {
            sortOrder = "date1 asc";
        }
    }

    /**
     * Copies timeList into filteredTimes and totals the amounts and minutes. It then re-marks rows
     * that are in the activity's selection, builds a new adapter, and fills the summary views.
     */
    public final void updateList(List<Time> timeList) {
        // timeList must not be filteredTimes itself, because clear would empty it before the copy.
        this.filteredTimes.clear();
        this.filteredTimes.addAll(timeList);

        double paidTotal = 0.0D;
        double amount = 0.0D;
        int workHour = 0;
        int breakHour = 0;
        int overTimeHour = 0;

        int sortColumn;
        try {
            if (!this.filteredTimes.isEmpty()) {
                for (Iterator<Time> item = this.filteredTimes.iterator(); item.hasNext(); ) {
                    Time time = item.next();
                    // A record's amount is work plus expense plus mileage, and only records with
                    // status 3 count as paid. For example, 100 with status 3 plus 40 with another
                    // status gives paid 100, unpaid 40 and total 140.
                    double singleAmount = time.getWorkAmount() + time.getExpenseAmount() + time.getMileageAmount();
                    if (time.getStatus() == 3) {
                        paidTotal += singleAmount;
                    }
                    amount += singleAmount;
                    workHour += time.getWorking();
                    overTimeHour += time.getOverTimeHour();
                    breakHour += time.getBreaks();
                }

                this.emptyView.setVisibility(View.GONE);

                // The selection lives in activity.selectList and survives reloads. indexOf matches
                // by Time.equals, so a freshly loaded record equal to a selected one is marked
                // picked again.
                for (Iterator item = this.activity.selectList.iterator(); item.hasNext(); ) {
                    Time time = (Time) item.next();
                    int index = this.filteredTimes.indexOf(time);
                    if (index >= 0) {
                        this.filteredTimes.get(index).setPicked(true);
                    }
                }
            } else {
                this.emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Errors while totalling are logged together with the list contents instead of being
            // thrown, so the adapter and summary are still built from the totals reached so far.
            ErrorLogger.log(e, "debug", "data begin:" + this.filteredTimes + "End");
        }

        ArrayList sortedTimes;
        // Sort types 0, 3 and 1 map to sortColumn 1, 3 and 2 and use the list that v00.O returns.
        // Other types keep filteredTimes in its existing order and pass sortColumn 0.
        if (sortType == 0 || sortType == 3 || sortType == 1) {
            sortColumn = 1;
            if (sortType == 3) {
                sortColumn = 3;
            } else if (sortType == 1) {
                sortColumn = 2;
            }
            sortedTimes = v00.O(sortColumn, this.filteredTimes, true);
        } else {
            sortColumn = 0;
            sortedTimes = null;
        }


        // A new adapter is created on every call, so both click handlers are attached to it again
        // each time.
        this.adapter = new WorkTimeListAdapter(this.activity, sortedTimes == null ? this.filteredTimes : sortedTimes, this.periodType, sortColumn);
        adapter.timeClickListener = new TimeClickHandler(this);
        adapter.selectionCallback = new TimeLongClickHandler(this);
        recyclerView.setAdapter(adapter);

        // Restoring after setAdapter keeps the previous scroll position on the new rows.
        if (this.scrollState != null) {
            this.layoutManager.onRestoreInstanceState(this.scrollState);
        }

        hourText.setText(DurationFormatter.format(this.resources, workHour, this.firstDayOfWeek));
        // The overtime row appears only when the summed overtime is above zero; the break row
        // below follows the same rule.
        if (overTimeHour > 0) {
            this.overTimeLayout.setVisibility(View.VISIBLE);
            otHourText.setText(DurationFormatter.format(this.resources, overTimeHour, this.firstDayOfWeek));
        } else {
            this.overTimeLayout.setVisibility(View.GONE);
        }

        if (breakHour > 0) {
            this.breakLayout.setVisibility(View.VISIBLE);
            this.breakText.setText(DurationFormatter.format(this.resources, breakHour, this.firstDayOfWeek));
        } else {
            this.breakLayout.setVisibility(View.GONE);
        }

        // The paid and unpaid rows are shown only when something is paid; unpaid is the total
        // minus the paid amount.
        if (paidTotal > 0.0D) {
            this.paidLayout.setVisibility(View.VISIBLE);
            this.unpaidLayout.setVisibility(View.VISIBLE);
            this.paidText.setText(dataManager.format(paidTotal));
            this.unpaidText.setText(dataManager.format(amount - paidTotal));
        } else {
            this.paidLayout.setVisibility(View.GONE);
            this.unpaidLayout.setVisibility(View.GONE);
        }

        this.amountText.setText(dataManager.format(amount));
        // The count reflects the rows after searching, for example "#12".
        this.numberText.setText("#" + this.filteredTimes.size());
    }
}
