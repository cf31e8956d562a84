/*
 * Builds a pie chart from time entries. fillPieData groups entries by project or client name, sums
 * each group's time and amount, sorts the groups largest first, and turns each group into a slice
 * sized by its share of the total. A group takes its name and color from a predefined ChartPieData
 * when one matches; otherwise it gets a random color from default_colors. The chart is invalidated
 * and handed to the listener even when there are no entries, so the caller still gets a chart
 * back.
 */
package app.export;

import android.content.Context;
import android.content.res.Resources;

import com.dormevo.time.R;
import com.dormevo.time.bean.ChartPieData;
import com.dormevo.time.bean.Time;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import app.chart2.PieChartHelper;
import app.currency.CurrencyFormatter;
import app.format.NumberFormatUtils;

/**
 * Pie chart of hours or amounts per project or client.
 *
 */
public final class PieChartView extends BasePieChart {

    public PieChartView(Context context, PieChartHelper.PieChartListener listener) {
        super(context, listener);
    }

    /**
     * result holds the entries to chart and data holds predefined groups matched by name.
     * timeBased chooses time or amount for slice size, order and center text. byProject chooses
     * grouping by project name; otherwise entries are grouped by client name.
     */
    public final void fillPieData(List<Time> result, List<ChartPieData> data,
                                  boolean timeBased, boolean byProject) {
        Resources res = this.resources;
        initChart();

        if (!result.isEmpty()) {
            int totalHour = 0;
            double totalAmount = 0;
            HashMap<String, ChartPieData> map = new HashMap<>();
            for (Time t : result) {
                // An entry's time counts working plus overtime, and its amount counts the work,
                // expense and mileage amounts.
                int h = t.getWorking() + t.getOverTimeHour();
                double amount = t.getAmount() + t.getExpenseAmount() + t
                        .getMileageAmount();
                totalHour += h;
                totalAmount += amount;
                String name;
                if (byProject) {
                    name = t.getProjectName();
                } else {
                    name = t.getClientName();
                }

                ChartPieData ai = map.get(name);
                if (ai == null) {
                    // Reuse a predefined entry with the same name
                    ChartPieData defData = null;
                    // The first predefined entry with an equal name is used. The totals below are
                    // added to its clone, not to the element held in data.
                    for (ChartPieData d : data) {
                        if (d.getName().equals(name)) {
                            defData = d;
                            break;
                        }
                    }
                    if (defData == null) {
                        ai = new ChartPieData();
                        ai.setName(name);
                    } else {
                        ai = defData.clone();
                    }
                }

                // Worked example: two entries for project A with values 90 and 30 give group A a
                // work hour total of 120.
                ai.setWorkHour(ai.getWorkHour() + h);
                ai.setWorkAmount(ai.getWorkAmount() + amount);
                map.put(name, ai);
            }

            List<ChartPieData> list = new ArrayList<>(map.values());
            // Orders groups largest first, by time or by amount depending on timeBased.
            Collections.sort(list, new WorkDescComparator(timeBased));
            CurrencyFormatter settings = this.settings;
            int hourFormat = this.hourFormat;
            ArrayList<com.github.mikephil.charting.data.PieEntry> entries = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();
            for (ChartPieData item : list) {
                com.github.mikephil.charting.data.PieEntry entry;
                if (timeBased) {
                    // The slice value is a percentage of the total; for example, 120 of 480 gives
                    // 25.0. A zero total gives 0 instead of a NaN or infinite value.
                    float percent = totalHour == 0 ? 0f
                            : (float) (item.getWorkHour() * 100.0D / totalHour);
                    // The slice label is the group name followed by its formatted duration.
                    String monthStr = item.getName() + " "
                            + NumberFormatUtils.formatDuration(res, item.getWorkHour(), hourFormat);
                    entry = new com.github.mikephil.charting.data.PieEntry(monthStr, percent);
                } else {
                    float percent = totalAmount == 0 ? 0f
                            : (float) (item.getWorkAmount() * 100.0D / totalAmount);
                    float val = percent;
                    // For amount charts, the label shows the group's amount formatted as currency.
                    String monthStr = item.getName() + " "
                            + settings.format((item.getWorkAmount()));
                    entry = new com.github.mikephil.charting.data.PieEntry(monthStr, val);
                }
                entries.add(entry);
                int color = item.getColor();
                // A color of 0 means none was set. A random default color is picked, so it can
                // change each time the chart is filled, and two slices can get the same color.
                if (color == 0) {
                    int[] colorArray = res.getIntArray(R.array.default_colors);
                    Random rand = new Random();
                    color = colorArray[rand.nextInt(colorArray.length)];
                }
                colors.add(color);
            }

            if (!entries.isEmpty()) {
                showPieData(entries, colors);
                String strValue = byProject ? res.getString(R.string.projectName)
                        : res.getString(R.string.projectClient);
                // The center text shows the overall total in the same unit as the slices.
                if (timeBased) {
                    this.chart.setCenterText(NumberFormatUtils.formatDuration(res,
                            totalHour, hourFormat));
                } else {
                    this.chart.setCenterText(settings.format(totalAmount));
                }
                this.chart.setCenterTextSize(15f);
            }

        }
        // Runs for an empty result too, so the listener is called with the chart in every case.
        this.chart.invalidate();
        this.listener.onChartCreated(this.chart);
    }
}
