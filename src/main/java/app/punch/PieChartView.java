/*
 * Builds one pie chart from a list of Time rows. setPieData groups the rows by project name or
 * client name. For each group it sums minutes (working plus overtime) and money (work, expense and
 * mileage amounts), starting from a copy of the matching ChartPieData so that the group's colour
 * carries over. Groups are sorted with WorkDescComparator, turned into PieEntry slices sized as a
 * percentage of the grand total, and coloured for the theme. The chart is invalidated and reported
 * to the listener even when there is no data.
 */
package app.punch;

import android.content.Context;

import com.dormevo.time.R;
import com.dormevo.time.bean.ChartPieData;
import com.dormevo.time.bean.Time;
import com.dormevo.ui.util.ColorUtils;

import app.util.DurationFormatter;
import app.chart2.PieChartHelper;
import app.export.BasePieChart;
import app.export.WorkDescComparator;
import com.github.mikephil.charting.data.PieEntry;
import config.DarkModeChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Renders pie charts
 */
public final class PieChartView extends BasePieChart {
    /** True on the dark theme: slice colours are then drawn as the theme shows them. */
    public final boolean colorAlpha;

    /**
     * Dark mode is read once at construction, so a theme change needs a new view.
     */
    public PieChartView(Context context, PieChartHelper.PieChartListener onChartGestureListener) {
        super(context, onChartGestureListener);
        colorAlpha = DarkModeChecker.isDarkMode(context);
    }

    public final void setPieData(
            List<Time> timeList,
            List<ChartPieData> chartPieDataList,
            boolean showWork,
            boolean showProject) {
        initChart();
        // Empty input leaves the chart as initChart set it up, but the invalidate and listener
        // callback at the end still run.
        if (!timeList.isEmpty()) {
            HashMap hashMap = new HashMap();
            double totalAmount = 0.0d;
            int totalMinutes = 0;
            for (Time time : timeList) {
                // Minutes are working plus overtime; the variable named percent holds the row's
                // money total, not a percentage.
                int minutes = time.getWorking() + time.getOverTimeHour();
                double percent = time.getWorkAmount() + time.getExpenseAmount() + time.getMileageAmount();
                totalAmount += percent;
                totalMinutes += minutes;
                String name = showProject ? time.getProjectName() : time.getClientName();
                // The first row for a name looks up a ChartPieData with exactly that name in
                // chartPieDataList and clones it. If there is none, a bare one carrying only the
                // name is created. The clone, not the list entry, is what accumulates the totals.
                ChartPieData chartPieData = (ChartPieData) hashMap.get(name);
                if (chartPieData == null) {
                    Iterator<ChartPieData> it = chartPieDataList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            chartPieData = null;
                            break;
                        }
                        chartPieData = it.next();
                        if (chartPieData.getName().equals(name)) {
                            break;
                        }
                    }
                    ChartPieData chartPieData2;
                    if (chartPieData != null) {
                        chartPieData2 = chartPieData.clone();
                    } else {
                        ChartPieData chartPieData3 = new ChartPieData();
                        chartPieData3.setName(name);
                        chartPieData2 = chartPieData3;
                    }
                    chartPieData = chartPieData2;
                }
                // Totals build up on the object stored in the map, so each later row with the same
                // name adds to the sums the first row started.
                chartPieData.setWorkHour(chartPieData.getWorkHour() + minutes);
                chartPieData.setWorkAmount(chartPieData.getWorkAmount() + percent);
                hashMap.put(name, chartPieData);
            }
            ArrayList arrayList = new ArrayList(hashMap.values());
            // showWork is passed to WorkDescComparator, so the slice order depends on whether
            // hours or amounts are shown.
            Collections.sort(arrayList, new WorkDescComparator(showWork));
            ArrayList entries = new ArrayList();
            ArrayList colors = new ArrayList();
            int i = 0;
            int size = arrayList.size();
            while (i < size) {
                Object obj = arrayList.get(i);
                i++;
                ChartPieData slice = (ChartPieData) obj;
                if (showWork) {
                    int workHour = slice.getWorkHour();
                    // The slice value is the group's share of all minutes as a percentage: 90 of
                    // 360 minutes gives 25.0. A total of zero gives 0 instead of dividing by zero.
                    entries.add(new PieEntry(slice.getName() + " " + DurationFormatter.formatHours(resources, slice.getWorkHour(), hourFormat), totalMinutes == 0 ? 0.0f : (float) ((workHour * 100.0d) / totalMinutes)));
                } else {
                    // The amount mode works the same way: 50.0 of a 200.0 total gives 25.0. A zero
                    // total again gives 0.
                    entries.add(new PieEntry(slice.getName() + " " + settings.format(slice.getWorkAmount()), totalAmount == 0.0d ? 0.0f : (float) ((slice.getWorkAmount() * 100.0d) / totalAmount)));
                }
                int color = slice.getColor();
                // A colour of 0 means none was set, so a random entry from default_colors is used;
                // such slices can change colour between redraws.
                if (color == 0) {
                    int[] intArray = resources.getIntArray(R.array.default_colors);
                    color = intArray[new Random().nextInt(intArray.length)];
                }
                // Every slice colour, stored or random, passes through adjustForTheme with the
                // dark-mode flag.
                colors.add(Integer.valueOf(ColorUtils.adjustForTheme(color, colorAlpha)));
            }
            if (!entries.isEmpty()) {
                showPieData(entries, colors);
                if (showWork) {
                    // The centre text shows the grand total in the same unit as the slices: hours
                    // for work, formatted money otherwise.
                    chart.setCenterText(DurationFormatter.formatHours(resources, totalMinutes, hourFormat));
                } else {
                    chart.setCenterText(settings.format(totalAmount));
                }
                chart.setCenterTextSize(15.0f);
            }
        }
        // Invalidate and the listener callback run in both the empty and non-empty cases.
        chart.invalidate();
        listener.onChartCreated(chart);
    }
}
