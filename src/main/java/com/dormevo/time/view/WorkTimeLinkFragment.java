/*
 * Shows the time entries that match a filter and date range inside a WorkTimeLinkActivity, with
 * totals for hours, overtime, breaks and paid or unpaid amounts. The lifecycle sets things up in
 * order: onAttach keeps the activity, onCreate reads the arguments, onCreateView binds the views
 * and hides the ad container for purchasers, and onActivityCreated builds the where clause and
 * sort order and then calls reloadTimes. reloadTimes runs a TimeLoader on the AsyncTask thread
 * pool, which queries the repository into the times field and then rebuilds the adapter and the
 * totals. toggleSort changes the order and reloads through the same path.
 */
package com.dormevo.time.view;

import ads_mobile_sdk.dh;
import ads_mobile_sdk.hg;
import ads_mobile_sdk.sh0;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.format.PeriodHelper;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.WorkTimeLinkActivity;
import com.dormevo.time.bean.FilterList;
import com.dormevo.time.bean.Time;
import com.dormevo.ui.util.LayoutUtils;
import com.dormevo.ui.util.ViewAccessibilityUtils;

import timelist.TimeAdapter;
import ads.ActivityLifecycleHelper;
import ads.AdController;
import app.data.TimeRepository;
import app.util.DurationFormatter;
import app.common.ErrorLogger;
import task.TimeLoadCallback;
import task.TimeLoader;

import java.util.List;

import app.ui.TimeItemListener;

public class WorkTimeLinkFragment extends AppFragment {

    /**
     * Read from the arguments in onCreate and used for the where clause and for the two billing
     * flags passed to each query, so it must not be null by the time reloadTimes runs.
     */
    public FilterList filter;
    public String dateStart;
    public String dateEnd;
    /**
     * Built once in onActivityCreated and reused by every reload, so a sort change never alters
     * which rows are selected.
     */
    public String whereClause;
    public int periodType;
    /**
     * Defaults to false, so the first load is ascending; toggleSort is the only code here that
     * changes it.
     */
    public boolean sortDescending;
    /**
     * updateOrderBy maps 1, 2, 3 and 5 to their own orderings, and every other value sorts by date
     * only; 0, 1 and 3 also turn on sectioned lists in updateView.
     */
    public int sortType;
    public String orderBy;
    public TextView tvOTHour, tvBreak, tvAmount, tvPaid, tvUnpaid, tvNumber, tvHour;
    public WorkTimeLinkActivity activity;
    public LinearLayoutManager layoutManager;
    public TextView emptyView, tvPeriod, tvFilter;
    public List<Time> times;
    public RecyclerView recyclerView;
    public AdController adView;
    /**
     * Captured in onPause and used once after the next adapter is set, because replacing the
     * adapter would otherwise reset the scroll position.
     */
    public LinearLayoutManager.SavedState savedScrollState;
    public TimeRepository timeLoader;
    public FrameLayout adContainer;
    public LinearLayout layoutOTHour, layoutBreak, layoutPaid, layoutUnpaid;
    public ImageView ivFilter;
    /**
     * A boxed value so that null can mean no ad has been created for the current list yet.
     */
    public Boolean adFlag;

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is created.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new com.google.firebase.crashlytics.internal.concurrency.f_2(this));

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the activity stored in onAttach, which runs earlier in the fragment lifecycle.
        timeLoader = new TimeRepository(activity);

        tvPeriod.setText(PeriodHelper.format(activity, periodType, dateStart, dateEnd));

        ivFilter.setVisibility(View.GONE);
        // If the text is empty, the string resource for none is shown in the filter label instead.
        String f = sh0.l(filter, context);
        if (TextUtils.isEmpty(f)) {
            f = context.getString(com.dormevo.time.R.string.none);
        }
        tvFilter.setText(String.format(context.getString(com.dormevo.time.R.string.filterWith), f));
        // The where clause and the order must both be set before reloadTimes, because the query
        // reads both fields.
        whereClause = sh0.m(filter, dateStart, dateEnd);
        updateOrderBy();
        reloadTimes();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        activity = (WorkTimeLinkActivity) context;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes arguments were supplied. A missing string key yields null and a missing int
        // yields 0, which means sorting by date with the first section type.
        Bundle b = getArguments();
        dateStart = b.getString("dateStart");
        dateEnd = b.getString("dateEnd");
        periodType = b.getInt("periodType");
        sortType = b.getInt("sortType");
        filter = b.getParcelable("filter");
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(com.dormevo.time.R.layout.fragment_work_time_list, container, false);
        adContainer = root.findViewById(com.dormevo.time.R.id.adContainerView);
        // Purchasers get no ad container. Because updateView checks the container's visibility, no
        // ad is ever created for them.
        if (FinanceApp.isBasicPurchased() || FinanceApp.isInvoicePurchased()) {
            adContainer.setVisibility(View.GONE);
        } else {
            SharedPreferences sp = activity.getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
            long dateFirstLaunch = sp.getLong("date_firstlaunch", 0);
            // A stored value of 0 means no first-launch time has been recorded, so the current
            // time is written once.
            if (dateFirstLaunch == 0) {
                hg.d(sp, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
        }
        ViewAccessibilityUtils.applyAlternateDelegate(root.findViewById(com.dormevo.time.R.id.layout_root));
        emptyView = root.findViewById(com.dormevo.time.R.id.emptyView);
        recyclerView = root.findViewById(com.dormevo.time.R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        tvAmount = root.findViewById(com.dormevo.time.R.id.tvAmount);
        tvPaid = root.findViewById(com.dormevo.time.R.id.tvPaid);
        tvUnpaid = root.findViewById(com.dormevo.time.R.id.tvUnpaid);
        tvNumber = root.findViewById(com.dormevo.time.R.id.tvNumber);
        tvHour = root.findViewById(com.dormevo.time.R.id.tvHour);
        tvOTHour = root.findViewById(com.dormevo.time.R.id.tvOTHour);
        tvBreak = root.findViewById(com.dormevo.time.R.id.tvBreak);

        layoutOTHour = root.findViewById(com.dormevo.time.R.id.layoutOTHour);
        layoutBreak = root.findViewById(com.dormevo.time.R.id.layoutBreak);
        layoutPaid = root.findViewById(com.dormevo.time.R.id.layoutPaid);
        layoutUnpaid = root.findViewById(com.dormevo.time.R.id.layoutUnpaid);

        tvFilter = root.findViewById(com.dormevo.time.R.id.tvFilter);
        tvPeriod = root.findViewById(com.dormevo.time.R.id.tvPeriod);

        ivFilter = root.findViewById(com.dormevo.time.R.id.ivFilter);

        return root;
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
            // Clearing both fields lets a later updateView treat the ad as never created.
            adView = null;
        }
        adFlag = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        savedScrollState = LayoutUtils.getLayoutState(layoutManager);
        super.onPause();
    }

    public final void reloadTimes() {
        TimeLoadCallback callback = new TimeLoadCallback() {

            // loadData only runs the query and stores the result in times, and updateView is the
            // part that touches views. The times field hands the data from one to the other.
            @Override
            public void loadData() {
                times = timeLoader.findTimes(whereClause, orderBy, filter.isBillingAll(), filter.isBillable());
            }

            @Override
            public void updateView() {
                List<Time> list = times;

                if (adContainer.getVisibility() == View.VISIBLE) {
                    // The flag depends on the activity and the row count. The ad is created on the
                    // first load and rebuilt only when the flag differs from the one used last
                    // time.
                    boolean flag = dh.g(activity, list.size());
                    if (adView == null) {
                        adView = ActivityLifecycleHelper.create(activity, adContainer, "ca-app-pub-0000000000000000/0000000000", flag);
                        adFlag = flag;
                    } else if (adFlag == null || adFlag != flag) {
                        adView.destroy();
                        adView = ActivityLifecycleHelper.create(activity, adContainer, "ca-app-pub-0000000000000000/0000000000", flag);
                        adFlag = flag;
                    }
                }

                double amount = 0;
                double paid = 0;
                int working = 0;
                int overTime = 0;
                int breaks = 0;
                // If the loop throws, the list is logged and the totals stay partial, but the
                // adapter and labels are still refreshed below.
                try {
                    if (list.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        for (Time work : list) {
                            // Each entry's value adds work, expense and mileage: for example, 100
                            // + 20 + 5 gives 125.
                            double total = work.getWorkAmount() + work.getExpenseAmount() + work.getMileageAmount();
                            // status 3 marks a paid entry
                            if (work.getStatus() == 3) {
                                paid += total;
                            }
                            // amount counts paid entries too, so amount minus paid is the unpaid
                            // part.
                            amount += total;
                            working += work.getWorking();
                            overTime += work.getOverTimeHour();
                            breaks += work.getBreaks();
                        }
                        emptyView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e, "debug", "data begin:" + list + "End");
                }

                List<Time> sectionTimeList = null;
                int timeListType = 0;
                // Sort 0 gives section type 1, sort 1 gives type 2, and sort 3 gives type 3. Sorts
                // 2 and 5 keep type 0 and a flat list.
                if (sortType == 0 || sortType == 3 || sortType == 1) {
                    timeListType = 1;
                    if (sortType == 3) {
                        timeListType = 3;
                    } else if (sortType == 1) {
                        timeListType = 2;
                    }
                    sectionTimeList = sh0.t(timeListType, list, settings.getCurrencyCode());
                }

                // Falls back to the raw list if no sectioned list was built, or if the sectioning
                // call returned null.
                if (sectionTimeList == null) {
                    sectionTimeList = list;
                }

                TimeAdapter adapter = new TimeAdapter(activity, sectionTimeList, periodType, timeListType);

                adapter.listener = new TimeItemListener(WorkTimeLinkFragment.this);
                recyclerView.setAdapter(adapter);
                LayoutUtils.restoreLayoutState(layoutManager, savedScrollState);
                // Clearing it keeps later reloads, such as those from toggleSort, from jumping
                // back to an old position.
                savedScrollState = null;

                int durationFormat = settings.getHourDigits();
                tvHour.setText(DurationFormatter.format(context, working, durationFormat));
                // A total of zero hides the row instead of showing an empty duration.
                if (overTime > 0) {
                    layoutOTHour.setVisibility(View.VISIBLE);
                    tvOTHour.setText(DurationFormatter.format(context, overTime, durationFormat));
                } else {
                    layoutOTHour.setVisibility(View.GONE);
                }
                if (breaks > 0) {
                    layoutBreak.setVisibility(View.VISIBLE);
                    tvBreak.setText(DurationFormatter.format(context, breaks, durationFormat));
                } else {
                    layoutBreak.setVisibility(View.GONE);
                }
                // The unpaid row is shown only when something is paid. For example, an amount of
                // 300 with 125 paid shows 175 unpaid, while with nothing paid both rows are
                // hidden.
                if (paid > 0) {
                    layoutPaid.setVisibility(View.VISIBLE);
                    layoutUnpaid.setVisibility(View.VISIBLE);
                    tvPaid.setText(currencyFormatter.format(paid));
                    tvUnpaid.setText(currencyFormatter.format(amount - paid));
                } else {
                    layoutPaid.setVisibility(View.GONE);
                    layoutUnpaid.setVisibility(View.GONE);
                }
                tvAmount.setText(currencyFormatter.format(amount));
                tvNumber.setText("#" + list.size());
            }

        };

        TimeLoader loader = new TimeLoader(activity, callback);
        // No task parameters are passed, because the callback reads everything from the fragment's
        // fields.
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
    }

    public final void toggleSort(int sortType) {
        // Choosing the current sort again only flips the direction.
        if (this.sortType == sortType) {
            sortDescending = !sortDescending;
        } else {
            // When switching sorts, the direction comes from the previous sort, descending if that
            // was 2 or 5. For example, going from sort 2 to sort 0 gives "date1 desc".
            this.sortDescending = this.sortType == 2 || this.sortType == 5;
            this.sortType = sortType;
        }
        updateOrderBy();
        reloadTimes();
    }

    public final void updateOrderBy() {
        // Each ordering breaks ties by date1 in the same direction, so entries with the same
        // client, project, hours or amount stay in date order.
        if (sortType == 3) {
            orderBy = sortDescending ? "clientName desc, date1 desc" : "clientName asc, date1 asc";
        } else if (sortType == 1) {
            orderBy = sortDescending ? "projectName desc, date1 desc" : "projectName asc, date1 asc";
        } else if (sortType == 5) {
            orderBy = sortDescending ? "working+overTime desc, date1 desc" : "working+overTime asc, date1 asc";
        } else if (sortType == 2) {
            orderBy = sortDescending ? "workAmount+billableExpense+billableMileage desc, date1 desc" : "workAmount+billableExpense+billableMileage asc, date1 asc";
        } else {
            orderBy = sortDescending ? "date1 desc" : "date1 asc";
        }
    }
}
