/*
 * Shows a bar chart of time records for one period, with a period spinner in the action bar,
 * previous and next menu items, a filter screen and toggles between hours and amounts. Changes to
 * period, offset or filter start a ChartLoadTask with a fresh ChartCallback. Its loadInBackground
 * computes the date range and loads the matching records. Its onLoaded stores them in startDate,
 * endDate and times, then calls updateChart and fills the header totals and filter label.
 * updateChart reads only those fields plus the button, chip and switch states, so toggles redraw
 * from the loaded times without a new query; times stays null until the first load completes.
 */
package com.dormevo.time;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.adapter.SpinnerAdapter;

import app.project.listeners.BaseTimeActivity;
import app.project.listeners.StatisticChartBarToggleListener;

import app.chart2.BarChartHelper;
import app.chart2.DateChartUtils;

import com.dormevo.time.bean.Filter;
import com.dormevo.time.bean.Time;
import com.google.android.gms.ads.AdView;
import com.google.android.material.chip.Chip;

import app.currency.CurrencyFormatter;

import app.dao.TimeCalculator;

import app.format.PeriodHelper;
import app.format.NumberFormatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.prefs.PrefsHelper;

import report.AmountAxisFormatter;
import app.export.AmountChartMarker;
import app.export.DecimalAxisFormatter;
import app.export.HourAxisFormatter;
import app.export.MileageChartMarker;
import app.export.Navigator;
import app.export.ReportUtils;
import app.export.TimeChartMarker;

import app.task.ChartLoadTask;
import app.task.Job;

import app.util.ArrayUtils;

/**
 * The activity is its own listener for the action bar spinner, the two mode buttons and the amount
 * and hour chips; the mileage switch gets a separate StatisticChartBarToggleListener.
 */
public class StatisticChartBarActivity extends BaseTimeActivity
        implements ActionBar.OnNavigationListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Numeric code of the selected period, parsed from periodValues; together with periodOffset it
     * decides the range loadInBackground asks PeriodHelper for, and it is passed to each chart
     * marker helper.
     */
    public int period;
    /**
     * Spinner labels and their matching codes as strings; both arrays are cut to the same length
     * in onCreate, so one spinner position indexes both.
     */
    public String[] periodNames;
    public String[] periodValues;
    /**
     * Number of periods away from the current one, where 0 is the current period and -1 the one
     * before; reset to 0 when another period is chosen.
     */
    public int periodOffset = 0;

    /**
     * Criteria applied to the query; replaced by the filter screen's result, or by a new Filter
     * when the filter row is tapped.
     */
    public Filter filter;
    /**
     * Range bounds of the last completed load as returned by PeriodHelper.getPeriodRange;
     * updateChart builds the chart's date list from them, and onLoaded labels the range with them.
     */
    public String startDate;
    public String endDate;

    /**
     * Hour format for the header duration text, read once in onCreate; the chart legends use each
     * marker helper's own hourFormat instead.
     */
    public int hoursPerDay;

    public TextView tvAmount, tvHour, tvFilter, tvPeriod;
    public ImageView ivFilter;
    public LinearLayout chartLayout, hourButtonLayout, amountButtonLayout;
    public Button btnHour, btnAmount;
    public Chip chipWorkHour, chipOverTime, chipWorkAmount, chipExpense, chipMileage;
    public SwitchCompat switchMileage;

    public TimeCalculator timeRepository;
    /**
     * Records of the last completed load; null until the first onLoaded runs, which is why onClick
     * and onCheckedChanged check it before calling updateChart, which dereferences it.
     */
    public List<Time> times;

    /**
     * Both layouts are hidden in onCreate and not shown anywhere else in this class.
     */
    public LinearLayout layoutOTHour;
    public LinearLayout layoutBreak;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic_bar_chart);
        setTitle(R.string.btnBarChart);

        // Load ads
        AdView mAdView = findViewById(R.id.adView);
        // Licensed or ad-free users get the ad view and its container removed from the layout.
        if (FinanceApp.isLicensed() || FinanceApp.isAdFree()) {
            mAdView.setVisibility(View.GONE);
            findViewById(R.id.layoutAdView).setVisibility(View.GONE);
        } else {
            SharedPreferences settings = getSharedPreferences("appInstall_prefs", MODE_PRIVATE);
            // 0 marks a missing first-launch time; in that case the current time is used and
            // handed to PrefsHelper.putDate under the same key.
            Long firstLaunch = settings.getLong("date_firstlaunch", 0);
            if (firstLaunch == 0) {
                firstLaunch = System.currentTimeMillis();
                SharedPreferences.Editor edit = settings.edit();
                PrefsHelper.putDate(firstLaunch, edit, "date_firstlaunch");
            }
            com.google.android.gms.internal.measurement.a_2.b(firstLaunch, mAdView);
        }

        hoursPerDay = adHelper.getNewHourFormat();
        timeRepository = new TimeCalculator(this);
        filter = new Filter();

        // get period names
        periodNames = resources.getStringArray(R.array.periodName);
        periodValues = resources.getStringArray(R.array.periodValue);
        // get selected period
        period = adHelper.getDefaultPeriod();

        // drop the last period option
        periodNames = Arrays.copyOf(periodNames, periodNames.length - 1);
        periodValues = Arrays.copyOf(periodValues, periodValues.length - 1);

        // set up the period spinner in the action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.setDisplayShowTitleEnabled(false);
        // The spinner is built from the shortened periodNames, so its positions line up with the
        // shortened periodValues used in onNavigationItemSelected.
        actionBar.setListNavigationCallbacks(new SpinnerAdapter(this, periodNames, R.string.btnBarChart), this);
        // The default period is looked up as a string because periodValues holds strings.
        actionBar.setSelectedNavigationItem(ArrayUtils.indexOf(period + "", periodValues));

        btnAmount = findViewById(R.id.btnAmount);
        btnAmount.setOnClickListener(this);
        btnHour = findViewById(R.id.btnHour);
        btnHour.setOnClickListener(this);
        btnHour.setSelected(false);
        btnAmount.setSelected(true);
        chartLayout = findViewById(R.id.layoutChart);
        hourButtonLayout = findViewById(R.id.layoutButtonHour);
        amountButtonLayout = findViewById(R.id.layoutButtonAmount);
        chipWorkHour = findViewById(R.id.chipWorkHour);
        chipOverTime = findViewById(R.id.chipOverTime);
        chipWorkAmount = findViewById(R.id.chipWorkAmount);
        chipExpense = findViewById(R.id.chipExpense);
        chipMileage = findViewById(R.id.chipMileage);
        switchMileage = findViewById(R.id.scMileage);
        chipWorkHour.setOnCheckedChangeListener(this);
        chipOverTime.setOnCheckedChangeListener(this);
        chipWorkAmount.setOnCheckedChangeListener(this);
        chipExpense.setOnCheckedChangeListener(this);
        chipMileage.setOnCheckedChangeListener(this);
        tvAmount = findViewById(R.id.tvAmount);
        tvHour = findViewById(R.id.tvHour);
        tvFilter = findViewById(R.id.tvFilter);
        tvPeriod = findViewById(R.id.tvPeriod);
        ivFilter = findViewById(R.id.ivFilter);
        layoutOTHour = findViewById(R.id.layoutOTHour);
        layoutBreak = findViewById(R.id.layoutBreak);

        // The saved prefChartTime choice overrides the defaults set above; onClick writes the same
        // preference, and updateChart reads it to pick the chart kind.
        if (adHelper.isChartTime()) {
            btnHour.setSelected(true);
            btnAmount.setSelected(false);
        } else {
            btnHour.setSelected(false);
            btnAmount.setSelected(true);
        }

        switchMileage.setText(adHelper.getMileageUnitName());
        // The switch starts disabled; onCheckedChanged enables it only for the amount chart when
        // mileage is the sole amount chip checked.
        switchMileage.setEnabled(false);
        switchMileage.setOnCheckedChangeListener(new StatisticChartBarToggleListener(this));
        layoutBreak.setVisibility(View.GONE);
        layoutOTHour.setVisibility(View.GONE);

        // Initial load; until its onLoaded runs, times is null and the toggle handlers change only
        // their own state.
        new ChartLoadTask(this, new ChartCallback(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.statistic_chart, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menuPrev) {
            // The offset counts periods back or forward from the current one. The range is
            // recomputed from period and offset in loadInBackground.
            periodOffset--;
            new ChartLoadTask(StatisticChartBarActivity.this, new ChartCallback(), false)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            return true;
        }
        if (itemId == R.id.menuNext) {
            // One period forward; the new offset takes effect because loadInBackground reads
            // periodOffset when it runs.
            periodOffset++;
            new ChartLoadTask(StatisticChartBarActivity.this, new ChartCallback(), false)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            return true;
        }
        if (itemId == R.id.menuFilter) {
            // The filter screen's result comes back through onActivityResult, which replaces
            // filter and reloads.
            Navigator.openFilter(this, filter, true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // The preference is written and the selection swapped before redrawing, because
        // updateChart and onLoaded read the preference, not the buttons.
        if ((view == btnAmount) || (view == btnHour)) {
            if (view == btnAmount) {
                adHelper.putBoolean("prefChartTime", false);
                btnHour.setSelected(false);
                btnAmount.setSelected(true);
            } else if (view == btnHour) {
                adHelper.putBoolean("prefChartTime", true);
                btnHour.setSelected(true);
                btnAmount.setSelected(false);
            }
            // Before the first load has assigned times, the mode change is picked up by onLoaded.
            if (times != null) {
                updateChart();
            }
        }
    }

    @Override
    public final boolean onNavigationItemSelected(int position, long itemId) {
        // Positions index the shortened periodValues; Integer.parseInt throws
        // NumberFormatException for an entry that is not a decimal integer.
        int newValue = Integer.parseInt(periodValues[position]);
        // Choosing the current period again keeps the offset and does not reload; a different
        // period restarts at the current one with offset 0.
        if (period != newValue) {
            period = newValue;
            periodOffset = 0;
            new ChartLoadTask(this, new ChartCallback(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        }
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only an OK result with request code 14 and non-null data replaces the filter; other
            // results leave filter and chart unchanged.
            if (requestCode == 14 && data != null) {
                Bundle extras = data.getExtras();
                Filter f = extras.getParcelable("filter");
                // The filter is replaced before the task starts, so loadInBackground builds its
                // where clause from the new filter.
                filter = f;
                new ChartLoadTask(StatisticChartBarActivity.this, new ChartCallback(), false)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            }
        }
    }

    /**
     * Rebuilds the chart from times, startDate and endDate without querying, and replaces the
     * chart in chartLayout. The saved hour mode picks the hours chart, otherwise a checked mileage
     * switch picks the distance chart, otherwise the amount chart is drawn. Each branch creates a
     * new marker helper whose listener swaps the finished chart into chartLayout. Requires times
     * to be non-null.
     */
    public final void updateChart() {
        if (adHelper.isChartTime()) {
            TimeChartMarker timeChartMarker =
                    new TimeChartMarker(this, period, new BarChartHelper.BarChartListener() {
                        @Override
                        public void onChartCreated(com.github.mikephil.charting.charts.BarChart barChart) {
                            // Clearing first keeps only one chart in the layout across repeated
                            // redraws.
                            chartLayout.removeAllViews();
                            chartLayout.addView(barChart);
                        }
                    });
            // Chip states are read once, so sums, labels and colors agree within one redraw.
            boolean showWork = chipWorkHour.isChecked();
            boolean showOverTime = chipOverTime.isChecked();
            timeChartMarker.initChart();
            // With no records the chart is initialised without data, but it is still invalidated
            // and placed in the layout below.
            if (!times.isEmpty()) {
                // dateKeys lists the chart dates between startDate and endDate; a date's index in
                // this list becomes its bar's x position.
                timeChartMarker.dateKeys = DateChartUtils.buildDateList(this, timeChartMarker.valueColor, startDate, endDate);
                timeChartMarker.workMinutes = new HashMap<>();
                timeChartMarker.overTimeMinutes = new HashMap<>();
                // sum work and overtime per chart date
                for (Time time : times) {
                    // A record whose key from getStartTime is not in dateKeys is summed here but
                    // never drawn, because bars are built only by walking dateKeys.
                    long dateKey = DateChartUtils.getStartTime(this, timeChartMarker.valueColor, time.getDate1());
                    // Unselected series are not summed, so their maps stay empty and read as 0
                    // below; with only overtime checked, a date holding 480 working and 60
                    // overtime minutes gets a bar of 60.
                    if (showWork) {
                        int working = time.getWorking();
                        Integer sum = timeChartMarker.workMinutes.get(dateKey);
                        if (sum == null) {
                            timeChartMarker.workMinutes.put(dateKey, working);
                        } else {
                            timeChartMarker.workMinutes.put(dateKey, sum + working);
                        }
                    }
                    if (showOverTime) {
                        int overTimeHour = time.getOverTimeHour();
                        Integer sum = timeChartMarker.overTimeMinutes.get(dateKey);
                        if (sum == null) {
                            timeChartMarker.overTimeMinutes.put(dateKey, overTimeHour);
                        } else {
                            timeChartMarker.overTimeMinutes.put(dateKey, sum + overTimeHour);
                        }
                    }
                }
                ArrayList entries = new ArrayList<>();
                // max starts at 480 and min at 0, and both are reset to the bar's sum only at
                // index 0; if the first date has no bar, bars of 120 and 300 leave max at 480 and
                // min at 0.
                int max = 480;
                int total = 0;
                int totalWork = 0;
                int totalOverTime = 0;
                int min = 0;
                int count = 0;
                for (int index = 0; index < timeChartMarker.dateKeys.size(); index++) {
                    long dateKey = timeChartMarker.dateKeys.get(index);
                    Integer work = timeChartMarker.workMinutes.get(dateKey);
                    Integer overTime = timeChartMarker.overTimeMinutes.get(dateKey);
                    if (work == null) {
                        work = 0;
                    }
                    if (overTime == null) {
                        overTime = 0;
                    }
                    int sum = work + overTime;
                    // Dates with no selected minutes get no entry, so count covers only dates that
                    // have a bar.
                    if (sum > 0) {
                        totalWork += work;
                        totalOverTime += overTime;
                        total += sum;
                        count++;
                        if (index == 0) {
                            max = sum;
                            min = sum;
                        } else {
                            if (sum > max) {
                                max = sum;
                            }
                            if (sum < min) {
                                min = sum;
                            }
                        }
                        // one stacked bar per date with the selected parts
                        ArrayList values = new ArrayList<>();
                        if (showWork) {
                            values.add(Float.valueOf((float) work));
                        }
                        if (showOverTime) {
                            values.add(Float.valueOf((float) overTime));
                        }
                        float[] stack = b7.a_2.a(values);
                        entries.add(new com.github.mikephil.charting.data.BarEntry(stack, index));
                    }
                }
                // If all selected sums are 0, for example with neither chip checked, no data is
                // set and the chart is shown empty.
                if (total > 0) {
                    ArrayList<String> labels = new ArrayList<>();
                    // Legend durations use the marker's hourFormat, not the hoursPerDay field used
                    // in the header.
                    int chartHoursPerDay = timeChartMarker.hourFormat;
                    Resources res = timeChartMarker.resources;
                    if (showWork) {
                        labels.add(res.getString(R.string.lbWork) + " "
                                + NumberFormatUtils.formatDuration(res, totalWork, chartHoursPerDay));
                    }
                    if (showOverTime) {
                        labels.add(res.getString(R.string.lbOverTime) + " "
                                + NumberFormatUtils.formatDuration(res, totalOverTime, chartHoursPerDay));
                    }
                    String[] labelArray = labels.toArray(new String[labels.size()]);
                    ArrayList colorList = new ArrayList<>();
                    if (showWork) {
                        colorList.add(Integer.valueOf(res.getColor(R.color.time)));
                    }
                    if (showOverTime) {
                        colorList.add(Integer.valueOf(res.getColor(R.color.overtime)));
                    }
                    int[] colors = b7.b_2.e(colorList);
                    com.github.mikephil.charting.data.BarDataSet dataSet;
                    // With one series its label names the data set; with two the data set name is
                    // left empty.
                    if (labelArray.length == 1) {
                        dataSet = new com.github.mikephil.charting.data.BarDataSet(entries, labelArray[0]);
                    } else {
                        dataSet = new com.github.mikephil.charting.data.BarDataSet(entries, "");
                    }
                    ArrayList<Integer> colorValues = new ArrayList<>();
                    for (int color : colors) {
                        colorValues.add(Integer.valueOf(color));
                    }
                    dataSet.a = colorValues;
                    dataSet.y = labelArray;
                    dataSet.j = false;
                    ArrayList dataSets = new ArrayList<>();
                    dataSets.add(dataSet);
                    com.github.mikephil.charting.data.BarData data = new com.github.mikephil.charting.data.BarData(dataSets);
                    timeChartMarker.chart.setData(data);
                    DateChartUtils.formatDateAxis(timeChartMarker.chart.getXAxis(), timeChartMarker.dateKeys,
                            timeChartMarker.valueColor);
                    DateChartUtils.setAxisRangeStep30(timeChartMarker.chart.getAxisLeft(), max, min, true);
                    timeChartMarker.chart.getAxisLeft().f = new HourAxisFormatter(res, chartHoursPerDay);
                    // The average line appears only when both series are shown; it uses integer
                    // division over dates with a bar, so bars of 120 and 245 give total 365, count
                    // 2 and average 182.
                    if (showWork && showOverTime) {
                        int average = total / count;
                        timeChartMarker.addLimitLine(String.format(res.getString(R.string.average),
                                NumberFormatUtils.formatDuration(res, average, chartHoursPerDay)), average);
                    }
                    com.github.mikephil.charting.components.MarkerView marker = timeChartMarker.new TimeMarkerView(this);
                    marker.setChartView(timeChartMarker.chart);
                    timeChartMarker.chart.setMarker(marker);
                }
            }
            timeChartMarker.chart.invalidate();
            // Calling the listener directly is what puts the chart into chartLayout, replacing the
            // previous one.
            timeChartMarker.listener.onChartCreated(timeChartMarker.chart);
        } else if (switchMileage.isChecked()) {
            MileageChartMarker mileageChart =
                    new MileageChartMarker(this, period, new BarChartHelper.BarChartListener() {
                        @Override
                        public void onChartCreated(com.github.mikephil.charting.charts.BarChart barChart) {
                            chartLayout.removeAllViews();
                            chartLayout.addView(barChart);
                        }
                    });
            mileageChart.initChart();
            if (!times.isEmpty()) {
                mileageChart.dateKeys = DateChartUtils.buildDateList(this, mileageChart.valueColor, startDate, endDate);
                mileageChart.mileageAmounts = new HashMap<>();
                // All records are summed here, without regard to chip states.
                for (Time time : times) {
                    long dateKey = DateChartUtils.getStartTime(this, mileageChart.valueColor, time.getDate1());
                    float mileage = (float) time.getMileage();
                    Float sum = mileageChart.mileageAmounts.get(dateKey);
                    if (sum == null) {
                        mileageChart.mileageAmounts.put(dateKey, mileage);
                    } else {
                        mileageChart.mileageAmounts.put(dateKey, sum + mileage);
                    }
                }
                ArrayList entries = new ArrayList<>();
                float total = 0.0F;
                float max = 0.0F;
                float min = 0.0F;
                for (int index = 0; index < mileageChart.dateKeys.size(); index++) {
                    long dateKey = mileageChart.dateKeys.get(index);
                    Float value = mileageChart.mileageAmounts.get(dateKey);
                    // total includes every summed value, but only positive values get a bar and
                    // move max and min, which start at 0 and are reset only at index 0.
                    if (value != null) {
                        total += value;
                        if (value > 0.0F) {
                            if (index == 0) {
                                max = value;
                                min = value;
                            } else {
                                if (value > max) {
                                    max = value;
                                }
                                if (value < min) {
                                    min = value;
                                }
                            }
                            // Each bar is a two-value stack whose second value is 0, drawn with
                            // the single mileage color.
                            float[] stack = {value, 0.0F};
                            entries.add(new com.github.mikephil.charting.data.BarEntry(stack, index));
                        }
                    }
                }
                if (total > 0.0F) {
                    String[] labels = new String[1];
                    Resources res = mileageChart.resources;
                    // The legend shows the distance total with two digits and the unit name from
                    // the marker's distanceFormatter.
                    labels[0] = res.getString(R.string.lbMileage) + " " + NumberFormatUtils.formatWithDigits(2, total)
                            + " " + mileageChart.distanceFormatter.getMileageUnitName();
                    int[] colors = {res.getColor(R.color.mileage)};
                    com.github.mikephil.charting.data.BarDataSet dataSet = new com.github.mikephil.charting.data.BarDataSet(entries, "");
                    ArrayList<Integer> colorValues = new ArrayList<>();
                    colorValues.add(Integer.valueOf(colors[0]));
                    dataSet.a = colorValues;
                    dataSet.y = labels;
                    dataSet.j = false;
                    ArrayList dataSets = new ArrayList<>();
                    dataSets.add(dataSet);
                    com.github.mikephil.charting.data.BarData data = new com.github.mikephil.charting.data.BarData(dataSets);
                    mileageChart.chart.setData(data);
                    DateChartUtils.formatDateAxis(mileageChart.chart.getXAxis(), mileageChart.dateKeys, mileageChart.valueColor);
                    DateChartUtils.setAxisRangeStep20(mileageChart.chart.getAxisLeft(), max, min, true);
                    mileageChart.chart.getAxisLeft().f = new DecimalAxisFormatter();
                    com.github.mikephil.charting.components.MarkerView marker = mileageChart.new MileageMarkerView(this);
                    marker.setChartView(mileageChart.chart);
                    mileageChart.chart.setMarker(marker);
                }
            }
            mileageChart.chart.invalidate();
            mileageChart.listener.onChartCreated(mileageChart.chart);
        } else {
            AmountChartMarker amountChartMarker =
                    new AmountChartMarker(this, period, new BarChartHelper.BarChartListener() {
                        @Override
                        public void onChartCreated(com.github.mikephil.charting.charts.BarChart barChart) {
                            chartLayout.removeAllViews();
                            chartLayout.addView(barChart);
                        }
                    });
            // Three chips select work, expense and mileage amounts; unselected ones leave their
            // maps empty and read as 0 below.
            boolean showWork = chipWorkAmount.isChecked();
            boolean showExpense = chipExpense.isChecked();
            boolean showMileage = chipMileage.isChecked();
            amountChartMarker.initChart();
            if (!times.isEmpty()) {
                amountChartMarker.dateKeys = DateChartUtils.buildDateList(this, amountChartMarker.valueColor, startDate, endDate);
                amountChartMarker.workAmounts = new HashMap<>();
                amountChartMarker.expenseAmounts = new HashMap<>();
                amountChartMarker.mileageAmounts = new HashMap<>();
                // sum the selected amounts per chart date
                for (Time time : times) {
                    // Records are bucketed as in the hours branch; one outside dateKeys is summed
                    // but never drawn.
                    long dateKey = DateChartUtils.getStartTime(this, amountChartMarker.valueColor, time.getDate1());
                    if (showWork) {
                        float amount = (float) time.getAmount();
                        Float sum = amountChartMarker.workAmounts.get(dateKey);
                        if (sum == null) {
                            amountChartMarker.workAmounts.put(dateKey, amount);
                        } else {
                            amountChartMarker.workAmounts.put(dateKey, sum + amount);
                        }
                    }
                    if (showExpense) {
                        float amount = (float) time.getExpenseAmount();
                        Float sum = amountChartMarker.expenseAmounts.get(dateKey);
                        if (sum == null) {
                            amountChartMarker.expenseAmounts.put(dateKey, amount);
                        } else {
                            amountChartMarker.expenseAmounts.put(dateKey, sum + amount);
                        }
                    }
                    if (showMileage) {
                        float amount = (float) time.getMileageAmount();
                        Float sum = amountChartMarker.mileageAmounts.get(dateKey);
                        if (sum == null) {
                            amountChartMarker.mileageAmounts.put(dateKey, amount);
                        } else {
                            amountChartMarker.mileageAmounts.put(dateKey, sum + amount);
                        }
                    }
                }
                ArrayList entries = new ArrayList<>();
                float min = 0.0F;
                int count = 0;
                float total = 0.0F;
                float totalWork = 0.0F;
                float totalExpense = 0.0F;
                float totalMileage = 0.0F;
                float max = 0.0F;
                for (int index = 0; index < amountChartMarker.dateKeys.size(); index++) {
                    long dateKey = amountChartMarker.dateKeys.get(index);
                    Float work = amountChartMarker.workAmounts.get(dateKey);
                    Float expense = amountChartMarker.expenseAmounts.get(dateKey);
                    Float mileage = amountChartMarker.mileageAmounts.get(dateKey);
                    if (work == null) {
                        work = 0.0F;
                    }
                    if (expense == null) {
                        expense = 0.0F;
                    }
                    if (mileage == null) {
                        mileage = 0.0F;
                    }
                    float sum = work + expense + mileage;
                    if (sum > 0.0F) {
                        totalWork += work;
                        totalExpense += expense;
                        totalMileage += mileage;
                        total += sum;
                        count++;
                        // min and max start at 0 and are set from the bar only at index 0; later
                        // bars only widen them.
                        if (index == 0) {
                            min = sum;
                            max = min;
                        } else {
                            if (sum > max) {
                                max = sum;
                            }
                            if (sum < min) {
                                min = sum;
                            }
                        }
                        // one stacked bar per date with the selected parts
                        ArrayList values = new ArrayList<>();
                        if (showWork) {
                            values.add(Float.valueOf(work));
                        }
                        if (showExpense) {
                            values.add(Float.valueOf(expense));
                        }
                        if (showMileage) {
                            values.add(Float.valueOf(mileage));
                        }
                        float[] stack = b7.a_2.a(values);
                        entries.add(new com.github.mikephil.charting.data.BarEntry(stack, index));
                    }
                }
                // If no selected amount is positive, no data is set and the chart is shown empty.
                if (total > 0.0F) {
                    ArrayList<String> labels = new ArrayList<>();
                    CurrencyFormatter currencyFormatter = amountChartMarker.amountFormatter;
                    Resources res = amountChartMarker.resources;
                    if (showWork) {
                        // Legend totals are formatted with the marker's amountFormatter.
                        labels.add(res.getString(R.string.lbWork) + " " + currencyFormatter.format(totalWork));
                    }
                    if (showExpense) {
                        labels.add(res.getString(R.string.lbExpense) + " " + currencyFormatter.format(totalExpense));
                    }
                    if (showMileage) {
                        labels.add(res.getString(R.string.lbMileage) + " " + currencyFormatter.format(totalMileage));
                    }
                    String[] labelArray = labels.toArray(new String[labels.size()]);
                    ArrayList colorList = new ArrayList<>();
                    if (showWork) {
                        colorList.add(Integer.valueOf(res.getColor(R.color.time)));
                    }
                    if (showExpense) {
                        colorList.add(Integer.valueOf(res.getColor(R.color.expense)));
                    }
                    if (showMileage) {
                        colorList.add(Integer.valueOf(res.getColor(R.color.mileage)));
                    }
                    int[] colors = b7.b_2.e(colorList);
                    com.github.mikephil.charting.data.BarDataSet dataSet;
                    if (labelArray.length == 1) {
                        dataSet = new com.github.mikephil.charting.data.BarDataSet(entries, labelArray[0]);
                    } else {
                        dataSet = new com.github.mikephil.charting.data.BarDataSet(entries, "");
                    }
                    ArrayList<Integer> colorValues = new ArrayList<>();
                    for (int color : colors) {
                        colorValues.add(Integer.valueOf(color));
                    }
                    dataSet.a = colorValues;
                    dataSet.y = labelArray;
                    dataSet.j = false;
                    ArrayList dataSets = new ArrayList<>();
                    dataSets.add(dataSet);
                    com.github.mikephil.charting.data.BarData data = new com.github.mikephil.charting.data.BarData(dataSets);
                    amountChartMarker.chart.setData(data);
                    DateChartUtils.formatDateAxis(amountChartMarker.chart.getXAxis(), amountChartMarker.dateKeys,
                            amountChartMarker.valueColor);
                    DateChartUtils.setAxisRangeStep20(amountChartMarker.chart.getAxisLeft(), max, min, true);
                    amountChartMarker.chart.getAxisLeft().f = new AmountAxisFormatter(this);
                    // The average line needs all three chips checked; it is a float average over
                    // dates with a bar, so bars of 100, 50 and 30 give 180 / 3 = 60.
                    if (showWork && showExpense && showMileage) {
                        float average = total / count;
                        amountChartMarker.addLimitLine(String.format(res.getString(R.string.average),
                                currencyFormatter.format(average)), average);
                    }
                    com.github.mikephil.charting.components.MarkerView marker = amountChartMarker.new AmountMarkerView(this);
                    marker.setChartView(amountChartMarker.chart);
                    amountChartMarker.chart.setMarker(marker);
                }
            }
            amountChartMarker.chart.invalidate();
            amountChartMarker.listener.onChartCreated(amountChartMarker.chart);
        }

        // Only the current mode's chip row can show, and only when records exist; the other mode's
        // row is hidden.
        if (adHelper.isChartTime()) {
            amountButtonLayout.setVisibility(View.GONE);
            if (times.isEmpty()) {
                hourButtonLayout.setVisibility(View.GONE);
            } else {
                hourButtonLayout.setVisibility(View.VISIBLE);
            }
        } else {
            hourButtonLayout.setVisibility(View.GONE);
            if (times.isEmpty()) {
                amountButtonLayout.setVisibility(View.GONE);
            } else {
                amountButtonLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Chip changes before the first load only change the chip; onLoaded then draws with the
        // chips as they are.
        if (times != null) {
            // The switch is reset on every chip change; it is re-enabled only under the condition
            // below, where it takes b, the changed chip's new state. Checking Mileage with the
            // others off gives b true, so the distance chart is drawn; unchecking Expense to leave
            // Mileage alone gives b false, so amounts are drawn.
            switchMileage.setEnabled(false);
            switchMileage.setChecked(false);
            // the mileage switch is only available when mileage is the only amount selected
            if (!adHelper.isChartTime() && !chipWorkAmount.isChecked() && !chipExpense
                    .isChecked()
                    && chipMileage.isChecked()) {
                switchMileage.setEnabled(true);
                switchMileage.setChecked(b);
            }
            // Redraws from the loaded times with the new chip and switch states.
            updateChart();
        }
    }

    /**
     * Job passed to ChartLoadTask; results stay in its own fields until onLoaded copies them to
     * the activity, and every load creates a new instance.
     */
    public final class ChartCallback implements Job {
        private String loadedStartDate;
        private String loadedEndDate;
        private List<Time> loadedTimes;

        /**
         * Loads the range and times for the current period, offset and filter. onLoaded
         * copies them into startDate, endDate and times, so this must complete before onLoaded
         * runs.
         */
        @Override
        public final void loadInBackground() {
            // The range comes from period and periodOffset as they are when this runs, not when
            // the task was created.
            String[] range =
                    PeriodHelper.getPeriodRange(period, periodOffset,
                            StatisticChartBarActivity.this, null, null);
            loadedStartDate = range[0];
            loadedEndDate = range[1];
            // The where clause combines the filter with the computed range before timeRepository
            // loads the records.
            String sqlQuery = ReportUtils.buildTimeWhereClause(filter, loadedStartDate, loadedEndDate);
            loadedTimes = timeRepository.loadTimes(sqlQuery, null);
        }

        @Override
        public final void onLoaded() {
            // These assignments must precede updateChart, which reads startDate, endDate and
            // times.
            startDate = loadedStartDate;
            endDate = loadedEndDate;
            times = loadedTimes;
            updateChart();

            // Header totals add every part of every record, whatever the chips show, so they can
            // differ from the chart legend; a record with 420 working and 60 overtime minutes adds
            // 480.
            int totalWorkTime = 0;
            double totalAmount = 0;
            for (Time t : times) {
                totalWorkTime = totalWorkTime + t.getWorking() + t.getOverTimeHour();
                double workAmount = t.getAmount();
                double totalExpenseAmount = t.getExpenseAmount();
                double totalMileageAmount = t.getMileageAmount();
                totalAmount += workAmount + totalExpenseAmount + totalMileageAmount;
            }

            // Labels the loaded range using the start and end dates computed in loadInBackground.
            tvPeriod.setText(PeriodHelper.formatRangeLabel(StatisticChartBarActivity.this,
                    1, startDate, endDate));
            tvHour.setText(NumberFormatUtils.formatDuration(resources, totalWorkTime, hoursPerDay));
            tvAmount.setText(settingsHelper.format(totalAmount));

            // build the filter view
            String filterBy = ReportUtils.describeFilterNames(filter, resources);
            // A non-empty description means the filter has criteria: the icon is shown, and
            // tapping the filter row clears it.
            if (!TextUtils.isEmpty(filterBy)) {
                ivFilter.setVisibility(View.VISIBLE);
                LinearLayout tvFilterLayout = findViewById(R.id.layoutFilter);
                // The listener is attached again on every load with criteria and is not removed in
                // the else branch, so a later tap still resets the filter and reloads.
                tvFilterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new Filter replaces the current one before the reload, so
                        // loadInBackground queries the range without criteria.
                        filter = new Filter();
                        new ChartLoadTask(StatisticChartBarActivity.this, new ChartCallback(),
                                false)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                    }
                });
            } else {
                filterBy = resources.getString(R.string.none);
                ivFilter.setVisibility(View.GONE);
            }
            // The filter text shows either the criteria description or the none string inside the
            // filterWith format.
            tvFilter.setText(String.format(resources.getString(R.string.filterWith), filterBy));
        }
    }
}
