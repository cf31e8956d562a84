/*
 * Base for the paged statistics screens. Each page works out its date range from the period type
 * and its page offset, offers buildFilterClause for that range and the chosen filter, and runs its
 * loads on its own single-thread executor. onCreate reads the arguments and the range,
 * onCreateView builds the views and helpers, and onActivityCreated starts a load if this page is
 * already the current one. Other pages load on onPageSelected. Subclasses supply the layout, the
 * summary text and the chart through the three abstract methods.
 */
package com.dormevo.time.view;

import ads_mobile_sdk.dc_2;
import ads_mobile_sdk.o4_2;
import ads_mobile_sdk.uv0;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.time.R;
import com.dormevo.time.bean.FilterChart;
import com.dormevo.time.bean.Time;
import com.dormevo.ui.fragment.PageFragment;

import component.StatisticLoadTask;

import app.currency.CurrencyFormatter;

import data.TimeDataHelper;

import filter.TagNameFormatter;

import app.export.AppSettings;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.StatisticsBaseActivity;

import util.PeriodUtil;
import ads.util.SettingHelper;
import ads.util.TagNameNormalizer;

public abstract class StatisticAbstractFragment extends AppPageFragment implements PageFragment.PageSelectListener {

    /**
     * Read from the arguments; stays 0 when no arguments were given.
     */
    public int periodType;
    public FilterChart filter;

    public StatisticsBaseActivity<StatisticAbstractFragment> host2;

    /**
     * Range bounds from PeriodUtil.getRange in onCreate. buildFilterClause and the subclasses read
     * them.
     */
    public String startDate;
    public String endDate;

    public TextView amountView;
    public TextView hourView;
    public TextView periodView;
    public LinearLayout chartLayout;

    /**
     * These helpers are filled in onCreateView, so they are null until the view exists.
     */
    public AppSettings settings2;
    public SettingHelper reportHelper;
    public CurrencyFormatter amountFormatter;
    public TimeDataHelper dataHelper;
    public Resources resources3;
    /**
     * A single thread runs the loads for this page one at a time, in call order. It is shut down
     * in onDestroy.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Only the page the host reports as current starts a load here; the other pages wait for
        // onPageSelected. onCreateView has already run, so the helpers a load reads are set.
        if (host2.getCurrentPage() == pagePosition) {
            onPageSelected();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a StatisticsBaseActivity. Any other context throws ClassCastException here.
        host2 = (StatisticsBaseActivity) context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null) {
            periodType = args.getInt("periodType");
            // page_position carries an offset of 1000: 1000 gives pageOffset 0, 998 gives -2, and
            // 1003 gives 3.
            pageOffset = args.getInt("page_position") - 1000;
            filter = args.getParcelable("filter");
        }

        // getRange returns the start date at index 0 and the end date at index 1. With no
        // arguments it runs with periodType 0 and the inherited pageOffset.
        String[] period = PeriodUtil.getRange(host2, periodType, pageOffset, null, null);
        startDate = period[0];
        endDate = period[1];
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(getLayoutId(), container, false);

        amountView = view.findViewById(R.id.tvAmount);
        hourView = view.findViewById(R.id.tvHour);
        periodView = view.findViewById(R.id.tvPeriod);
        chartLayout = view.findViewById(R.id.layoutChart);

        settings2 = new AppSettings(requireContext());
        reportHelper = new SettingHelper(requireContext());
        amountFormatter = new CurrencyFormatter(requireContext());
        dataHelper = new TimeDataHelper(requireContext());
        resources3 = getResources();
        return view;
    }

    @Override
    public final void onDestroy() {
        // After shutdown, execute throws RejectedExecutionException, so onPageSelected must not
        // run after onDestroy.
        executor.shutdown();
        super.onDestroy();
    }

    public String buildFilterClause() {
        FilterChart filterChart = filter;
        // The literals put 00:00 on startDate and 24:00 on endDate, so a text comparison on date1
        // covers both end days in full. Rows with status 4 are left out.
        String sql = o4_2.a(dc_2.a(" date1>='", startDate, " 00:00' and date1<='", endDate, " 24:00' "), " and status !=4");
        if (filterChart != null) {
            if (!TextUtils.isEmpty(filterChart.getClientNames())) {
                // Names come as a semicolon list. After escaping, each ; becomes ',' so "A;B"
                // yields clientName in ('A','B').
                String clientCond = TagNameNormalizer.escape(filterChart.getClientNames()).replace(";", "','");
                sql = uv0.e(sql, " and clientName in ('")
                        .append(clientCond)
                        .append("') ")
                        .toString();
            }
            if (!TextUtils.isEmpty(filterChart.getProjectNames())) {
                String projectCond = TagNameNormalizer.escape(filterChart.getProjectNames()).replace(";", "','");
                sql = uv0.e(sql, " and projectName in ('")
                        .append(projectCond)
                        .append("') ")
                        .toString();
            }
            if (!TextUtils.isEmpty(filterChart.getTagIds())) {
                String jobCond = TagNameFormatter.toCondition(filterChart.getTagIds());
                sql += " and " + jobCond;
            }
            // Unless non-billable entries are wanted, a row stays only if it is billable or
            // carries a nonzero billable expense or a positive billable mileage.
            if (!filterChart.isNonBillable()) {
                sql = o4_2.a(sql, " and (nonbillable =0 or nonbillable is null or  billableExpense !=0 or billableMileage >0)");
            }
        }
        return sql;
    }

    @Override
    public final void onPageSelected() {
        // Each selection queues a new load. Repeated selections run one after another on the
        // executor, never in parallel.
        StatisticLoadTask runnable = new StatisticLoadTask(this, 0);
        executor.execute(runnable);
    }

    public abstract int getLayoutId();

    public abstract void updateSummary(List<Time> list);

    public abstract void loadChartData(List<Time> list);
}
