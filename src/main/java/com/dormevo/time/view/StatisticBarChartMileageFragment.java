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
import com.google.android.gms.internal.measurement.zg;

import app.currency.CurrencyFormatter;

import app.export.AppSettings;
import helper.DecimalAxisFormatter;
import helper.MileageAmountChartBuilder;
import helper.MileageChartBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import l5.h_2;

import app.util.DurationFormatter;

import r0.t_2;

import screen.ChartActivity;
import screen.PermissionCallback;

import util.PeriodUtil;

/**
 * Bar chart of mileage per time slot. It shows distance when prefChartMileage is on (the default)
 * and the mileage amount otherwise.
 */
public class StatisticBarChartMileageFragment extends StatisticAbstractFragment {

    @Override
    public final void F(Bundle bundle) {
        super.F(bundle);
        X().u(new t_2() {

            @Override
            public final boolean a(MenuItem item) {
                // Only R.id.menuList is handled. It hands qx.H the current filter with mileage
                // required, plus the same period and dates. Other items return false.
                if (item.getItemId() == R.id.menuList) {
                    FilterList filterList = v00.g(filter);
                    filterList.setHasMileage(true);
                    qx.H(
                            host2,
                            host2.viewType,
                            x(R.string.btnMileageChart),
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
            public final void c(Menu menu, MenuInflater menuInflater) {
            }
        }, z());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_statistic_bar_chart_mileage;
    }

    @Override
    public final void loadChartData(List<Time> timeList) {

        // The return after finish() keeps the amount chart from being built as well.
        if (settings2.prefs.getBoolean("prefChartMileage", true)) {
            // chart of the distance driven
            ChartActivity<StatisticAbstractFragment> activity = host2;
            MileageChartBuilder chartHelper = new MileageChartBuilder(
                    activity,
                    periodType,
                    new PermissionCallback(this)
            );
            String start = startDate;
            String end = endDate;
            chartHelper.reset();
            // With no records, no axis values, sums or data set are made, but finish() still runs.
            if (!timeList.isEmpty()) {
                int type = chartHelper.periodType;
                chartHelper.xValues = zg.e(activity, type, start, end);
                chartHelper.valueMap = new HashMap<>();
                // sum the mileage of each time slot
                for (Time time : timeList) {
                    // Records are keyed by slot from date1 with the same type as xValues, so the
                    // sums line up with the axis keys read below.
                    long key = zg.f(type, activity, time.getDate1());
                    float value = (float) time.getMileage();
                    Float sum = (Float) chartHelper.valueMap.get(key);
                    if (sum == null) {
                        chartHelper.valueMap.put(key, value);
                        continue;
                    }
                    chartHelper.valueMap.put(key, sum + value);
                }
                ArrayList entries = new ArrayList<>();
                int count = 0;
                float total = 0.0F;
                float max = 0.0F;
                float min = 0.0F;
                // Slots are walked in xValues order, and i becomes the bar's x position, matching
                // the axis labels set by zg.d.
                for (int i = 0; i < chartHelper.xValues.size(); i++) {
                    Long key = (Long) chartHelper.xValues.get(i);
                    Float value = (Float) chartHelper.valueMap.get(key);
                    // Slots with no records or a zero sum get no bar. count includes only slots
                    // above zero, so the average is over active slots. Example: slots 10, 0, 20
                    // give total 30, count 2, average 15.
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
                            entries.add(new m5.c_2(i, values));
                        }
                    }
                }
                // total > 0 means at least one slot was above zero, so count is at least 1 and the
                // division below cannot be by zero.
                if (total > 0.0F) {
                    String[] labels = new String[1];
                    Resources res = chartHelper.res;
                    String label = res.getString(R.string.lbMileage);
                    String totalText = DurationFormatter.format(total, 2);
                    AppSettings settings = chartHelper.settings;
                    // Legend reads "<label> <total to 2 decimals> <unit>", for example total 30 in
                    // km gives "... 30.00 km".
                    labels[0] = label + " " + totalText + " " + settings.getMileageUnit();
                    int[] colors = {res.getColor(R.color.mileage)};
                    m5.b_2 dataSet = new m5.b_2("", entries);
                    dataSet.r0(colors);
                    dataSet.y = labels;
                    dataSet.j = false;
                    ArrayList dataSets = new ArrayList<>();
                    dataSets.add(dataSet);
                    m5.a_2 data = new m5.a_2(dataSets);
                    chartHelper.chart.setData(data);
                    zg.d(chartHelper.chart.getXAxis(), chartHelper.xValues, type);
                    zg.h(chartHelper.chart.getAxisLeft(), max, min, true);
                    chartHelper.chart.getAxisLeft().f = new DecimalAxisFormatter();
                    float average = total / count;
                    chartHelper.addAverageLine(String.format(res.getString(R.string.average),
                            DurationFormatter.format(average, 2) + " " + settings.getMileageUnit()), average);
                    h_2 marker = chartHelper.new Marker(activity);
                    marker.setChartView(chartHelper.chart);
                    chartHelper.chart.setMarker(marker);
                }
            }
            // Runs on every path, including an empty list or a zero total.
            chartHelper.finish();
            return;
        }
        // chart of the mileage amount
        ChartActivity<StatisticAbstractFragment> activity = host2;
        MileageAmountChartBuilder chartHelper = new MileageAmountChartBuilder(
                activity,
                periodType,
                new com.google.firebase.remoteconfig.c_2(this)
        );
        String start = startDate;
        String end = endDate;
        chartHelper.reset();
        if (!timeList.isEmpty()) {
            int type = chartHelper.periodType;
            chartHelper.xValues = zg.e(activity, type, start, end);
            chartHelper.valueMap = new HashMap<>();
            // sum the mileage amount of each time slot
            for (Time time : timeList) {
                long key = zg.f(type, activity, time.getDate1());
                // Same steps as the distance chart, but summing getMileageAmount.
                float value = (float) time.getMileageAmount();
                Float sum = (Float) chartHelper.valueMap.get(key);
                if (sum == null) {
                    chartHelper.valueMap.put(key, value);
                    continue;
                }
                chartHelper.valueMap.put(key, sum + value);
            }
            ArrayList entries = new ArrayList<>();
            float total = 0.0F;
            float max = 0.0F;
            float min = 0.0F;
            int count = 0;
            for (int i = 0; i < chartHelper.xValues.size(); i++) {
                Long key = (Long) chartHelper.xValues.get(i);
                Float value = (Float) chartHelper.valueMap.get(key);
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
                        entries.add(new m5.c_2(i, values));
                    }
                }
            }
            if (total > 0.0F) {
                String[] labels = new String[1];
                Resources res = chartHelper.res;
                String label = res.getString(R.string.lbMileage);
                CurrencyFormatter formatter = chartHelper.amountFormatter;
                // Here the total and the average are formatted as currency, with no unit.
                labels[0] = label + " " + formatter.format(total);
                int[] colors = {res.getColor(R.color.mileage)};
                m5.b_2 dataSet = new m5.b_2("", entries);
                dataSet.r0(colors);
                dataSet.y = labels;
                dataSet.j = false;
                ArrayList dataSets = new ArrayList<>();
                dataSets.add(dataSet);
                m5.a_2 data = new m5.a_2(dataSets);
                chartHelper.chart.setData(data);
                zg.d(chartHelper.chart.getXAxis(), chartHelper.xValues, type);
                zg.h(chartHelper.chart.getAxisLeft(), max, min, true);
                chartHelper.chart.getAxisLeft().f = new DecimalAxisFormatter();
                float average = total / count;
                chartHelper.addAverageLine(String.format(res.getString(R.string.average), formatter.format(average)), average);
                h_2 marker = chartHelper.new Marker(activity);
                marker.setChartView(chartHelper.chart);
                chartHelper.chart.setMarker(marker);
            }
        }
        chartHelper.finish();
    }

    /**
     * hourView shows total distance with its unit, and amountView shows the total amount,
     * whichever chart is selected.
     */
    @Override
    public final void updateSummary(List<Time> timeList) {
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
