/*
 * Shows the work times of a chosen period as a bar or line chart, plotting either worked minutes
 * or money for each day or month, with totals and a summary of the active filter. onCreate sets up
 * the period spinner and chart buttons, then starts a ChartLoadTask with a DataLoader. The loader
 * reads the period range, filter and matching Time rows off the UI thread. Its onLoaded copies
 * them into the activity's fields, calls refreshChart and fills the totals. refreshChart needs
 * times, startDate and endDate from a finished load; changing the period, stepping with previous
 * or next, or returning from the filter screen reloads, while switching chart type or amount/hour
 * mode only redraws from the rows already held.
 */
package com.dormevo.time;

import app.dates.ByteUtil;
import app.format.DateFormatter;
import app.format.DecimalMath;
import app.format.PeriodHelper;
import app.util.DateCalculator;

import app.util.DurationFormatter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.dormevo.finance.BaseActivity;
import com.dormevo.time.bean.Filter;
import com.dormevo.time.bean.Time;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import app.dao.TimeCalculator;

import app.currency.CurrencyFormatter;

import app.export.ChartConfig;
import app.export.ChartConfigDefault;
import report.AmountAxisFormatter;
import app.export.PreferenceStore;
import app.export.HourAxisFormatter;
import app.export.ReportUtils;
import app.export.ValueMarkerView;

import app.util.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.ui.adapter.SpinnerAdapter;

import app.util.ArrayUtils;

import app.task.ChartLoadTask;
import app.task.Job;

import app.ads.StringUtils;

/**
 * Serves as its own listener for the action bar period spinner and for both chart buttons, so
 * onNavigationItemSelected and onClick route those events back into reloading or redrawing.
 */
public class StatisticChartActivity extends BaseActivity implements ActionBar.OnNavigationListener, View.OnClickListener {

    /**
     * Holds an int parsed from periodValues; it is stored under prefStatisticPeriod and passed to
     * PeriodHelper.getPeriodRange on each load.
     */
    public int period;
    /**
     * Zero for the period that contains today in PeriodHelper's terms; the previous menu item
     * subtracts one and the next item adds one, and each load passes the offset along with period.
     */
    public int periodOffset = 0;
    /**
     * Parallel to periodValues: the spinner shows names, and the same index in periodValues gives
     * the value parsed into period.
     */
    public String[] periodNames;
    public String[] periodValues;
    /**
     * 1 draws the bar chart; any other value takes the line chart branch, and the line button sets
     * 2.
     */
    public int chartType;

    public TextView amountView;
    public TextView hourView;
    public TextView filterView;
    public TextView periodView;
    public ImageView filterIcon;
    /**
     * 1 plots minutes and uses the hour axis formatter; any other value, including the default 0,
     * plots money amounts.
     */
    public int displayMode;

    /**
     * Used only as the starting value of the totals in onLoaded.
     */
    public static final int ZERO = 0;
    public LinearLayout chartLayout;
    public Button lineChartButton;
    public Button barChartButton;

    public MenuItem amountMenuItem;
    public MenuItem hourMenuItem;
    /**
     * Null until the first DataLoader finishes; refreshChart returns early while it is null.
     */
    public List<Time> times;
    public int timeFormat;
    public TimeCalculator timeQuery;
    public PreferenceStore settings;
    public CurrencyFormatter currencyFormat;

    /**
     * Range bounds copied in by onLoaded; refreshChart walks from startDate to endDate to build
     * one slot per day or month.
     */
    public String startDate, endDate;
    public Filter filter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic_charts);

        setTitle(R.string.titleCharts);

        settings = new PreferenceStore(this);
        // Kept for formatting the total hours in onLoaded.
        timeFormat = settings.getNewHourFormat();
        currencyFormat = new CurrencyFormatter(this);

        chartType = 1;

        timeQuery = new TimeCalculator(this);

        periodNames = resources.getStringArray(R.array.periodName);
        periodValues = resources.getStringArray(R.array.periodValue);
        // 0 counts as no saved choice, so the default period from PreferenceStore is used instead.
        int savedPeriod = settings.preferences.getInt("prefStatisticPeriod", 0);
        period = savedPeriod == 0 ? settings.getDefaultPeriod() : savedPeriod;

        // Drops the last name and the last value together so the arrays stay the same length and
        // the spinner never offers that final entry.
        periodNames = Arrays.copyOf(periodNames, periodNames.length - 1);
        periodValues = Arrays.copyOf(periodValues, periodValues.length - 1);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        SpinnerAdapter mSpinnerAdapter = new SpinnerAdapter(this, periodNames, R.string.time);
        mActionBar.setListNavigationCallbacks(mSpinnerAdapter, this);
        // Selects the spinner row whose value string equals period; when the spinner then reports
        // that row, onNavigationItemSelected sees an unchanged period and does not start a second
        // load.
        mActionBar.setSelectedNavigationItem(ArrayUtils.indexOf(period + "", periodValues));

        barChartButton = findViewById(R.id.btnBarChart);
        barChartButton.setOnClickListener(this);
        lineChartButton = findViewById(R.id.btnLineChart);
        lineChartButton.setOnClickListener(this);
        // Bar is marked selected to match chartType 1 set above.
        lineChartButton.setSelected(false);
        barChartButton.setSelected(true);

        chartLayout = (LinearLayout) findViewById(R.id.layoutChart);
        amountView = (TextView) findViewById(R.id.tvAmount);
        hourView = (TextView) findViewById(R.id.tvHour);
        filterView = (TextView) findViewById(R.id.tvFilter);
        periodView = (TextView) findViewById(R.id.tvPeriod);
        filterIcon = (ImageView) findViewById(R.id.ivFilter);

        // The first load starts only after every view is looked up, because onLoaded writes to
        // amountView, hourView, periodView, filterView and filterIcon.
        new ChartLoadTask(this, new DataLoader(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

    }

    /**
     * Builds a new chart from scratch on every call and replaces whatever chartLayout holds. The
     * bar and line branches compute data the same way: group rows by month or day label, sum
     * amounts and minutes per label, then place one entry at each label's index.
     */
    public final void refreshChart() {
        if (times == null) {
            return;
        }

        // chartType 1 takes the bar branch; every other value draws a line chart.
        if (chartType == 1) {
            ChartConfig config = new ChartConfigDefault(this, new ChartConfig.ChartListener() {
            });
            // A local copy is advanced by the date loops below, leaving startDate as loaded.
            String start = startDate;
            // 2 groups the bars by month, 3 by day
            config.periodType = 3;
            // More than 31 days between the bounds switches to monthly slots; a 31-day range still
            // gets one bar per day.
            if (ByteUtil.daysBetween(start, endDate) > 31) {
                config.periodType = 2;
            }
            BarChart barChart = new BarChart(config.context);
            barChart.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            barChart.setTouchEnabled(true);
            barChart.setDragEnabled(false);
            barChart.setScaleEnabled(false);
            barChart.setAutoScaleMinMaxEnabled(false);
            barChart.setDrawGridBackground(false);
            XAxis xAxis = barChart.getXAxis();
            xAxis.G = 2;
            xAxis.r = true;
            xAxis.h(1.0F);
            xAxis.g(-0.5F);
            YAxis axisLeft = barChart.getAxisLeft();
            axisLeft.p = true;
            axisLeft.r = true;
            axisLeft.i(25);
            axisLeft.G = false;
            barChart.getAxisRight().a = false;
            barChart.setDescription(null);
            barChart.getLegend().a = false;
            barChart.setExtraBottomOffset(12.0F);
            MarkerView defaultMarker = config.new ChartMarkerView(config.context);
            defaultMarker.setChartView(barChart);
            barChart.setMarker(defaultMarker);
            barChart.setDescription(null);
            barChart.getLegend().a = false;
            barChart.setPinchZoom(false);
            barChart.setScaleEnabled(false);
            barChart.setDrawGridBackground(false);
            barChart.setDrawBarShadow(false);
            barChart.setDrawValueAboveBar(false);
            barChart.setNoDataText(config.context.getString(R.string.empty));
            Paint paint = barChart.j;
            paint.setTextSize(38.0F);
            paint.setColor(config.resources.getColor(R.color.secondary_text));
            // The theme's colorOnSurface is resolved once and applied as text color to both axes
            // and the legend.
            TypedValue typedValue = new TypedValue();
            config.context.getTheme().resolveAttribute(R.attr.colorOnSurface, typedValue, true);
            int textColor = typedValue.data;
            barChart.getXAxis().e = textColor;
            barChart.getAxisLeft().e = textColor;
            barChart.getAxisRight().e = textColor;
            barChart.getLegend().e = textColor;

            // With no rows the chart gets no data set, so it shows the empty text set above.
            if (!times.isEmpty()) {
                int size;
                String[] labels;
                if (config.periodType == 2) {
                    // do-while adds the first month even when start and end share a month; a range
                    // starting mid-month and ending two months later yields three slots.
                    do {
                        config.dates.add(start);
                        start = ByteUtil.addMonths(start, 1);
                    } while (DateFormatter.format(start, "yyyy-MM").compareTo(DateFormatter.format(endDate, "yyyy-MM")) <= 0);
                    size = config.dates.size();
                    labels = new String[size];
                    for (int i = 0; i < config.dates.size(); i++) {
                        labels[i] = DateFormatter.format(config.dates.get(i), "yyyy-MM");
                    }
                } else {
                    config.dates.clear();
                    do {
                        config.dates.add(start);
                        start = ByteUtil.addDays(start, 1);
                    } while (start.compareTo(endDate) <= 0);
                    size = config.dates.size();
                    labels = new String[size];
                    for (int i = 0; i < config.dates.size(); i++) {
                        labels[i] = DateFormatter.format(config.dates.get(i), "MM-dd");
                    }
                }

                // Both maps are keyed by the same label text as the slots, so a row's date
                // formatted the same way finds its slot; day keys carry no year, which stays
                // distinct because day slots only cover ranges of at most 31 days.
                HashMap<String, Double> resultMap = new HashMap<>();
                HashMap<String, Integer> resultMinMap = new HashMap<>();
                for (Time c : times) {
                    String key;
                    if (config.periodType == 2) {
                        key = DateFormatter.format(c.getDate1(), "yyyy-MM");
                    } else {
                        key = DateFormatter.format(c.getDate1(), "MM-dd");
                    }
                    // A row's money is its amount plus expense plus mileage amounts.
                    double amount = c.getAmount() + c.getExpenseAmount() + c.getMileageAmount();
                    int totalMinute = c.getWorking() + c.getOverTimeHour();
                    // Rows with no positive minutes are left out of both maps, so their money
                    // never shows in the chart, although onLoaded still adds it to the total.
                    if (totalMinute > 0) {
                        // The first row of a label seeds both maps; later rows of the same label
                        // add to the stored sums.
                        if (resultMinMap.get(key) == null) {
                            resultMap.put(key, amount);
                            resultMinMap.put(key, totalMinute);
                        } else {
                            resultMap.put(key, resultMap.get(key) + amount);
                            resultMinMap.put(key, resultMinMap.get(key) + totalMinute);
                        }
                    }
                }

                ArrayList<BarEntry> values = new ArrayList<>();
                float maxPrice = 0.0F;
                float minPrice = 0.0F;
                int maxHour = 0;
                int minHour = 0;
                // Each entry's x is its slot index, so slots without data get no entry and appear
                // as gaps rather than zero bars.
                for (int i = 0; i < labels.length; i++) {
                    String key = labels[i];
                    if (resultMap.get(key) != null) {
                        if (displayMode == 1) {
                            int minutes = resultMinMap.get(key);
                            // Checking for zero lets the first value seed the maximum; minutes of
                            // 90, 30 and 120 leave maxHour at 120.
                            if (minutes > maxHour || maxHour == 0) {
                                maxHour = minutes;
                            }
                            if (minutes < minHour || minHour == 0) {
                                minHour = minutes;
                            }
                            values.add(new BarEntry(i, minutes));
                        } else {
                            double price = resultMap.get(key);
                            // Same seeding rule for money: the first amount becomes maxPrice, and
                            // later larger amounts replace it.
                            if (price > maxPrice || maxPrice == 0.0F) {
                                maxPrice = (float) price;
                            }
                            if (price < minPrice || minPrice == 0.0F) {
                                minPrice = (float) price;
                            }
                            // The bar height is the sum passed through DecimalMath.round and
                            // narrowed to float.
                            values.add(new BarEntry(i, (float) DecimalMath.round(price)));
                        }
                    }
                }

                BarDataSet barDataSet = new BarDataSet(values, "");
                barDataSet.a = Arrays.asList(config.resources.getColor(R.color.theme_accent));
                barDataSet.j = false;
                barDataSet.t = config.resources.getColor(R.color.theme_accent_dark);
                ArrayList<BarDataSet> dataSets = new ArrayList<>();
                dataSets.add(barDataSet);
                barChart.setData(new BarData(dataSets));

                // Short axis labels share indices with the slots: the month branch uses
                // ByteUtil.getMonth plus one, the day branch ByteUtil.getDay, each formatted by
                // FileUtils.formatNumber.
                String[] labelMain = new String[labels.length];
                for (int i = 0; i < config.dates.size(); i++) {
                    String date = config.dates.get(i);
                    if (config.periodType == 2) {
                        labelMain[i] = FileUtils.formatNumber(ByteUtil.getMonth(date) + 1);
                    } else {
                        labelMain[i] = FileUtils.formatNumber(ByteUtil.getDay(date));
                    }
                }
                AxisBase labelAxis = barChart.getXAxis();
                labelAxis.f = new IndexAxisValueFormatter(labelMain);
                labelAxis.f(size - 1 + 0.5F);
                // The count passed is half the number of slots when there are more than 14, e.g.
                // 31 days give 15, while 14 or fewer pass the slot count itself.
                labelAxis.j(size > 14 ? size / 2 : size, false);

                ValueFormatter yAxisFormatter;
                if (displayMode == 1) {
                    yAxisFormatter = new HourAxisFormatter(config.resources, config.hourFormat);

                    // hours are in minutes, the axis steps by 60
                    int maxValue = maxHour + 60;
                    // Integer division rounds down before Math.round: maxHour 150 gives maxValue
                    // 210, 210 / 60 is 3, so axisMaximum is 3 * 60 + 60 = 240.
                    int axisMaximum = Math.round(maxValue / 60) * 60 + 60;
                    AxisBase yAxis = barChart.getAxisLeft();
                    yAxis.g(0.0F);
                    yAxis.f(axisMaximum);
                    yAxis.h(60);
                } else {
                    yAxisFormatter = new AmountAxisFormatter(config.context);

                    // The step is a 25th of the largest sum: maxPrice 500 gives 20 and a top of 25
                    // * 20 + 20 = 520; maxPrice 2 gives 0.08, below 0.1, so the step becomes 1 and
                    // the top 3.
                    float intervals = maxPrice / 25.0F;
                    if (intervals < 0.1) {
                        intervals = 1.0F;
                    }
                    float maxValue = Math.round(maxPrice / intervals) * intervals + intervals;
                    AxisBase yAxis = barChart.getAxisLeft();
                    yAxis.g(0.0F);
                    yAxis.f(maxValue);
                    yAxis.h(intervals);
                }
                barChart.getAxisLeft().f = yAxisFormatter;

                // The marker receives the same formatter as the left axis, so its popup uses the
                // units that axis shows.
                MarkerView mv = new ValueMarkerView(config.context, yAxisFormatter);
                mv.setChartView(barChart); // For bounds control
                barChart.setMarker(mv); // Set the marker to the chart
            }

            // The chart is swapped into chartLayout even when empty, so a reload that returns no
            // rows replaces an older chart.
            barChart.invalidate();
            chartLayout.removeAllViews();
            chartLayout.addView(barChart);
        } else {
            Resources resources = getResources();
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            DateCalculator.toDisplayFormat(resources, sharedPref.getString("prefDateFormat", "yyyy-MM-dd"));
            // The line branch reads the hour format straight from prefNewHourFormat, defaulting to
            // 0, where the bar branch uses config.hourFormat.
            final int hourFormat = sharedPref.getInt("prefNewHourFormat", 0);

            // Line slots collect in this local list instead of a ChartConfig.
            List<String> dateList = new ArrayList<>();

            String[] labels;

            String start = startDate;
            // 2 groups the points by month, 3 by day
            int periodType = 3;
            if (ByteUtil.daysBetween(start, endDate) > 31) {
                periodType = 2;
            }
            LineChart lineChart = new LineChart(this);
            lineChart.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            lineChart.setTouchEnabled(true);
            lineChart.setDragEnabled(false);
            lineChart.setScaleEnabled(false);
            lineChart.setAutoScaleMinMaxEnabled(false);
            lineChart.setDrawGridBackground(false);
            XAxis xAxis = lineChart.getXAxis();
            xAxis.G = 2;
            xAxis.r = true;
            xAxis.h(1.0F);
            xAxis.g(0.0F);
            YAxis axisLeft = lineChart.getAxisLeft();
            axisLeft.h(1.0F);
            axisLeft.p = true;
            axisLeft.r = true;
            axisLeft.i(25);
            lineChart.getAxisRight().a = false;
            lineChart.setDescription(null);
            Legend legend = lineChart.getLegend();
            legend.a = false;
            legend.a(13.0F);
            legend.v = true;
            lineChart.setExtraBottomOffset(12.0F);
            lineChart.setNoDataText(getString(R.string.empty));
            Paint paint = lineChart.j;
            paint.setTextSize(38.0F);
            paint.setColor(resources.getColor(R.color.secondary_text));
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorOnSurface, typedValue, true);
            int textColor = typedValue.data;
            lineChart.getXAxis().e = textColor;
            lineChart.getAxisLeft().e = textColor;
            lineChart.getAxisRight().e = textColor;
            lineChart.getLegend().e = textColor;

            // Slot building and label grouping below follow the bar branch step for step, using
            // dateList and the local periodType.
            if (!times.isEmpty()) {
                int size;
                if (periodType == 2) {
                    do {
                        dateList.add(start);
                        start = ByteUtil.addMonths(start, 1);
                    } while (DateFormatter.format(start, "yyyy-MM").compareTo(DateFormatter.format(endDate, "yyyy-MM")) <= 0);
                    size = dateList.size();
                    labels = new String[size];
                    for (int i = 0; i < dateList.size(); i++) {
                        labels[i] = DateFormatter.format(dateList.get(i), "yyyy-MM");
                    }
                } else {

                    dateList.clear();
                    do {
                        dateList.add(start);
                        start = ByteUtil.addDays(start, 1);
                    } while (start.compareTo(endDate) <= 0);
                    size = dateList.size();
                    labels = new String[size];
                    for (int i = 0; i < dateList.size(); i++) {
                        labels[i] = DateFormatter.format(dateList.get(i), "MM-dd");
                    }
                }

                HashMap<String, Double> resultMap = new HashMap<>();
                HashMap<String, Integer> resultMinMap = new HashMap<>();
                for (Time c : times) {
                    String key;
                    if (periodType == 2) {
                        key = DateFormatter.format(c.getDate1(), "yyyy-MM");
                    } else {
                        key = DateFormatter.format(c.getDate1(), "MM-dd");
                    }
                    double amount = c.getAmount() + c.getExpenseAmount() + c.getMileageAmount();
                    int totalMinute = c.getWorking() + c.getOverTimeHour();
                    // Rows without positive minutes are left out of the line too, matching the bar
                    // chart.
                    if (totalMinute > 0) {
                        if (resultMinMap.get(key) == null) {
                            resultMap.put(key, amount);
                            resultMinMap.put(key, totalMinute);
                        } else {
                            resultMap.put(key, resultMap.get(key) + amount);
                            resultMinMap.put(key, resultMinMap.get(key) + totalMinute);
                        }
                    }
                }

                final ArrayList<Entry> values = new ArrayList<>();
                int minHour = 0;
                int maxHour = 0;
                float maxPrice = 0.0F;
                float minPrice = 0.0F;
                for (int i = 0; i < labels.length; i++) {
                    String key = labels[i];
                    // Slots without data add no point, so the line connects only the slots that
                    // have rows.
                    if (resultMap.get(key) == null) {
                        continue;
                    }
                    if (displayMode == 1) {
                        int minutes = resultMinMap.get(key);
                        // Zero starts the search, so the first slot's minutes seed maxHour before
                        // larger values replace it.
                        if (minutes > maxHour || maxHour == 0) {
                            maxHour = minutes;
                        }
                        if (minutes < minHour || minHour == 0) {
                            minHour = minutes;
                        }

                        Entry e = new Entry(i, minutes);
                        values.add(e);
                    } else {
                        double price = resultMap.get(key);
                        if (price > maxPrice || maxPrice == 0.0F) {
                            maxPrice = (float) price;
                        }
                        if (price < minPrice || minPrice == 0.0F) {
                            minPrice = (float) price;
                        }

                        // The point's y is the summed money after DecimalMath.round, as in the bar
                        // chart.
                        Entry e = new Entry(i, (float) DecimalMath.round(price));
                        values.add(e);
                    }

                }

                final ArrayList<LineDataSet> dataSets = new ArrayList<>();
                LineDataSet lineDataSet = new LineDataSet(values, "");
                lineDataSet.a = Arrays.asList(resources.getColor(R.color.theme_accent));
                lineDataSet.j = false;
                lineDataSet.x = Utils.c(2.0F);
                lineDataSet.B = Utils.c(5.0F);
                lineDataSet.circleColors = Arrays.asList(resources.getColor(R.color.theme_accent));
                lineDataSet.F = false;
                lineDataSet.i = 1f;
                lineDataSet.g = 5;
                lineDataSet.v = false;
                lineDataSet.u = false;
                dataSets.add(lineDataSet);
                LineData mlineData = new LineData(dataSets);

                lineChart.setData(mlineData);
                // Indexed like labels so each point's x finds its short month or day label.
                final String[] labelMain = new String[labels.length];

                for (int i = 0; i < dateList.size(); i++) {
                    String date = dateList.get(i);
                    if (periodType == 2) {
                        labelMain[i] = FileUtils.formatNumber((ByteUtil.getMonth(date) + 1));
                    } else {
                        labelMain[i] = FileUtils.formatNumber(ByteUtil.getDay(date));
                    }
                }
                AxisBase labelAxis = lineChart.getXAxis();
                labelAxis.f = new IndexAxisValueFormatter(labelMain);
                labelAxis.f(size - 1);
                // Above 14 slots the count is halved: 20 days give 10, 14 days give 14.
                int labelCount = size > 14 ? size / 2 : size;
                labelAxis.j(labelCount, false);

                ValueFormatter yAxisFormatter;
                if (displayMode == 1) {

                    yAxisFormatter = new HourAxisFormatter(resources, hourFormat);

                    // hours are in minutes, the axis steps by at least 60
                    int intervals = maxHour / 25;
                    intervals = intervals < 60 ? 60 : intervals;
                    int maxValue = Math.round(maxHour / intervals) * intervals + intervals;
                    AxisBase yAxis = lineChart.getAxisLeft();
                    yAxis.g(0.0F);
                    yAxis.f(maxValue);
                    yAxis.h(intervals);

                } else {
                    yAxisFormatter = new AmountAxisFormatter(this);

                    float intervals = maxPrice / 25.0f;
                    // Steps under 10 are raised to 10: maxPrice 100 gives 4, raised to 10, so the
                    // top is 10 * 10 + 10 = 110.
                    intervals = intervals < 10 ? 10 : intervals;
                    float maxValue = Math.round(maxPrice / intervals) * intervals + intervals;
                    AxisBase yAxis = lineChart.getAxisLeft();
                    yAxis.g(0.0F);
                    yAxis.f(maxValue);
                    yAxis.h(intervals);
                }
                lineChart.getAxisLeft().f = yAxisFormatter;

                // The marker shares the axis formatter, so point popups match the left axis units.
                MarkerView mv = new ValueMarkerView(this, yAxisFormatter);
                mv.setChartView(lineChart); // For bounds control
                lineChart.setMarker(mv); // Set the marker to the chart
            }

            lineChart.invalidate();
            chartLayout.removeAllViews();
            chartLayout.addView(lineChart);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentResult) {
        // Only an OK result from request 14, the filter screen launched in onOptionsItemSelected,
        // reloads; the new filter is read from settings by loadInBackground.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 14) {
                new ChartLoadTask(this, new DataLoader(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.statistic_chart, menu);

        amountMenuItem = menu.findItem(R.id.menuAmount);
        hourMenuItem = menu.findItem(R.id.menuHour);
        // Only one of the two items shows at a time: the visible one names the mode that tapping
        // switches to.
        if (displayMode == 1) {
            hourMenuItem.setVisible(false);
        } else {
            amountMenuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Switching between money and minutes redraws from the rows already loaded without
        // querying again.
        if (id == R.id.menuAmount) {
            amountMenuItem.setVisible(false);
            hourMenuItem.setVisible(true);
            displayMode = 0;
            refreshChart();
        } else if (id == R.id.menuHour) {
            amountMenuItem.setVisible(true);
            hourMenuItem.setVisible(false);
            displayMode = 1;
            refreshChart();
        } else if (id == R.id.menuPrev) {
            // Stepping back one period needs new rows, so a fresh load runs with the lowered
            // offset.
            periodOffset--;
            new ChartLoadTask(this, new DataLoader(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            return true;
        } else if (id == R.id.menuNext) {
            periodOffset++;
            new ChartLoadTask(this, new DataLoader(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            return true;
        } else if (id == R.id.menuFilter) {
            // The filter screen gets an empty bundle; its result comes back to onActivityResult
            // under request code 14.
            Intent intent = new Intent();
            intent.setClass(this, FilterActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            startActivityForResult(intent, 14);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // itemPosition indexes the shortened periodValues, which stays aligned with the names
        // given to the spinner.
        String value = periodValues[itemPosition];
        int intValue = Integer.parseInt(value);
        // Re-selecting the current period neither saves nor reloads.
        if (period != intValue) {
            period = intValue;
            SharedPreferences.Editor editor = settings.preferences.edit();
            editor.putInt("prefStatisticPeriod", intValue);
            // commit writes synchronously, so onCreate finds the choice the next time the screen
            // opens.
            editor.commit();
            new ChartLoadTask(this, new DataLoader(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // 1 is the bar chart value that refreshChart checks for.
        final int chartTypeSelect = 1;
        if (v == barChartButton || v == lineChartButton) {
            if (v == barChartButton) {
                chartType = chartTypeSelect;
                lineChartButton.setSelected(false);
                barChartButton.setSelected(true);
            } else if (v == lineChartButton) {
                chartType = 2;
                lineChartButton.setSelected(true);
                barChartButton.setSelected(false);
            }
            // Changing chart type redraws from the loaded rows without a new query.
            refreshChart();
        }
    }

    /**
     * Loads the times of the selected period and filter, then shows the chart and the totals.
     */
    public class DataLoader implements Job {

        /**
         * Results are parked here by loadInBackground and copied to the activity only in onLoaded.
         */
        private String loadedStart, loadedEnd;
        private Filter loadedFilter;
        private List<Time> loadedTimes;

        @Override
        public void loadInBackground() {
            // Runs off the UI thread and only sets this loader's fields. onLoaded copies them to
            // the activity and touches the views.
            String[] period = PeriodHelper.getPeriodRange(StatisticChartActivity.this.period, periodOffset, StatisticChartActivity.this, null, null);
            // Index 0 is the range start and index 1 its end, as computed for the current period
            // and offset.
            loadedStart = period[0];
            loadedEnd = period[1];

            // The filter is read on every load, so a filter changed on the filter screen or
            // cleared below applies to the next query.
            loadedFilter = settings.getFilter();
            String whereGeneral = ReportUtils.buildTimeWhereClause(loadedFilter, loadedStart, loadedEnd);
            loadedTimes = timeQuery.loadTimes(whereGeneral, null);
        }

        @Override
        public void onLoaded() {
            startDate = loadedStart;
            endDate = loadedEnd;
            filter = loadedFilter;
            times = loadedTimes;

            // Called only after all four fields are assigned, since refreshChart reads times,
            // startDate and endDate.
            refreshChart();

            // Totals cover every loaded row, including rows with zero minutes that the chart
            // leaves out.
            double totalAmount = ZERO;
            int totalHour = ZERO;
            for (Time time : times) {
                int total = time.getWorking() + time.getOverTimeHour();
                double amount = time.getAmount() + time.getExpenseAmount() + time.getMileageAmount();
                totalHour = totalHour + total;
                totalAmount = totalAmount + amount;
            }
            String dateRange = PeriodHelper.formatRangeLabel(StatisticChartActivity.this, 1, startDate, endDate);
            periodView.setText(dateRange);

            String hourString = DurationFormatter.formatHour(resources, totalHour, timeFormat);
            hourView.setText(hourString);

            String moneyString = currencyFormat.format(totalAmount);
            amountView.setText(moneyString);

            // Collects a comma-joined list naming each kind of filter that is set: projects,
            // clients, expenses, tags or status.
            String name = "";
            if (!TextUtils.isEmpty(filter.getProjectNames())) {
                name = resources.getString(R.string.projectName);
            }
            if (!TextUtils.isEmpty(filter.getClientNames())) {
                name += ", " + resources.getString(R.string.projectClient);
            }
            if (!TextUtils.isEmpty(filter.getExpenseNames())) {
                name += ", " + resources.getString(R.string.lbExpense);
            }
            if (!TextUtils.isEmpty(filter.getTagIds())) {
                name += ", " + resources.getString(R.string.lbTag);
            }
            if (filter.isStatusNotAll()) {
                name += ", " + resources.getString(R.string.lbStatus);
            }

            // When any filter is set, the icon shows and tapping the filter row clears every
            // filter.
            if (!TextUtils.isEmpty(name)) {
                name = StringUtils.normalize(name);
                filterIcon.setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.layoutFilter)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The filter is cleared before the reload starts so loadInBackground reads
                        // the cleared settings.
                        settings.clearFilter();
                        new ChartLoadTask(StatisticChartActivity.this, new DataLoader(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                    }
                });
            } else {
                filterIcon.setVisibility(View.GONE);
                // With no filter set the label reads none and the icon is hidden.
                name = resources.getString(R.string.none);
            }

            // The filterWith resource is used as a format string with the collected names
            // inserted.
            name = String.format(resources.getString(R.string.filterWith), name);

            filterView.setText(name);

        }

    }
}
