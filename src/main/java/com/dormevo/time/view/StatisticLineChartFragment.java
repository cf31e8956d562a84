/*
 * Builds one statistics page's line chart from its records and fills the page's summary texts.
 * loadChartData picks the hour chart or the amount chart from the toolbar's chart-time setting and
 * prepares it. When there are records, it sums each record into the time slot that
 * DateChartUtils.getStartTime gives and turns the slot list into points indexed by slot position.
 * The lowest and highest plotted sums set the left axis range, and the listener then swaps the
 * finished chart into chartLayout. updateSummary adds up the same per-record sums over the whole
 * period.
 */
package com.dormevo.time.view;

import android.content.res.Resources;
import android.os.Bundle;

import com.dormevo.time.R;
import com.dormevo.time.bean.Time;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import app.callbacks.StatisticsBaseActivity;
import app.chart2.DateChartUtils;
import app.chart2.LineDataSetStyler;
import app.export.HourAxisFormatter;
import app.export.HourLineChart;
import app.export.MoneyLineChart;
import app.format.DecimalMath;
import app.util.DurationFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import report.AmountAxisFormatter;
import util.PeriodUtil;

/**
 * One page of the line chart screen: hours (work plus overtime) or amounts (work, expense and
 * mileage) per time slot of the page's period, as chosen by the prefChartTime preference.
 */
public class StatisticLineChartFragment extends StatisticAbstractFragment {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Passing this fragment as the owner ties the provider to its lifecycle, so the list menu
        // entry is removed when the page is destroyed.
        requireActivity().addMenuProvider(new StatisticListMenuProvider(this, R.string.btnLineChart), this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_statistic_line_chart;
    }

    @Override
    public final void loadChartData(List<Time> timeList) {
        StatisticsBaseActivity<StatisticAbstractFragment> activity = host2;
        LineDataSetStyler.LineChartListener listener = new LineDataSetStyler.LineChartListener() {
            @Override
            public void onChartCreated(LineChart chartView) {
                // Each new chart replaces the one shown before.
                chartLayout.removeAllViews();
                chartLayout.addView(chartView);
            }
        };
        // The hour chart is built when isChartTime() is true; the return at the end of this branch
        // keeps the amount chart below from also being built.
        if (activity.toolbarHelper.isChartTime()) {
            HourLineChart lineChart = new HourLineChart(activity, periodType, listener);
            lineChart.prepareChart();
            // With no records the chart is still attached, only without data.
            if (!timeList.isEmpty()) {
                int type = lineChart.chartType;
                // buildDateList gives one start-time key per slot between startDate and endDate
                // for the chart type; a record whose getStartTime key is not in this list is
                // summed but never plotted.
                lineChart.entries = DateChartUtils.buildDateList(activity, type, startDate, endDate);
                lineChart.valueByDate = new HashMap<>();
                // sum the work and overtime minutes of each time slot
                for (Time time : timeList) {
                    long key = DateChartUtils.getStartTime(activity, type, time.getDate1());
                    int minutes = time.getWorking() + time.getOverTimeHour();
                    Integer sum = (Integer) lineChart.valueByDate.get(key);
                    // Example: records of 300 and 60 minutes in the same slot store 300, then 360.
                    lineChart.valueByDate.put(key, sum == null ? minutes : sum + minutes);
                }
                ArrayList<Entry> entries = new ArrayList<>();
                // These starting bounds only last if no slot has a value; otherwise the first
                // plotted value replaces both.
                int max = 480;
                int min = 0;
                // The x value is the slot's index; slots with no records get no point.
                for (int i = 0; i < lineChart.entries.size(); i++) {
                    Long key = (Long) lineChart.entries.get(i);
                    Integer value = (Integer) lineChart.valueByDate.get(key);
                    if (value != null) {
                        if (entries.isEmpty()) {
                            max = value;
                            min = value;
                        } else {
                            max = Math.max(max, value);
                            min = Math.min(min, value);
                        }
                        // A slot at index 3 holding 360 minutes becomes Entry(3, 360), so the x
                        // axis counts slots, not dates.
                        entries.add(new Entry(i, value));
                    }
                }
                Resources res = lineChart.resources;
                LineDataSet series = buildSeries(entries, res.getColor(R.color.time));
                ArrayList dataSets = new ArrayList<>();
                dataSets.add(series);
                lineChart.chart.setData(new LineData(dataSets));
                DateChartUtils.formatDateAxis(lineChart.chart.getXAxis(), lineChart.entries, type);
                // The left axis range follows the lowest and highest slot sums; hours use the
                // step-30 variant and amounts the step-20 one below.
                DateChartUtils.setAxisRangeStep30(lineChart.chart.getAxisLeft(), max, min, false);
                lineChart.chart.getAxisLeft().f = new HourAxisFormatter(res, lineChart.hourFormat);
                // HourMarkerView is an inner class of HourLineChart, hence the lineChart.new form
                // that binds it to this chart.
                MarkerView marker = lineChart.new HourMarkerView(activity);
                marker.setChartView(lineChart.chart);
                lineChart.chart.setMarker(marker);
            }
            // Both branches redraw and then hand the chart to the listener, so chartLayout always
            // gets a chart, even an empty one.
            lineChart.chart.invalidate();
            lineChart.listener.onChartCreated(lineChart.chart);
            return;
        }
        MoneyLineChart lineChart = new MoneyLineChart(activity, periodType, listener);
        lineChart.prepareChart();
        if (!timeList.isEmpty()) {
            int type = lineChart.chartType;
            lineChart.entries = DateChartUtils.buildDateList(activity, type, startDate, endDate);
            lineChart.valueByDate = new HashMap<>();
            // sum the work, expense and mileage amounts of each time slot
            for (Time time : timeList) {
                long key = DateChartUtils.getStartTime(activity, type, time.getDate1());
                // Each record adds its work, expense and mileage amounts together, the same sum
                // that updateSummary totals.
                double amount = time.getAmount() + time.getExpenseAmount() + time.getMileageAmount();
                Double sum = (Double) lineChart.valueByDate.get(key);
                lineChart.valueByDate.put(key, sum == null ? amount : sum + amount);
            }
            ArrayList<Entry> entries = new ArrayList<>();
            double max = 0.0;
            double min = 0.0;
            for (int i = 0; i < lineChart.entries.size(); i++) {
                Long key = (Long) lineChart.entries.get(i);
                Double value = (Double) lineChart.valueByDate.get(key);
                if (value != null) {
                    if (i == 0) {
                        max = value;
                        min = value;
                    } else {
                        max = Math.max(max, value);
                        min = Math.min(min, value);
                    }
                    // Only the plotted y value is rounded with DecimalMath; the sums in
                    // valueByDate and the axis bounds keep the unrounded doubles.
                    entries.add(new Entry(i, (float) DecimalMath.round(value)));
                }
            }
            Resources res = lineChart.resources;
            LineDataSet series = buildSeries(entries, res.getColor(R.color.time));
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(series);
            lineChart.chart.setData(new LineData(dataSets));
            DateChartUtils.formatDateAxis(lineChart.chart.getXAxis(), lineChart.entries, type);
            // The double bounds are cast to float for the axis helper.
            DateChartUtils.setAxisRangeStep20(lineChart.chart.getAxisLeft(), (float) max, (float) min, false);
            lineChart.chart.getAxisLeft().f = new AmountAxisFormatter(activity);
            // MoneyMarkerView is an inner class of MoneyLineChart, so it is created through this
            // chart instance.
            MarkerView marker = lineChart.new MoneyMarkerView(activity);
            marker.setChartView(lineChart.chart);
            lineChart.chart.setMarker(marker);
        }
        lineChart.chart.invalidate();
        lineChart.listener.onChartCreated(lineChart.chart);
    }

    /** One styled line in color, with points of the same color. */
    private static LineDataSet buildSeries(ArrayList<Entry> entries, int color) {
        // The series gets an empty label.
        LineDataSet series = new LineDataSet(entries, "");
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(color);
        // The line's colour list holds just the one colour.
        series.a = colors;
        LineDataSetStyler.styleDataSet(series);
        ArrayList<Integer> circleColors = new ArrayList<>();
        circleColors.add(color);
        // The circle colours are assigned after styleDataSet has run, so the points take the given
        // colour whatever the styler set.
        series.circleColors = circleColors;
        return series;
    }

    /**
     * hourView shows work plus overtime, amountView the work, expense and mileage amounts, whichever
     * chart is shown.
     */
    @Override
    public final void updateSummary(List<Time> timeList) {
        // These are totals over every record of the page, not per slot, built from the same sums
        // as the chart: minutes of work plus overtime, and work plus expense plus mileage amounts.
        int minutes = 0;
        double amount = 0;
        for (Time t : timeList) {
            minutes += t.getWorking() + t.getOverTimeHour();
            amount += t.getAmount() + t.getExpenseAmount() + t.getMileageAmount();
        }
        periodView.setText(PeriodUtil.getPeriodText(host2, periodType, startDate, endDate));
        // Minutes are formatted with the number of hour digits configured for reports.
        hourView.setText(DurationFormatter.format(resources3, minutes, reportHelper.getHourDigits()));
        amountView.setText(amountFormatter.format(amount));
    }
}
