/*
 * Mileage page of the statistics screens: it draws one bar per time slot of the page's range and
 * shows the period, the total distance and the total mileage amount. The stored prefChartMileage
 * flag decides whether the bars show distance or mileage amount. Both paths sum the records per
 * slot, turn the slots into bar entries, set the axis, average line and marker, and pass the chart
 * to ChartViewCallback. A menu provider added in onActivityCreated handles the list menu item by
 * passing the filter, flagged for mileage, along with the period and the range.
 */
package com.dormevo.time.view;

import ads_mobile_sdk.qx;
import ads_mobile_sdk.v00;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.dormevo.time.R;
import com.dormevo.time.bean.FilterList;
import com.dormevo.time.bean.Time;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import app.currency.CurrencyFormatter;

import app.export.AppSettings;
import app.export.DecimalAxisFormatter;
import app.export.AmountChartMarker;
import app.export.MileageChartMarker;
import app.chart2.DateChartUtils;
import app.ui.ChartViewCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.DurationFormatter;

import androidx.core.view.MenuProvider;

import app.callbacks.StatisticsBaseActivity;

import util.PeriodUtil;

public class StatisticBarChartMileageFragment extends StatisticAbstractFragment {

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The provider is registered with this fragment as its lifecycle owner, so it is removed
        // when the fragment's lifecycle is destroyed. onCreateMenu adds nothing; only selections
        // of menuList are handled.
        requireActivity().addMenuProvider(new MenuProvider() {

            @Override
            public final boolean onMenuItemSelected(MenuItem item) {
                if (item.getItemId() == R.id.menuList) {
                    // The page filter is converted and flagged with setHasMileage(true), then sent
                    // with the chart title, period type and date range. Returning true marks the
                    // item as consumed; false leaves it for other handlers.
                    FilterList filterList = v00.g(filter);
                    filterList.setHasMileage(true);
                    qx.H(
                            host2,
                            host2.pickerLauncher,
                            getString(R.string.btnMileageChart),
                            filterList,
                            periodType,
                            startDate,
                            endDate, 0
                    );
                    return true;
                }
                return false;
            }

            @Override
            public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
            }
        }, this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_statistic_bar_chart_mileage;
    }

    @Override
    public final void loadChartData(List<Time> timeList) {

        // The return after the chart is handed on keeps the amount chart from being built as well.
        if (settings2.prefs.getBoolean("prefChartMileage", true)) {
            // chart of the distance driven
            StatisticsBaseActivity<StatisticAbstractFragment> activity = host2;
            MileageChartMarker chartHelper = new MileageChartMarker(
                    activity,
                    periodType,
                    new ChartViewCallback(this)
            );
            String start = startDate;
            String end = endDate;
            chartHelper.initChart();
            // With no records, no axis values, sums or data set are made, but the chart is still handed on.
            if (!timeList.isEmpty()) {
                int type = periodType;
                chartHelper.dateKeys = DateChartUtils.buildDateList(activity, type, start, end);
                chartHelper.mileageAmounts = new HashMap<>();
                // sum the mileage of each time slot
                for (Time time : timeList) {
                    // Records are keyed by slot from date1 with the same type as dateKeys, so the
                    // sums line up with the axis keys read below.
                    long key = DateChartUtils.getStartTime(activity, type, time.getDate1());
                    float value = (float) time.getMileage();
                    // The first record in a slot stores its value and later ones add to it.
                    // Example: 12.5 and 7.5 in one slot give 20.0.
                    Float sum = (Float) chartHelper.mileageAmounts.get(key);
                    if (sum == null) {
                        chartHelper.mileageAmounts.put(key, value);
                        continue;
                    }
                    chartHelper.mileageAmounts.put(key, sum + value);
                }
                ArrayList entries = new ArrayList<>();
                // count, max and min cover only slots with a positive sum. A zero or negative slot
                // still changes total but gets no bar.
                int count = 0;
                float total = 0.0F;
                float max = 0.0F;
                float min = 0.0F;
                // Slots are walked in dateKeys order, and i becomes the bar's x position, matching
                // the axis labels set by formatDateAxis.
                for (int i = 0; i < chartHelper.dateKeys.size(); i++) {
                    Long key = (Long) chartHelper.dateKeys.get(i);
                    Float value = (Float) chartHelper.mileageAmounts.get(key);
                    if (value != null) {
                        total += value;
                        if (value > 0.0F) {
                            count++;
                            // The first positive slot seeds both max and min, so min is the
                            // smallest positive slot rather than 0. Example: slot sums 0, 20, 5,
                            // 30 give count 3, max 30, min 5 and total 55.
                            if (count == 1) {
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
                            // Each bar is a stacked entry whose second part is 0, placed at x = i.
                            float[] values = {value, 0.0F};
                            entries.add(new BarEntry(values, i));
                        }
                    }
                }
                // A positive total means at least one slot was positive, so count is at least 1
                // and the average below never divides by zero. Otherwise the chart gets no data.
                if (total > 0.0F) {
                    String[] labels = new String[1];
                    Resources res = chartHelper.resources;
                    String label = res.getString(R.string.lbMileage);
                    String totalText = DurationFormatter.format(total, 2);
                    AppSettings settings = settings2;
                    // The legend joins the label, the total formatted by DurationFormatter and the
                    // mileage unit.
                    labels[0] = label + " " + totalText + " " + settings.getMileageUnit();
                    int[] colors = {res.getColor(R.color.mileage)};
                    BarDataSet dataSet = new BarDataSet(entries, "");
                    dataSet.a.add(colors[0]);
                    dataSet.y = labels;
                    dataSet.j = false;
                    ArrayList dataSets = new ArrayList<>();
                    dataSets.add(dataSet);
                    BarData data = new BarData(dataSets);
                    chartHelper.chart.setData(data);
                    DateChartUtils.formatDateAxis(chartHelper.chart.getXAxis(), chartHelper.dateKeys, type);
                    // The left axis range is built from the positive max and min found above.
                    DateChartUtils.setAxisRangeStep20(chartHelper.chart.getAxisLeft(), max, min, true);
                    chartHelper.chart.getAxisLeft().f = new DecimalAxisFormatter();
                    // Continuing the example, 55 / 3 puts the average line at about 18.33.
                    float average = total / count;
                    chartHelper.addLimitLine(String.format(res.getString(R.string.average),
                            DurationFormatter.format(average, 2) + " " + settings.getMileageUnit()), average);
                    MarkerView marker = chartHelper.new MileageMarkerView(activity);
                    marker.setChartView(chartHelper.chart);
                    chartHelper.chart.setMarker(marker);
                }
            }
            // invalidate and onChartCreated run even when timeList is empty or nothing was
            // positive, so the callback gets a chart in every case.
            chartHelper.chart.invalidate();
            chartHelper.listener.onChartCreated(chartHelper.chart);
            return;
        }
        // chart of the mileage amount
        StatisticsBaseActivity<StatisticAbstractFragment> activity = host2;
        AmountChartMarker chartHelper = new AmountChartMarker(
                activity,
                periodType,
                new ChartViewCallback(this)
        );
        String start = startDate;
        String end = endDate;
        chartHelper.initChart();
        if (!timeList.isEmpty()) {
            int type = periodType;
            chartHelper.dateKeys = DateChartUtils.buildDateList(activity, type, start, end);
            chartHelper.mileageAmounts = new HashMap<>();
            // Only mileage amounts are charted here, so the marker's work and expense rows stay empty.
            chartHelper.workAmounts = new HashMap<>();
            chartHelper.expenseAmounts = new HashMap<>();
            // sum the mileage amount of each time slot
            for (Time time : timeList) {
                long key = DateChartUtils.getStartTime(activity, type, time.getDate1());
                // Same per-slot sums as the distance path, but taken from getMileageAmount.
                float value = (float) time.getMileageAmount();
                Float sum = (Float) chartHelper.mileageAmounts.get(key);
                if (sum == null) {
                    chartHelper.mileageAmounts.put(key, value);
                    continue;
                }
                chartHelper.mileageAmounts.put(key, sum + value);
            }
            ArrayList entries = new ArrayList<>();
            float total = 0.0F;
            float max = 0.0F;
            float min = 0.0F;
            int count = 0;
            for (int i = 0; i < chartHelper.dateKeys.size(); i++) {
                Long key = (Long) chartHelper.dateKeys.get(i);
                Float value = (Float) chartHelper.mileageAmounts.get(key);
                if (value != null) {
                    total += value;
                    if (value > 0.0F) {
                        count++;
                        if (i == 0) {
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
                        float[] values = {value, 0.0F};
                        entries.add(new BarEntry(values, i));
                    }
                }
            }
            if (total > 0.0F) {
                String[] labels = new String[1];
                Resources res = chartHelper.resources;
                String label = res.getString(R.string.lbMileage);
                CurrencyFormatter formatter = chartHelper.amountFormatter;
                // Here the legend and the average line use the currency formatter instead of a
                // distance unit.
                labels[0] = label + " " + formatter.format(total);
                int[] colors = {res.getColor(R.color.mileage)};
                BarDataSet dataSet = new BarDataSet(entries, "");
                dataSet.a.add(colors[0]);
                dataSet.y = labels;
                dataSet.j = false;
                ArrayList dataSets = new ArrayList<>();
                dataSets.add(dataSet);
                BarData data = new BarData(dataSets);
                chartHelper.chart.setData(data);
                DateChartUtils.formatDateAxis(chartHelper.chart.getXAxis(), chartHelper.dateKeys, type);
                DateChartUtils.setAxisRangeStep20(chartHelper.chart.getAxisLeft(), max, min, true);
                chartHelper.chart.getAxisLeft().f = new DecimalAxisFormatter();
                float average = total / count;
                chartHelper.addLimitLine(String.format(res.getString(R.string.average), formatter.format(average)), average);
                MarkerView marker = chartHelper.new AmountMarkerView(activity);
                marker.setChartView(chartHelper.chart);
                chartHelper.chart.setMarker(marker);
            }
        }
        // As in the distance path, the chart is passed on whether or not any data was set.
        chartHelper.chart.invalidate();
            chartHelper.listener.onChartCreated(chartHelper.chart);
    }

    @Override
    public final void updateSummary(List<Time> timeList) {
        // hourSum collects mileage, not hours. hourView shows it with the mileage unit, and
        // amountView shows the summed mileage amount as currency. An empty list shows both as
        // formatted zeros.
        double hourSum = 0;
        double amountSum = 0;

        for (Time c : timeList) {
            hourSum += c.getMileage();
            amountSum += c.getMileageAmount();
        }
        periodView.setText(PeriodUtil.getPeriodText(host2, periodType, startDate, endDate));
        hourView.setText(DurationFormatter.format(hourSum, 2) + " " + settings2.getMileageUnit());
        amountView.setText(amountFormatter.format(amountSum));
    }
}
