/*
 * Shows the time records of one selectable period as a pie chart, with header totals of hours and
 * amount. onCreate reads the saved choices, loads the project and client lists once and starts a
 * ChartLoadCallback through ChartLoadTask. The callback fetches the period's records in
 * loadInBackground and publishes them in onLoaded. Changing the period, paging with the menu or a
 * successful result for request 14 each start a new load. The split and measure buttons only
 * redraw from the records already held, through updateChart.
 */
package com.dormevo.time;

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

import androidx.appcompat.app.ActionBar;

import app.dao.TimeCalculator;
import app.export.PieChartView;
import app.export.ReportUtils;
import app.export.SimplePieChart;
import app.export.WorkDescComparator;
import app.format.PeriodHelper;
import app.format.NumberFormatUtils;
import app.project.listeners.BaseTimeActivity;
import app.project.listeners.StatisticChartPieViewListener;
import app.project.listeners.StatisticChartPieViewResetListener;
import app.project.listeners.StatisticChartPieViewSwapListener;
import app.ui.adapter.SpinnerAdapter;

import app.util.ArrayUtils;

import com.dormevo.nonsync.bean.Tag;
import com.dormevo.time.bean.ChartPieData;
import com.dormevo.time.bean.Time;
import com.google.android.gms.ads.AdView;

import app.task.ChartLoadTask;
import app.task.Job;

import app.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.github.mikephil.charting.data.PieEntry;

/**
 * Shows the time records of one period as a pie chart, split by project, client or tag and
 * weighted by hours or by amount. The split and the measure are kept in adHelper under
 * "prefPieChartType" and "prefChartTime", so they survive a restart.
 */
public class StatisticChartPieActivity extends BaseTimeActivity
    implements ActionBar.OnNavigationListener, View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Parallel arrays from resources: a name at index i is shown in the spinner and the value at
     * the same index is parsed as the period code.
     */
    public String[] periodNames;
    public String[] periodValues;
    /**
     * Period code in use; it is compared with the parsed spinner value to decide whether a reload
     * is needed.
     */
    public int periodValue;
    /**
     * Hour format read once in onCreate and used for the header hour total.
     */
    public int timeFormat;
    /**
     * Records of the range on display; null until the first load has been published in onLoaded.
     */
    public List<Time> timeList;
    /**
     * Loaded once in onCreate and passed to the project split on every redraw.
     */
    public List<ChartPieData> projectData;
    public List<ChartPieData> clientData;
    public Button btnAmount;
    public Button btnHour;
    /**
     * Range currently shown, copied from the load that produced timeList.
     */
    public String startDate, endDate;
    /**
     * How many periods away from the current one, negative for the past; reset to 0 whenever the
     * period kind changes.
     */
    public int periodOffset = 0;
    public LinearLayout chartLayout;
    public TextView tvHour;
    public TextView tvAmount;
    public TextView tvPeriod;
    public TimeCalculator pieHelper;

    public LinearLayout layoutBreak;
    public LinearLayout layoutOTHour;
    public Button btnProject;
    public Button btnClient;
    public Button btnTag;

    /**
     * Reloads only when the picked period differs from the current one, so a callback for the same
     * selection does not start a second load.
     */
    @Override
    public final boolean onNavigationItemSelected(int itemPosition, long itemId) {
        int value = Integer.parseInt(periodValues[itemPosition]);
        if (periodValue != value) {
            periodValue = value;
            // A new period kind always starts from the current period rather than keeping the old
            // paging distance.
            periodOffset = 0;
            new ChartLoadTask(this, new ChartLoadCallback(), false)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        }
        return true;
    }

    /**
     * Async job for chart data load from database.
     */
    public final class ChartLoadCallback implements Job {

        /**
         * The period and offset are captured when the callback is created, so each callback
         * remembers which selection it was started for.
         */
        private final int loadPeriodValue = periodValue;
        private final int loadPeriodOffset = periodOffset;
        /**
         * Written by loadInBackground and read by onLoaded, which copies them into the activity
         * fields.
         */
        private String loadStartDate, loadEndDate;
        private List<Time> loadTimeList;

        @Override
        public final void onLoaded() {
            // Drops the result if the user has changed the period or paged since this load
            // started; only the load matching the current selection may update the screen.
            if (loadPeriodValue != periodValue || loadPeriodOffset != periodOffset) {
                return;
            }
            startDate = loadStartDate;
            endDate = loadEndDate;
            timeList = loadTimeList;
            // Redraws before the totals are summed; the chart and the header both read the
            // timeList just assigned.
            updateChart();
            double totalAmount = 0;
            int totalHour = 0;
            // Header totals count working plus overtime hours and the amount plus expense and
            // mileage amounts of every record, with no split.
            for (Time time : timeList) {
                int hour = time.getWorking();
                totalHour += hour + time.getOverTimeHour();
                double amount = time.getAmount();
                amount += time.getExpenseAmount();
                amount += time.getMileageAmount();
                totalAmount += amount;
            }
            StatisticChartPieActivity activity = StatisticChartPieActivity.this;
            tvPeriod.setText(PeriodHelper.formatRangeLabel(activity, 1,
                activity.startDate, activity.endDate));
            tvHour.setText(NumberFormatUtils.formatDuration(resources, totalHour, timeFormat));
            tvAmount.setText(settingsHelper.format(totalAmount));
            // The filter row is hidden each time a load is shown.
            View layoutFilter = findViewById(R.id.layoutFilter);
            layoutFilter.setVisibility(View.INVISIBLE);
        }

        @Override
        public final void loadInBackground() {

            // Element 0 of the range is the start date and element 1 is the end date, both passed
            // to the where clause.
            String[] dateRanges =
                PeriodHelper.getPeriodRange(loadPeriodValue, loadPeriodOffset,
                    StatisticChartPieActivity.this, null, null);
            loadStartDate = dateRanges[0];
            loadEndDate = dateRanges[1];
            String dateRangeWhere =
                ReportUtils.buildTimeWhereClause(null, loadStartDate, loadEndDate);
            // Records are fetched by date range only; no filter clause is passed.
            loadTimeList = pieHelper.loadTimes(dateRangeWhere, null);
        }
    }

    /**
     * Measure buttons always redraw, even when clicked while already selected; split buttons
     * redraw only when they were not selected, so a repeated click does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == btnHour || v == btnAmount) {
            if (v == btnAmount) {
                // false stores the amount measure and true the hour measure, which updateChart
                // reads back through isChartTime.
                adHelper.putBoolean("prefChartTime", false);
                btnHour.setSelected(false);
                btnAmount.setSelected(true);
            } else if (v == btnHour) {
                adHelper.putBoolean("prefChartTime", true);
                btnHour.setSelected(true);
                btnAmount.setSelected(false);
            }
            updateChart();

        } else if (v == btnProject) {
            if (!v.isSelected()) {
                btnProject.setSelected(true);
                btnClient.setSelected(false);
                btnTag.setSelected(false);
                // Split codes are 0 for project, 1 for client and 2 for tag, the same values
                // updateChart and onCreate test.
                adHelper.putInt(0, "prefPieChartType");
                updateChart();
            }
        } else if (v == btnClient) {
            if (!v.isSelected()) {
                btnProject.setSelected(false);
                btnClient.setSelected(true);
                btnTag.setSelected(false);
                adHelper.putInt(1, "prefPieChartType");
                updateChart();
            }
        } else if (v == btnTag) {
            if (!v.isSelected()) {
                btnProject.setSelected(false);
                btnClient.setSelected(false);
                btnTag.setSelected(true);
                adHelper.putInt(2, "prefPieChartType");
                updateChart();
            }
        }
    }

    /**
     * update chart.
     */
    public final void updateChart() {
        // Reads the saved split each time, so it must be stored before the call; a code other than
        // 0, 1 or 2 draws nothing.
        if (adHelper.getPieChartType() == 0) {
            StatisticChartPieViewListener statisticChartPieViewListener =
                new StatisticChartPieViewListener(this);
            PieChartView pieView = new PieChartView(this, statisticChartPieViewListener);
            // Project split uses the project list with the last flag true; the client split below
            // passes the client list with false.
            pieView.fillPieData(timeList, projectData, adHelper.isChartTime(), true);
        } else if (adHelper.getPieChartType() == 1) {
            StatisticChartPieViewSwapListener statisticChartPieViewSwapListener =
                new StatisticChartPieViewSwapListener(this);
            PieChartView pieView = new PieChartView(this, statisticChartPieViewSwapListener);
            pieView.fillPieData(timeList, clientData, adHelper.isChartTime(), false);
        } else if (adHelper.getPieChartType() == 2) {
            StatisticChartPieViewResetListener statisticChartPieViewSwapListener =
                new StatisticChartPieViewResetListener(this);
            SimplePieChart pieChart =
                new SimplePieChart(this, statisticChartPieViewSwapListener);
            Map<String, Tag> tagMap = FinanceApp.instance.getTags();
            boolean isTime = adHelper.isChartTime();
            pieChart.initChart();
            // With no records the chart is still initialised, invalidated and reported to the
            // listener, only left without entries.
            if (timeList != null && !timeList.isEmpty()) {
                Resources res = pieChart.resources;
                // sum hours and amounts per tag
                HashMap<String, ChartPieData> dataMap = new HashMap<>();
                double totalAmount = 0.0;
                int totalHour = 0;
                for (Time time : timeList) {
                    int working = time.getWorking();
                    // Hours and amount of a record are summed the same way as the header totals in
                    // onLoaded.
                    int hour = time.getOverTimeHour() + working;
                    double amount = time.getMileageAmount()
                        + (time.getExpenseAmount() + time.getAmount());
                    String tagIds = time.getTagIds();
                    // Records without tags add nothing. A record with several tags adds its full
                    // hours and amount to each tag and to the totals once per tag, so with two
                    // tags a 2 hour record adds 2 to each slice and 4 to totalHour.
                    if (!TextUtils.isEmpty(tagIds)) {
                        for (String tagId : tagIds.split(",")) {
                            ChartPieData data = dataMap.get(tagId);
                            // A tag id seen for the first time gets a new slice; later records add
                            // to the same slice.
                            if (data == null) {
                                Tag tag = tagMap.get(tagId);
                                if (tag != null) {
                                    data = new ChartPieData();
                                    String name = tag.getName();
                                    // Long names are cut to 16 characters: a 20 character name
                                    // keeps its first 13 characters and gains "...".
                                    if (name != null && name.length() > 16) {
                                        name = name.substring(0, 13) + "...";
                                    }
                                    data.setName(name);
                                    data.setColor(tag.getColor());
                                } else {
                                    data = new ChartPieData();
                                    data.setName(res.getString(R.string.unknown));
                                }
                            }
                            data.setWorkHour(data.getWorkHour() + hour);
                            data.setWorkAmount(data.getWorkAmount() + amount);
                            // The put is needed to store a new slice; for an existing one it
                            // writes back the same object.
                            dataMap.put(tagId, data);
                            totalHour += hour;
                            totalAmount += amount;
                        }
                    }
                }
                // Slices are ordered by WorkDescComparator, told whether hours or amounts are the
                // measure.
                ArrayList<ChartPieData> sortedList = new ArrayList<>(dataMap.values());
                Collections.sort(sortedList, new WorkDescComparator(isTime));
                ArrayList<PieEntry> entries = new ArrayList<>();
                ArrayList<Integer> colors = new ArrayList<>();
                for (ChartPieData data : sortedList) {
                    if (isTime) {
                        double workHour = data.getWorkHour();
                        String label = data.getName() + " "
                            + NumberFormatUtils.formatDuration(res, data.getWorkHour(), pieChart.hourFormat);
                        // Slice values are percentages of the tag total: with tags at 3 and 1
                        // hours, totalHour is 4 and the values are 75 and 25.
                        entries.add(new PieEntry(label, (float) (workHour * 100.0 / totalHour)));
                    } else {
                        // Amount slices use the same formula on amounts: 30 and 10 give 75 and 25
                        // percent.
                        float percent = (float) (data.getWorkAmount() * 100.0 / totalAmount);
                        String label = data.getName() + " "
                            + pieChart.settings.format(data.getWorkAmount());
                        entries.add(new PieEntry(label, percent));
                    }
                    int color = data.getColor();
                    // tags without a color get a random default one
                    if (color == 0) {
                        // The default color is picked at random on every redraw, so the same tag
                        // can change color between redraws.
                        int[] defaultColors = res.getIntArray(R.array.default_colors);
                        color = defaultColors[new Random().nextInt(defaultColors.length)];
                    }
                    colors.add(Integer.valueOf(color));
                }
                // Center text shows the tag total in the chosen measure and is set only when there
                // is at least one slice.
                if (!entries.isEmpty()) {
                    pieChart.showPieData(entries, colors);
                    if (isTime) {
                        pieChart.chart.setCenterText(
                            NumberFormatUtils.formatDuration(res, totalHour, pieChart.hourFormat));
                    } else {
                        pieChart.chart.setCenterText(pieChart.settings.format(totalAmount));
                    }
                    pieChart.chart.setCenterTextSize(15.0F);
                }
            }
            // Invalidate and the listener callback run even when no tag data was added.
            pieChart.chart.invalidate();
            pieChart.listener.onChartCreated(pieChart.chart);

        }


    }

    /**
     * Order matters here: the hour format and TimeCalculator are set up and the buttons found
     * before the first load starts, since onLoaded and updateChart use them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic_chart_pie);
        AdView ad = findViewById(R.id.adView);
        // Licensed or ad-free installs hide both the ad view and its container; other installs
        // first make sure a first-launch time is stored.
        if (FinanceApp.isLicensed() || FinanceApp.isAdFree()) {
            ad.setVisibility(View.GONE);
            View width = findViewById(R.id.layoutAdView);
            width.setVisibility(View.GONE);
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences("appInstall_prefs", 0);
            Long firstLaunch = sharedPreferences.getLong("date_firstlaunch", 0L);
            // A stored 0 means no first launch was recorded, so the current time is saved and
            // used.
            if (firstLaunch.longValue() == 0L) {
                firstLaunch = System.currentTimeMillis();
                PrefsHelper.saveLong(firstLaunch, sharedPreferences.edit(), "date_firstlaunch");
            }
            com.google.android.gms.internal.measurement.a_2.b(firstLaunch, ad);
        }
        timeFormat = adHelper.getNewHourFormat();
        pieHelper = new TimeCalculator(this);

        // init period spinner
        periodNames = resources.getStringArray(R.array.periodName);
        periodValues = resources.getStringArray(R.array.periodValue);
        // periodValue is set before the spinner selection below, so that selection matches the
        // current value and starts no load of its own.
        periodValue = adHelper.getDefaultPeriod();
        // the last period option is not offered for the pie chart
        periodNames = Arrays.copyOf(periodNames, periodNames.length - 1);
        periodValues = Arrays.copyOf(periodValues, periodValues.length - 1);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.setDisplayShowTitleEnabled(false);
        SpinnerAdapter fullAdapter = new SpinnerAdapter(this, periodNames, R.string.btnPieChart);
        actionBar.setListNavigationCallbacks(fullAdapter, this);
        // Selects the spinner row whose value text equals the saved default period.
        actionBar.setSelectedNavigationItem(ArrayUtils.indexOf(periodValue + "", periodValues));

        btnAmount = (Button) findViewById(R.id.btnAmount);
        btnAmount.setOnClickListener(this);
        btnHour = (Button) findViewById(R.id.btnHour);
        btnHour.setOnClickListener(this);

        // The measure buttons are then set again from the saved preference, so the saved value
        // decides.
        btnHour.setSelected(false);
        btnAmount.setSelected(true);

        chartLayout = (LinearLayout) findViewById(R.id.layoutChart);

        tvAmount = (TextView) findViewById(R.id.tvAmount);
        tvHour = (TextView) findViewById(R.id.tvHour);
        TextView tvFilter = (TextView) findViewById(R.id.tvFilter);
        tvPeriod = (TextView) findViewById(R.id.tvPeriod);
        ImageView ivFilter = (ImageView) findViewById(R.id.ivFilter);

        layoutOTHour = findViewById(R.id.layoutOTHour);
        layoutBreak = findViewById(R.id.layoutBreak);


        btnProject = (Button) findViewById(R.id.btnProject);
        btnClient = (Button) findViewById(R.id.btnClient);
        btnTag = (Button) findViewById(R.id.btnTag);
        btnProject.setOnClickListener(this);
        btnClient.setOnClickListener(this);
        btnTag.setOnClickListener(this);

        if (adHelper.isChartTime()) {
            btnHour.setSelected(true);
            btnAmount.setSelected(false);
        } else {
            btnHour.setSelected(false);
            btnAmount.setSelected(true);
        }

        // Only the button for the saved split is selected; the others keep their unselected state.
        if (adHelper.getPieChartType() == 0) {
            btnProject.setSelected(true);
        } else if (adHelper.getPieChartType() == 1) {
            btnClient.setSelected(true);
        } else if (adHelper.getPieChartType() == 2) {
            btnTag.setSelected(true);
        }

        // Break and overtime rows are always hidden on this screen.
        layoutBreak.setVisibility(View.GONE);
        layoutOTHour.setVisibility(View.GONE);

        // Project and client lists are loaded once here and stored in slots 0 and 1 of the
        // helper's list array; later loads do not refresh them.
        List[] chartLists = new ArrayList[3];
        pieHelper.pieDataLists = chartLists;
        chartLists[0] = pieHelper.loadPieData("PROJECT", "name");
        pieHelper.pieDataLists[1] = pieHelper.loadPieData("CLIENT", "client");
        projectData = pieHelper.pieDataLists[0];
        clientData = pieHelper.pieDataLists[1];


        // First load for the default period at offset 0.
        new ChartLoadTask(this, new ChartLoadCallback(), false)
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    /**
     * Adds the previous and next items used for paging through periods.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.next_prev, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuPrev:
                // Each step moves one period and starts a new load; a callback from an earlier
                // step is dropped when it finishes.
                periodOffset--;
                new ChartLoadTask(this, new ChartLoadCallback(), false)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                return true;
            case R.id.menuNext:
                periodOffset++;
                new ChartLoadTask(this, new ChartLoadCallback(), false)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only request 14 with an OK result reloads the current period; any other result
                // keeps the data on screen.
                case 14:
                    new ChartLoadTask(this, new ChartLoadCallback(), false)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                    break;
            }
        }
    }
}
