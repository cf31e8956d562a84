/*
 * Shows a line chart of worked hours or earned amount per date bucket for a chosen period, with
 * totals and the active filter above it. Each change of period, offset or filter builds a new
 * ChartDataHandler, which snapshots those settings and runs through ChartLoadTask on the thread
 * pool executor. loadInBackground queries the range and the times, and onLoaded publishes them to
 * the shared times, startDate and endDate fields and then calls updateChart. updateChart draws the
 * hour chart or the amount chart, depending on the stored chart-time preference that the two
 * toggle buttons rewrite. A generation counter lets only the newest load publish its results.
 */
package com.dormevo.time;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ArrayUtils;

import com.dormevo.time.bean.Filter;
import com.dormevo.time.bean.Time;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.adapter.PeriodSpinnerAdapter;
import app.project.listeners.BaseTimeActivity;
import app.chart2.DateChartUtils;
import app.chart2.LineDataSetStyler;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.charts.LineChart;
import app.dao.TimeCalculator;
import app.format.PeriodHelper;
import app.format.DecimalMath;
import app.format.NumberFormatUtils;
import androidx.appcompat.app.ActionBar;
import app.export.HourAxisFormatter;
import app.export.HourLineChart;
import report.AmountAxisFormatter;
import app.export.MoneyLineChart;
import app.export.Navigator;
import app.export.ReportUtils;
import app.prefs.PrefsHelper;
import app.task.ChartLoadTask;
import app.task.Job;

/**
 * Line chart of the selected summary.
 */
public class StatisticChartLineActivity extends BaseTimeActivity implements ActionBar.OnNavigationListener,
        View.OnClickListener {

    /**
     * Offset that onNavigationItemSelected restores whenever the period type changes.
     */
    public static final int DEFAULT_OFFSET = 0;

    public int period;
    /**
     * Counted in whole periods and moved by one with each prev or next menu item, so it can go
     * negative.
     */
    public int periodOffset = DEFAULT_OFFSET;
    public Filter filter;
    public TextView hourText;
    public TextView amountText;
    public TextView filterText;
    public TextView periodText;

    public LinearLayout chartLayout;

    public Button amountButton;

    public Button hourButton;
    public LinearLayout overTimeHourLayout;
    public LinearLayout breakLayout;

    public TimeCalculator timeDao;
    public ImageView filterIcon;

    /**
     * periodNames and periodValues are trimmed together in onCreate, so one spinner position
     * indexes both.
     */
    public String[] periodNames;

    public String[] periodValues;

    /**
     * Read once from adHelper and passed to formatDuration when the hour total is shown.
     */
    public int dayHours;

    /**
     * Null until the first onLoaded runs; onClick checks this before it redraws.
     */
    public List<Time> times;
    public String startDate;
    public String endDate;
    /**
     * Incremented by each new ChartDataHandler; only the handler whose number still matches may
     * publish.
     */
    private int loadGeneration;

    /**
     * loadInBackground loads the date range and times. onLoaded stores them and redraws, so it must
     * run after loadInBackground.
     */
    public final class ChartDataHandler implements Job {
        /**
         * Example: a load started with generation 1 is still running when the user taps next, so a
         * second handler takes 2. When the first finishes, 1 != 2 and its results are dropped.
         */
        private final int generation = ++loadGeneration;
        /**
         * These initializers run when the handler is built on the calling thread, so later changes
         * to period, offset or filter do not alter a query already in flight.
         */
        private final int loadPeriod = period;
        private final int loadOffset = periodOffset;
        private final Filter loadFilter = filter;
        private String loadStart;
        private String loadEnd;
        private List<Time> loadTimes;

        @Override
        public void loadInBackground() {
            // The returned array holds the start date at index 0 and the end date at index 1.
            String[] dateRange = PeriodHelper
                    .getPeriodRange(loadPeriod, loadOffset, StatisticChartLineActivity.this, null, null);
            loadStart = dateRange[0];
            loadEnd = dateRange[1];
            // The query uses the snapshot filter, not the live field.
            String whereClause = ReportUtils.buildTimeWhereClause(loadFilter, loadStart, loadEnd);
            loadTimes = timeDao.loadTimes(whereClause, null);
        }

        @Override
        public void onLoaded() {
            // A newer handler exists, so this result is stale and must not overwrite fields or
            // views.
            if (generation != loadGeneration) {
                return;
            }
            startDate = loadStart;
            endDate = loadEnd;
            times = loadTimes;
            // Must come after the three assignments above, because updateChart reads times,
            // startDate and endDate.
            updateChart();
            // Example: times with working 120 and overtime 30, then working 60, give totalHour
            // 210, which formatDuration renders using dayHours.
            int totalHour = 0;
            double totalAmount = 0;
            for (Time time : times) {
                totalHour += time.getWorking() + time.getOverTimeHour();
                double amount = time.getAmount() + time.getExpenseAmount() + time.getMileageAmount();
                totalAmount += amount;
            }

            String periodText = PeriodHelper.formatRangeLabel(StatisticChartLineActivity.this,
                    1, startDate, endDate);
            StatisticChartLineActivity.this.periodText.setText(periodText);
            String totalString = NumberFormatUtils.formatDuration(resources, totalHour, dayHours);
            hourText.setText(totalString);
            String amountString = settingsHelper.format(totalAmount);
            amountText.setText(amountString);

            // Describes the live filter field. An empty description hides the icon and shows the
            // none string instead.
            String filters = ReportUtils.describeFilterNames(filter, resources);
            if (!TextUtils.isEmpty(filters)) {
                filterIcon.setVisibility(View.VISIBLE);
                // Tapping the filter row resets every filter setting to a fresh Filter and starts
                // a new load.
                LinearLayout layoutFilterIcon = findViewById(R.id.layoutFilter);
                layoutFilterIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        filter = new Filter();
                        new ChartLoadTask(StatisticChartLineActivity.this, new ChartDataHandler(), false)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                    }
                });
            } else {
                filters = resources.getString(R.string.none);
                filterIcon.setVisibility(View.GONE);
            }
            filterText.setText(String.format(resources.getString(R.string.filterWith), filters));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic_chart_line);
        setTitle(R.string.btnLineChart);
        AdView mAdView = findViewById(R.id.adView);
        // Ads are shown only when the app is neither licensed nor ad-free. Otherwise both the ad
        // view and its container are hidden.
        if (!FinanceApp.isLicensed() && !FinanceApp.isAdFree()) {
            SharedPreferences appInstall = getSharedPreferences("appInstall_prefs", 0);
            Long appFirstLaunchDate = appInstall.getLong("date_firstlaunch", 0);
            // A stored 0 means no first-launch time exists yet. The first run saves the current
            // time, and later runs reuse the saved value.
            if (appFirstLaunchDate.longValue() == 0L) {
                appFirstLaunchDate = System.currentTimeMillis();
                PrefsHelper.putLong(appFirstLaunchDate, appInstall.edit(), "date_firstlaunch");
            }
            com.google.android.gms.internal.measurement.a_2.b(appFirstLaunchDate, mAdView);
        } else {
            mAdView.setVisibility(View.GONE);
            findViewById(R.id.layoutAdView).setVisibility(View.GONE);
        }

        dayHours = adHelper.getNewHourFormat();
        timeDao = new TimeCalculator(this);
        filter = new Filter();
        periodNames = resources.getStringArray(R.array.periodName);
        periodValues = resources.getStringArray(R.array.periodValue);
        period = adHelper.getDefaultPeriod();
        // drop the last period option
        periodNames = Arrays.copyOf(periodNames, periodNames.length - 1);
        periodValues = Arrays.copyOf(periodValues, periodValues.length - 1);

        // set spinner
        ActionBar navigationBar = getSupportActionBar();
        // List navigation turns the action bar into the period spinner, and its selections arrive
        // in onNavigationItemSelected.
        navigationBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        navigationBar.setDisplayShowTitleEnabled(false);
        PeriodSpinnerAdapter adapter = new PeriodSpinnerAdapter(this, periodNames, R.string.btnLineChart);
        navigationBar.setListNavigationCallbacks(adapter, this);
        navigationBar.setSelectedNavigationItem(ArrayUtils.indexOf(
                com.google.android.gms.measurement.internal.a_2.a(new StringBuilder(), period, ""), periodValues));

        amountButton = findViewById(R.id.btnAmount);
        amountButton.setOnClickListener(this);
        hourButton = findViewById(R.id.btnHour);
        hourButton.setOnClickListener(this);
        hourButton.setSelected(false);
        amountButton.setSelected(true);

        chartLayout = findViewById(R.id.layoutChart);
        amountText = findViewById(R.id.tvAmount);
        hourText = findViewById(R.id.tvHour);
        filterText = findViewById(R.id.tvFilter);
        periodText = findViewById(R.id.tvPeriod);
        filterIcon = findViewById(R.id.ivFilter);

        overTimeHourLayout = findViewById(R.id.layoutOTHour);
        breakLayout = findViewById(R.id.layoutBreak);

        // The stored preference decides the final selection state, overriding the defaults set
        // just above.
        if (adHelper.isChartTime()) {
            hourButton.setSelected(true);
            amountButton.setSelected(false);
        } else {
            hourButton.setSelected(false);
            amountButton.setSelected(true);
        }
        // Break and overtime rows are not used by this chart and stay hidden.
        breakLayout.setVisibility(View.GONE);
        overTimeHourLayout.setVisibility(View.GONE);

        // The first load runs on the thread pool executor. The chart and totals stay empty until
        // onLoaded runs.
        new ChartLoadTask(this, new ChartDataHandler(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    /**
     * Reads times, startDate and endDate set by ChartDataHandler.onLoaded, so it expects a
     * completed load.
     */
    public void updateChart() {
        // The preference is read again on each redraw, so toggling the buttons switches the chart
        // type without reloading.
        if (adHelper.isChartTime()) {
            // The listener swaps the new chart into chartLayout. It is invoked after invalidate
            // even when there are no times, so an empty chart still replaces the old one.
            HourLineChart lineChart = new HourLineChart(this, period, new LineDataSetStyler.LineChartListener() {
                @Override
                public void onChartCreated(LineChart chartView) {
                    chartLayout.removeAllViews();
                    chartLayout.addView(chartView);
                }
            });
            lineChart.prepareChart();
            // With no times, the prepared chart is shown without data, axis setup or marker.
            if (!times.isEmpty()) {
                int chartPeriod = lineChart.chartType;
                // Bucket start times from startDate to endDate; each point's x value is its index
                // in this list.
                lineChart.entries = DateChartUtils.buildDateList(this, chartPeriod, startDate, endDate);
                lineChart.valueByDate = new HashMap<>();
                // sum the hours of each date
                for (Time time : times) {
                    // Times are summed per bucket key. Example: two times whose dates map to the
                    // same key, with 120+30 and 60 hours, store 210 under that key.
                    long dateKey = DateChartUtils.getStartTime(this, chartPeriod, time.getDate1());
                    int working = time.getWorking();
                    int hours = time.getOverTimeHour() + working;
                    Integer total = (Integer) lineChart.valueByDate.get(dateKey);
                    if (total == null) {
                        lineChart.valueByDate.put(dateKey, hours);
                        continue;
                    }
                    lineChart.valueByDate.put(dateKey, total.intValue() + hours);
                }
                ArrayList entries = new ArrayList<>();
                int maxHour = 480;
                int minHour = 0;
                // A point is added only for buckets that have a total, so dates without times are
                // skipped rather than plotted as zero; maxHour and minHour feed the left axis
                // range.
                for (int index = 0; index < lineChart.entries.size(); index++) {
                    long date = (Long) lineChart.entries.get(index);
                    Integer total = (Integer) lineChart.valueByDate.get(date);
                    if (total != null) {
                        if (index == 0) {
                            maxHour = total;
                            minHour = total;
                        } else {
                            if (total.intValue() > maxHour) {
                                maxHour = total;
                            }
                            if (total.intValue() < minHour) {
                                minHour = total;
                            }
                        }
                        entries.add(new Entry(index, total.intValue()));
                    }
                }
                // A single data set whose line and circles both use R.color.time.
                ArrayList dataSets = new ArrayList<>();
                LineDataSet series = new LineDataSet(entries, "");
                Resources res = lineChart.resources;
                int lineColor = res.getColor(R.color.time);
                ArrayList<Integer> colors = new ArrayList<>();
                colors.add(Integer.valueOf(lineColor));
                series.a = colors;
                LineDataSetStyler.styleDataSet(series);
                int circleColor = res.getColor(R.color.time);
                ArrayList<Integer> circleColors = new ArrayList<>();
                circleColors.add(Integer.valueOf(circleColor));
                series.circleColors = circleColors;
                dataSets.add(series);
                lineChart.chart.setData(new LineData(dataSets));
                DateChartUtils.formatDateAxis(lineChart.chart.getXAxis(), lineChart.entries, chartPeriod);
                // The left axis range is set from the tracked max and min hour values.
                DateChartUtils.setAxisRangeStep30(lineChart.chart.getAxisLeft(), maxHour, minHour, false);
                lineChart.chart.getAxisLeft().f = new HourAxisFormatter(res, lineChart.hourFormat);
                // The marker is an inner class of the chart object, so it is created through that
                // instance.
                MarkerView marker = lineChart.new HourMarkerView(this);
                marker.setChartView(lineChart.chart);
                lineChart.chart.setMarker(marker);
            }
            lineChart.chart.invalidate();
            lineChart.listener.onChartCreated(lineChart.chart);
        } else {
            MoneyLineChart lineChart = new MoneyLineChart(this, period, new LineDataSetStyler.LineChartListener() {
                @Override
                public void onChartCreated(LineChart chartView) {
                    chartLayout.removeAllViews();
                    chartLayout.addView(chartView);
                }
            });
            lineChart.prepareChart();
            if (!times.isEmpty()) {
                int chartPeriod = lineChart.chartType;
                lineChart.entries = DateChartUtils.buildDateList(this, chartPeriod, startDate, endDate);
                lineChart.valueByDate = new HashMap<>();
                // sum the amount, expense and mileage of each date
                for (Time time : times) {
                    // The daily amount is amount plus expense plus mileage; for example 50.0, 5.0
                    // and 2.5 give 57.5 added to the bucket's total.
                    long dateKey = DateChartUtils.getStartTime(this, chartPeriod, time.getDate1());
                    double amount = time.getAmount();
                    double withExpense = time.getExpenseAmount() + amount;
                    double dayAmount = time.getMileageAmount() + withExpense;
                    Double total = (Double) lineChart.valueByDate.get(dateKey);
                    if (total == null) {
                        lineChart.valueByDate.put(dateKey, dayAmount);
                        continue;
                    }
                    lineChart.valueByDate.put(dateKey, total + dayAmount);
                }
                ArrayList entries = new ArrayList<>();
                double maxAmount = 0.0;
                double minAmount = 0.0;
                // Same scan as the hour branch: only buckets with a total become points, and the
                // min and max feed the axis range.
                for (int index = 0; index < lineChart.entries.size(); index++) {
                    long date = (Long) lineChart.entries.get(index);
                    Double total = (Double) lineChart.valueByDate.get(date);
                    if (total != null) {
                        if (index == 0) {
                            maxAmount = total;
                            minAmount = total;
                        } else {
                            if (total > maxAmount) {
                                maxAmount = total;
                            }
                            if (total < minAmount) {
                                minAmount = total;
                            }
                        }
                        // The plotted value is rounded by DecimalMath.round and cast to float,
                        // while the min and max track the unrounded totals.
                        entries.add(new Entry(index, (float) DecimalMath.round(total.doubleValue())));
                    }
                }
                ArrayList dataSets = new ArrayList<>();
                LineDataSet series = new LineDataSet(entries, "");
                Resources res = lineChart.resources;
                int lineColor = res.getColor(R.color.time);
                ArrayList<Integer> colors = new ArrayList<>();
                colors.add(Integer.valueOf(lineColor));
                series.a = colors;
                LineDataSetStyler.styleDataSet(series);
                int circleColor = res.getColor(R.color.time);
                ArrayList<Integer> circleColors = new ArrayList<>();
                circleColors.add(Integer.valueOf(circleColor));
                series.circleColors = circleColors;
                dataSets.add(series);
                lineChart.chart.setData(new LineData(dataSets));
                DateChartUtils.formatDateAxis(lineChart.chart.getXAxis(), lineChart.entries, chartPeriod);
                // The amount axis takes float bounds, so the double extremes are narrowed here.
                DateChartUtils.setAxisRangeStep20(lineChart.chart.getAxisLeft(), (float) maxAmount, (float) minAmount, false);
                lineChart.chart.getAxisLeft().f = new AmountAxisFormatter(this);
                MarkerView marker = lineChart.new MoneyMarkerView(this);
                marker.setChartView(lineChart.chart);
                lineChart.chart.setMarker(marker);
            }
            lineChart.chart.invalidate();
            lineChart.listener.onChartCreated(lineChart.chart);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v == amountButton || v == hourButton) {
            if (v == amountButton) {
                // The preference is written first and then read back through isChartTime, so
                // button states always match what is stored.
                adHelper.putBoolean("prefChartTime", false);
            } else if (v == hourButton) {
                adHelper.putBoolean("prefChartTime", true);
            }
            if (adHelper.isChartTime()) {
                hourButton.setSelected(true);
                amountButton.setSelected(false);

            } else {
                hourButton.setSelected(false);
                amountButton.setSelected(true);
            }
            // Skipped before the first load completes, because updateChart iterates times and
            // would fail on null.
            if (times != null) {
                updateChart();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(int position, long itemId) {
        // The position indexes the trimmed periodValues, whose entries are parsed as integers.
        int thisPeriod = Integer.parseInt(periodValues[position]);
        // reload only when the period changes
        if (period != thisPeriod) {
            period = thisPeriod;
            // A new period type starts again from the default offset instead of keeping steps
            // counted in the old period type.
            periodOffset = DEFAULT_OFFSET;
            new ChartLoadTask(this, new ChartDataHandler(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 14 and non-null data replaces the filter. It
        // reads the parcelable stored under "filter" and reloads.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 14:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        filter = bundle.getParcelable("filter");
                        new ChartLoadTask(this, new ChartDataHandler(), false)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.statistic_chart, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuPrev:
                // The offset is counted in whole periods. loadInBackground rebuilds the date range from
                // period and offset on every reload.
                periodOffset--;
                new ChartLoadTask(this, new ChartDataHandler(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                return true;
            case R.id.menuNext:
                // One period forward, then a reload whose handler snapshots the new offset.
                periodOffset++;
                new ChartLoadTask(this, new ChartDataHandler(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                return true;
            case R.id.menuFilter:
                // Opens the filter screen with the current filter.
                Navigator.openFilter(this, filter, true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
