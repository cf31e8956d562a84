/*
 * Draws one chart page from a list of Time records: onCreate reads the chip flags from the
 * arguments, loadChartData picks minutes or amounts by the toolbar mode, and updateSummary fills
 * the period, hour and amount texts. Both chart paths build a helper, key each record by the start
 * of the slot its date falls in, sum the selected parts per key in HashMaps, turn each slot with a
 * positive sum into one stacked BarEntry at the slot's index, then add labels, colors, axes, an
 * average line and a marker before the listener swaps the chart into chartLayout. The flags,
 * periodType, startDate, endDate and host2 are shared by all of these methods.
 */
package com.dormevo.time.view;

import android.content.res.Resources;
import android.os.Bundle;

import com.dormevo.time.R;
import com.dormevo.time.bean.Time;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import app.callbacks.StatisticsBaseActivity;
import app.chart2.BarChartHelper;
import app.chart2.DateChartUtils;
import app.currency.CurrencyFormatter;
import app.export.AmountChartMarker;
import app.export.HourAxisFormatter;
import app.export.TimeChartMarker;
import app.util.DurationFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import report.AmountAxisFormatter;
import util.PeriodUtil;

/**
 * One page of the bar chart screen: per time slot of the page's period, a stacked bar of the parts
 * whose chips were on when the page was made. In time mode (prefChartTime) the parts are work,
 * overtime and break minutes; otherwise work, overtime, expense and mileage amounts.
 */
public class StatisticBarChartTimeFragment extends StatisticAbstractFragment {

    /**
     * One flag per stack part: the first three are used in time mode and the last four in amount
     * mode; updateSummary reads all of them except isBreak.
     */
    public boolean isWorkHour;
    public boolean isOverTime;
    public boolean isBreak;
    public boolean isWorkAmount;
    public boolean isOverTimeAmount;
    public boolean isExpense;
    public boolean isMileage;

    @Override
    public final void onCreate(Bundle bundle) {
        // Without arguments every flag stays false, so neither chart gets any part.
        Bundle args = getArguments();
        // The chip states are read before the first load, which super.onCreate may start.
        if (args != null) {
            // Keys left out default to on, except isBreak, which defaults to off.
            isWorkHour = args.getBoolean("isWorkHour", true);
            isOverTime = args.getBoolean("isOVerTime", true);
            isBreak = args.getBoolean("isBreak", false);
            isWorkAmount = args.getBoolean("isWorkAmount", true);
            isOverTimeAmount = args.getBoolean("isOverTimeAmount", true);
            isExpense = args.getBoolean("isExpense", true);
            isMileage = args.getBoolean("isMileage", true);
        }
        super.onCreate(bundle);
        // Registers the page's menu with this fragment as lifecycle owner, so the menu entries go
        // away with the page.
        requireActivity().addMenuProvider(new StatisticListMenuProvider(this, R.string.btnBarChart), this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_statistic_bar_chart_time;
    }

    @Override
    public final void loadChartData(List<Time> timeList) {
        // The listener gets the finished chart from both paths, including an empty one.
        BarChartHelper.BarChartListener listener = new BarChartHelper.BarChartListener() {
            @Override
            public void onChartCreated(BarChart chartView) {
                // Each new chart replaces the one shown before.
                chartLayout.removeAllViews();
                chartLayout.addView(chartView);
            }
        };
        // The mode is read at every load, so the same page can draw either chart.
        if (host2.toolbarHelper.isChartTime()) {
            loadTimeChart(timeList, listener);
        } else {
            loadAmountChart(timeList, listener);
        }
    }

    /** Stacked minutes of work, overtime and breaks per slot. */
    private void loadTimeChart(List<Time> timeList, BarChartHelper.BarChartListener listener) {
        StatisticsBaseActivity<StatisticAbstractFragment> activity = host2;
        // A new helper and chart are made for each load; the previous chart is dropped when the
        // listener swaps views.
        TimeChartMarker chartHelper = new TimeChartMarker(activity, periodType, listener);
        chartHelper.initChart();
        // With no records the chart is still attached, only without data.
        if (!timeList.isEmpty()) {
            int type = periodType;
            // Built from periodType, startDate and endDate; the order of dateKeys fixes the x
            // positions of the bars.
            chartHelper.dateKeys = DateChartUtils.buildDateList(activity, type, startDate, endDate);
            chartHelper.workMinutes = new HashMap<>();
            chartHelper.overTimeMinutes = new HashMap<>();
            // Break minutes are only needed here, so they live in a local map, while the work and
            // overtime maps are stored on the helper.
            HashMap<Long, Integer> breakMinutes = new HashMap<>();
            // sum the selected minutes of each time slot
            for (Time time : timeList) {
                // A record's sum is found below only when this key equals an entry of dateKeys;
                // records under any other key are summed but never drawn.
                long key = DateChartUtils.getStartTime(activity, type, time.getDate1());
                // A map is filled only for chips that are on, so the parts that are off read as 0
                // below.
                if (isWorkHour) {
                    addTo(chartHelper.workMinutes, key, time.getWorking());
                }
                if (isOverTime) {
                    addTo(chartHelper.overTimeMinutes, key, time.getOverTimeHour());
                }
                if (isBreak) {
                    addTo(breakMinutes, key, time.getBreaks());
                }
            }
            ArrayList<BarEntry> entries = new ArrayList<>();
            int total = 0;
            int totalWork = 0;
            int totalOverTime = 0;
            int totalBreak = 0;
            int count = 0;
            // max starts at 480 and both branches below take Math.max, so the axis bound is never
            // under 480 minutes; min starts at the first bar's sum. Example: bars of 120 and 300
            // give max 480 and min 120.
            int max = 480;
            int min = 0;
            // The slot's index is the bar's x position, so bars line up with the axis labels.
            for (int i = 0; i < chartHelper.dateKeys.size(); i++) {
                Long key = chartHelper.dateKeys.get(i);
                int work = valueOf(chartHelper.workMinutes.get(key));
                int overTime = valueOf(chartHelper.overTimeMinutes.get(key));
                int breaks = valueOf(breakMinutes.get(key));
                // Example: work 300, overtime 60 and the break chip off give a sum of 360.
                int sum = work + overTime + breaks;
                // Slots with nothing selected to show get no bar.
                if (sum > 0) {
                    totalWork += work;
                    totalOverTime += overTime;
                    totalBreak += breaks;
                    total += sum;
                    count++;
                    if (count == 1) {
                        max = Math.max(max, sum);
                        min = sum;
                    } else {
                        max = Math.max(max, sum);
                        min = Math.min(min, sum);
                    }
                    // Parts go in the order work, overtime, break, the same order labels and
                    // colors are filled below, so stack part i gets label i and color i.
                    ArrayList<Float> values = new ArrayList<>();
                    if (isWorkHour) {
                        values.add((float) work);
                    }
                    if (isOverTime) {
                        values.add((float) overTime);
                    }
                    if (isBreak) {
                        values.add((float) breaks);
                    }
                    entries.add(new BarEntry(b7.a_2.a(values), i));
                }
            }
            // total is positive only when at least one bar was added, so count is at least 1 for
            // the division below.
            if (total > 0) {
                Resources res = chartHelper.resources;
                int hourFormat = chartHelper.hourFormat;
                ArrayList<String> labels = new ArrayList<>();
                ArrayList<Integer> colors = new ArrayList<>();
                if (isWorkHour) {
                    // Each label carries the part's total over all drawn slots, formatted with the
                    // helper's hour format.
                    labels.add(res.getString(R.string.lbWork) + " " + DurationFormatter.format(res, totalWork, hourFormat));
                    colors.add(res.getColor(R.color.time));
                }
                if (isOverTime) {
                    labels.add(res.getString(R.string.lbOverTime) + " " + DurationFormatter.format(res, totalOverTime, hourFormat));
                    colors.add(res.getColor(R.color.overtime));
                }
                if (isBreak) {
                    labels.add(res.getString(R.string.lbBreak) + " " + DurationFormatter.format(res, totalBreak, hourFormat));
                    colors.add(res.getColor(R.color.chartBreak));
                }
                chartHelper.chart.setData(buildData(entries, labels, colors));
                DateChartUtils.formatDateAxis(chartHelper.chart.getXAxis(), chartHelper.dateKeys, type);
                // The left axis range comes from the largest and smallest bar sums found above.
                DateChartUtils.setAxisRangeStep30(chartHelper.chart.getAxisLeft(), max, min, true);
                chartHelper.chart.getAxisLeft().f = new HourAxisFormatter(res, hourFormat);
                // The average line is drawn only when more than one part is stacked.
                if (labels.size() > 1) {
                    // Integer division over drawn bars only: 1000 minutes over 3 bars gives 333.
                    int average = total / count;
                    chartHelper.addLimitLine(String.format(res.getString(R.string.average),
                            DurationFormatter.format(res, average, hourFormat)), average);
                }
                // The marker is attached only when the chart has data.
                MarkerView marker = chartHelper.new TimeMarkerView(activity);
                marker.setChartView(chartHelper.chart);
                chartHelper.chart.setMarker(marker);
            }
        }
        // Both branches end here, so a page with no records still replaces the chart shown before.
        chartHelper.chart.invalidate();
        chartHelper.listener.onChartCreated(chartHelper.chart);
    }

    /**
     * Stacked amounts per slot. The record's amount holds its overtime amount, so the work part is
     * the amount less the overtime amount, which is a part of its own.
     */
    private void loadAmountChart(List<Time> timeList, BarChartHelper.BarChartListener listener) {
        StatisticsBaseActivity<StatisticAbstractFragment> activity = host2;
        // Same flow as the time chart, with float amounts and a helper that formats currency.
        AmountChartMarker chartHelper = new AmountChartMarker(activity, periodType, listener);
        chartHelper.initChart();
        if (!timeList.isEmpty()) {
            int type = periodType;
            chartHelper.dateKeys = DateChartUtils.buildDateList(activity, type, startDate, endDate);
            chartHelper.workAmounts = new HashMap<>();
            chartHelper.expenseAmounts = new HashMap<>();
            chartHelper.mileageAmounts = new HashMap<>();
            HashMap<Long, Float> overTimeAmounts = new HashMap<>();
            // sum the selected amounts of each time slot
            for (Time time : timeList) {
                long key = DateChartUtils.getStartTime(activity, type, time.getDate1());
                if (isWorkAmount) {
                    // Example: amount 150 with overtime amount 30 gives a work part of 120, and
                    // with the overtime chip on the bar stacks 120 and 30, back to 150.
                    addTo(chartHelper.workAmounts, key, (float) (time.getAmount() - time.getOverTimeAmount()));
                }
                if (isOverTimeAmount) {
                    addTo(overTimeAmounts, key, (float) time.getOverTimeAmount());
                }
                if (isExpense) {
                    addTo(chartHelper.expenseAmounts, key, (float) time.getExpenseAmount());
                }
                if (isMileage) {
                    addTo(chartHelper.mileageAmounts, key, (float) time.getMileageAmount());
                }
            }
            ArrayList<BarEntry> entries = new ArrayList<>();
            float total = 0.0F;
            float totalWork = 0.0F;
            float totalOverTime = 0.0F;
            float totalExpense = 0.0F;
            float totalMileage = 0.0F;
            int count = 0;
            // Unlike the time chart, max has no floor: the first bar sets both max and min.
            // Example: bars of 50 and 200 give max 200 and min 50.
            float max = 0.0F;
            float min = 0.0F;
            for (int i = 0; i < chartHelper.dateKeys.size(); i++) {
                Long key = chartHelper.dateKeys.get(i);
                float work = valueOf(chartHelper.workAmounts.get(key));
                float overTime = valueOf(overTimeAmounts.get(key));
                float expense = valueOf(chartHelper.expenseAmounts.get(key));
                float mileage = valueOf(chartHelper.mileageAmounts.get(key));
                float sum = work + overTime + expense + mileage;
                // A slot whose selected parts add up to zero or less gets no bar and is left out
                // of count and totals.
                if (sum > 0.0F) {
                    totalWork += work;
                    totalOverTime += overTime;
                    totalExpense += expense;
                    totalMileage += mileage;
                    total += sum;
                    count++;
                    if (count == 1) {
                        max = sum;
                        min = sum;
                    } else {
                        max = Math.max(max, sum);
                        min = Math.min(min, sum);
                    }
                    // Parts go in the order work, overtime, expense, mileage, the same order as
                    // labels and colors below.
                    ArrayList<Float> values = new ArrayList<>();
                    if (isWorkAmount) {
                        values.add(work);
                    }
                    if (isOverTimeAmount) {
                        values.add(overTime);
                    }
                    if (isExpense) {
                        values.add(expense);
                    }
                    if (isMileage) {
                        values.add(mileage);
                    }
                    entries.add(new BarEntry(b7.a_2.a(values), i));
                }
            }
            if (total > 0.0F) {
                Resources res = chartHelper.resources;
                CurrencyFormatter formatter = chartHelper.amountFormatter;
                ArrayList<String> labels = new ArrayList<>();
                ArrayList<Integer> colors = new ArrayList<>();
                if (isWorkAmount) {
                    labels.add(res.getString(R.string.lbWork) + " " + formatter.format(totalWork));
                    colors.add(res.getColor(R.color.time));
                }
                if (isOverTimeAmount) {
                    labels.add(res.getString(R.string.lbOverTime) + " " + formatter.format(totalOverTime));
                    colors.add(res.getColor(R.color.overtime));
                }
                if (isExpense) {
                    labels.add(res.getString(R.string.lbExpense) + " " + formatter.format(totalExpense));
                    colors.add(res.getColor(R.color.expense));
                }
                if (isMileage) {
                    labels.add(res.getString(R.string.lbMileage) + " " + formatter.format(totalMileage));
                    colors.add(res.getColor(R.color.mileage));
                }
                chartHelper.chart.setData(buildData(entries, labels, colors));
                DateChartUtils.formatDateAxis(chartHelper.chart.getXAxis(), chartHelper.dateKeys, type);
                DateChartUtils.setAxisRangeStep20(chartHelper.chart.getAxisLeft(), max, min, true);
                chartHelper.chart.getAxisLeft().f = new AmountAxisFormatter(activity);
                if (labels.size() > 1) {
                    // Float average over drawn bars only: 250 over 2 bars gives 125.
                    float average = total / count;
                    chartHelper.addLimitLine(String.format(res.getString(R.string.average),
                            formatter.format(average)), average);
                }
                MarkerView marker = chartHelper.new AmountMarkerView(activity);
                marker.setChartView(chartHelper.chart);
                chartHelper.chart.setMarker(marker);
            }
        }
        chartHelper.chart.invalidate();
        chartHelper.listener.onChartCreated(chartHelper.chart);
    }

    /**
     * One stacked data set: with a single part its label names the set, with several the labels
     * name the stack parts.
     */
    private static BarData buildData(ArrayList<BarEntry> entries, ArrayList<String> labels, ArrayList<Integer> colors) {
        String[] labelArray = labels.toArray(new String[0]);
        BarDataSet dataSet = new BarDataSet(entries, labelArray.length == 1 ? labelArray[0] : "");
        dataSet.a = colors;
        dataSet.y = labelArray;
        dataSet.j = false;
        ArrayList dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        return new BarData(dataSets);
    }

    private static void addTo(HashMap<Long, Integer> map, long key, int value) {
        // The first value for a key starts its sum and later values add to it. Example: 60 then 30
        // minutes on one key give 90.
        Integer sum = map.get(key);
        map.put(key, sum == null ? value : sum + value);
    }

    private static void addTo(HashMap<Long, Float> map, long key, float value) {
        // The float version of the same merge.
        Float sum = map.get(key);
        map.put(key, sum == null ? value : sum + value);
    }

    private static int valueOf(Integer value) {
        // A slot with no record in a map counts as 0.
        return value == null ? 0 : value;
    }

    private static float valueOf(Float value) {
        return value == null ? 0.0F : value;
    }

    /**
     * hourView shows work plus overtime, amountView the work, expense and mileage amounts, whichever
     * chips are on.
     */
    @Override
    public final void updateSummary(List<Time> timeList) {
        // The summary sums every record in the list, including those whose key matches no slot of
        // the chart.
        int minutes = 0;
        double amount = 0;
        for (Time t : timeList) {
            // Break minutes never enter hourView, even with isBreak on. Example: working 300 and
            // overtime 60 with both chips on give 360.
            minutes += (isWorkHour ? t.getWorking() : 0) + (isOverTime ? t.getOverTimeHour() : 0);
            // With both the work and overtime amount chips on, the two terms add back to the
            // record's full amount.
            amount += (isWorkAmount ? t.getAmount() - t.getOverTimeAmount() : 0.0)
                    + (isOverTimeAmount ? t.getOverTimeAmount() : 0.0)
                    + (isExpense ? t.getExpenseAmount() : 0.0)
                    + (isMileage ? t.getMileageAmount() : 0.0);
        }
        // The period text uses the same periodType and dates as the chart.
        periodView.setText(PeriodUtil.getPeriodText(host2, periodType, startDate, endDate));
        // Minutes are formatted with the hour digits from reportHelper, not the chart helper's
        // hour format.
        hourView.setText(DurationFormatter.format(resources3, minutes, reportHelper.getHourDigits()));
        amountView.setText(amountFormatter.format(amount));
    }
}
