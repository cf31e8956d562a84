/*
 * Draws a pie chart of time records grouped by project, client or tag, and fills the summary line
 * with total hours and amount for the period. The pie type comes from the "pieChartType" argument
 * in onCreate, so it is set before any chart is drawn. onActivityCreated preloads the project and
 * client aggregates that loadChartData later passes to PieChartView. The tag chart is built from
 * the raw records instead. buildFilterClause turns the shared period and billable filter into a
 * query condition, and a menu action forwards the same period to a list view.
 */
package com.dormevo.time.view;

import ads_mobile_sdk.qx;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;

import util.PeriodUtil;

import app.util.DurationFormatter;

import com.dormevo.nonsync.bean.Tag;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.bean.ChartPieData;
import com.dormevo.time.bean.FilterList;
import com.dormevo.time.bean.Time;
import com.dormevo.ui.util.ThemeColorUtil;
import config.DarkModeChecker;
import com.google.firebase.remoteconfig.h_2;
import com.google.firebase.remoteconfig.i_2;

import app.export.PieChartView;
import app.export.WorkDescComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.github.mikephil.charting.data.PieEntry;

import task.ProjectPieListener;

/**
 * Pie chart of time records by project, client or tag.
 */
public class StatisticPieChartFragment extends StatisticAbstractFragment{

    /**
     * Selects the chart: 0 project, 1 client, 2 tag. It stays 0 when the fragment has no
     * arguments.
     */
    public int pieChartType;
    /**
     * Loaded once per activity creation and reused by every project chart redraw.
     */
    public List<ChartPieData> projectPieData;
    public List<ChartPieData> clientPieData;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        List<ChartPieData>[] pieLists;
        try {
            pieLists = new ArrayList[3];
            // Both queries run before the menu is registered. Any failure is rethrown unchecked,
            // so creation stops instead of leaving the lists null.
            pieLists[0] = dataHelper.dataQuery.loadPieData("PROJECT", "name");
            pieLists[1] = dataHelper.dataQuery.loadPieData("CLIENT", "client");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        projectPieData = pieLists[0];
        clientPieData = pieLists[1];

        // The provider is bound to the view lifecycle, so it goes away with the view. It inflates
        // nothing and only answers the menuList item.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.menuList) {
                    // The list filter covers every status and billable records, and includes
                    // non-billable ones only when the current chart filter does.
                    FilterList filterList = new FilterList();
                    filterList.setStatusAll(true);
                    filterList.setBillable(true);
                    filterList.setNonBillable(filter.isNonBillable());
                    // Maps the chart type to the value passed on: project (0) gives 1, client (1)
                    // gives 3, and tag (2) or any other value stays 0.
                    int type = 0;
                    if (pieChartType == 0) {
                        type = 1;
                    } else if (pieChartType == 1) {
                        type = 3;
                    }
                    qx.H(host2, host2.pickerLauncher, getString(R.string.btnPieChart), filterList, periodType, startDate, endDate, type);
                    return true;
                }
                // Returning false leaves other items to other menu handlers.
                return false;
            }
        }, getViewLifecycleOwner());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            pieChartType = arguments.getInt("pieChartType");
        }
    }

    @Override
    public String buildFilterClause() {
        // The condition covers whole days. With startDate S and endDate E it starts " date1>='S
        // 00:00' and date1<='E 24:00'". As text, '24:00' sorts above every real time on day E, so
        // that day is fully included.
        StringBuilder where = new StringBuilder();
        where.append(" date1>=")
                .append("'")
                .append(startDate)
                .append(" 00:00'");
        where.append(" and ");
        where.append("date1<=")
                .append("'")
                .append(endDate)
                .append(" 24:00'");
        where.append(" and ");
        where.append("status !=").append(4);
        // When non-billable records are excluded, a record still passes if nonbillable is 0 or
        // null, or if it carries a nonzero billable expense or positive billable mileage. Billable
        // extras therefore keep it in the chart.
        if (!filter.isNonBillable()) {
            where.append(" and (");
            where.append("nonbillable =").append(0);
            where.append(" or ");
            where.append("nonbillable").append(" is null");
            where.append(" or  ");
            where.append("billableExpense").append(" !=").append(0);
            where.append(" or ");
            where.append("billableMileage").append(" >").append(0);
            where.append(")");
        }

        return where.toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistic_pie_chart;
    }

    @Override
    public void loadChartData(List<Time> times) {
        // Project and client charts come straight from the preloaded aggregates. They differ only
        // in listener, list and the final flag (true for project, false for client).
        if (pieChartType == 0) {
            new PieChartView(host2, new ProjectPieListener(this)).fillPieData(times, projectPieData, settings2.isHourMode(), true);
        } else if (pieChartType == 1) {
            new PieChartView(host2, new h_2(this)).fillPieData(times, clientPieData, settings2.isHourMode(), false);
        } else if (pieChartType == 2) {
            // The tag chart is assembled here step by step: init, aggregate, sort, slices, center
            // text, invalidate, then notify the listener.
            PieChartView holder = new PieChartView(host2, new i_2(this));
            Map<String, Tag> tagMap = FinanceApp.instance.getTags();
            boolean hourMode = settings2.isHourMode();
            holder.initChart();
            // With no records the chart is only initialised, invalidated and reported, with no
            // slices or center text.
            if (!times.isEmpty()) {
                // group by tag; a record with several tags counts toward each of them
                HashMap<String, ChartPieData> dataMap = new HashMap<>();
                double totalAmount = 0.0;
                int totalHour = 0;
                for (Time time : times) {
                    // Hours add working and overtime, and amount adds work, expense and mileage,
                    // the same sums updateSummary uses.
                    int hour = time.getWorking() + time.getOverTimeHour();
                    double amount = time.getWorkAmount() + time.getExpenseAmount() + time.getMileageAmount();
                    String tagIds = time.getTagIds();
                    if (!TextUtils.isEmpty(tagIds)) {
                        // Each listed id gets the record's full hour and amount, and the totals
                        // grow once per id. A 2-hour record tagged "3,7" adds 2 to each slice and
                        // 4 to totalHour, so slice percentages still sum to 100.
                        String[] ids = tagIds.split(",");
                        for (String tagId : ids) {
                            ChartPieData data = dataMap.get(tagId);
                            if (data == null) {
                                // An id missing from the app's tag map still gets its own slice
                                // named unknown, with color 0.
                                Tag tag = tagMap.get(tagId);
                                if (tag != null) {
                                    data = new ChartPieData();
                                    String name = tag.getName();
                                    // Names over 16 characters are cut to 13 plus "...", so a
                                    // 20-character name becomes 16 characters.
                                    if (name != null && name.length() > 16) {
                                        name = name.substring(0, 13) + "...";
                                    }
                                    data.setName(name);
                                    data.setColor(ThemeColorUtil.getOverlayColor(tag.getColor(), DarkModeChecker.isDarkMode(host2)));
                                } else {
                                    data = new ChartPieData();
                                    data.setName(holder.resources.getString(R.string.unknown));
                                }
                            }
                            data.setWorkHour(data.getWorkHour() + hour);
                            data.setWorkAmount(data.getWorkAmount() + amount);
                            dataMap.put(tagId, data);
                            totalHour += hour;
                            totalAmount += amount;
                        }
                    } else {
                        // All untagged records share the key "0" and so form one unknown slice.
                        ChartPieData data = dataMap.get("0");
                        if (data == null) {
                            data = new ChartPieData();
                            data.setName(holder.resources.getString(R.string.unknown));
                        }
                        data.setWorkHour(data.getWorkHour() + hour);
                        data.setWorkAmount(data.getWorkAmount() + amount);
                        dataMap.put("0", data);
                        totalHour += hour;
                        totalAmount += amount;
                    }
                }
                ArrayList<ChartPieData> dataList = new ArrayList<>(dataMap.values());
                // Sorted by the measure being shown, since the comparator receives hourMode.
                Collections.sort(dataList, new WorkDescComparator(hourMode));
                ArrayList<PieEntry> slices = new ArrayList<>();
                ArrayList<Integer> colors = new ArrayList<>();
                for (ChartPieData data : dataList) {
                    if (hourMode) {
                        int workHour = data.getWorkHour();
                        String label = data.getName() + " " + DurationFormatter.format(holder.resources, data.getWorkHour(), holder.hourFormat);
                        // Percent of total hours. For example, 30 of 120 hours gives 25. If
                        // totalHour is 0, slices split evenly, so four slices get 25 each.
                        slices.add(new PieEntry(label, (float) (totalHour == 0 ? 100.0 / dataList.size() : workHour * 100.0 / totalHour)));
                    } else {
                        // The same rule applied to amounts, with an even split when totalAmount is
                        // 0.
                        float percent = (float) (totalAmount == 0 ? 100.0 / dataList.size() : data.getWorkAmount() * 100.0 / totalAmount);
                        String label = data.getName() + " " + holder.settings.format(data.getWorkAmount());
                        slices.add(new PieEntry(label, percent));
                    }
                    int color = data.getColor();
                    // Color 0 marks a slice without a tag color (unknown or untagged). A random
                    // default color is picked, so such slices can change color on each redraw.
                    if (color == 0) {
                        int[] defaultColors = holder.resources.getIntArray(R.array.default_colors);
                        color = defaultColors[new Random().nextInt(defaultColors.length)];
                    }
                    // One color is added per slice, keeping colors parallel to slices for
                    // showPieData.
                    colors.add(Integer.valueOf(ThemeColorUtil.getOverlayColor(color, DarkModeChecker.isDarkMode(host2))));
                }
                if (!slices.isEmpty()) {
                    holder.showPieData(slices, colors);
                    if (hourMode) {
                        // The center shows the overall total in the active mode. Records with
                        // several tags are counted once per tag here.
                        holder.chart.setCenterText(DurationFormatter.format(holder.resources, totalHour, holder.hourFormat));
                    } else {
                        holder.chart.setCenterText(holder.settings.format(totalAmount));
                    }
                    holder.chart.setCenterTextSize(15.0F);
                }
            }
            holder.chart.invalidate();
            // The listener gets the chart after invalidation, whether or not slices were shown.
            holder.listener.onChartCreated(holder.chart);
        }
    }

    @Override
    public void updateSummary(List<Time> times) {
        // calculate total
        int hour = 0;
        double amount = 0;

        // Unlike the tag chart, each record counts exactly once here, whatever its tags.
        for (Time t : times) {
            hour += t.getWorking() + t.getOverTimeHour();
            amount += t.getWorkAmount() + t.getExpenseAmount() + t.getMileageAmount();
        }

        // Period label, hour total and amount total are refreshed together from the fragment's
        // period fields.
        periodView.setText(PeriodUtil.getPeriodText(host2, periodType, startDate, endDate));
        hourView.setText(DurationFormatter.format(resources3, hour, reportHelper.getHourDigits()));
        amountView.setText(amountFormatter.format(amount));

    }
}
