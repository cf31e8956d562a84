/*
 * Shows twelve monthly values for the period from FinanceUtil.getPeriodRange(1, page), either as
 * worked hours or as amounts, optionally filtered by a chosen client and project. buildChartData
 * runs a chart task through ChartDao, then fills the title, label, axis bounds and comma-separated
 * series. buildChartUrl turns those fields into a chart query string. The bar and line buttons set
 * chartType, and the menu items set reportMode or open the client and project pickers. Each of
 * these calls loadChart, which starts DataChartActivity.LoadChartTask when a network is available
 * and otherwise shows a dialog that closes the activity.
 */
package com.dormevo.time;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dormevo.nonsync.bean.Field;
import app.core.finance.library.dialog.FieldSelectDialog;
import com.dormevo.finance.library.view.MessageDialog;
import util.SqlUtil;
import app.core.time.ClientCancelListener;
import app.core.time.ClientSelectListener;
import app.core.time.ProjectCancelListener;
import app.core.time.ProjectSelectListener;
import app.core.time.dao.AmountChartTask;
import app.core.time.dao.ChartDao;
import app.data.ClientDao;
import app.core.time.dao.HourChartTask;
import app.dao.ProjectService;

import com.dormevo.finance.library.DataChartActivity;
import com.dormevo.finance.library.FlingChartActivity;

import java.util.List;
import java.util.Map;

import lib.base.common.finance.util.FinanceUtil;

public class ChartsActivity extends FlingChartActivity implements View.OnClickListener {

    public Button lineButton;
    public Button barButton;
    public TextView titleView;

    public ClientDao clientRepo;
    public ProjectService projectRepo;
    /**
     * Its dbHelper runs the hour and amount chart tasks, and its hourMap and amountMap are read
     * right after that call returns.
     */
    public ChartDao chartDataLoader;

    /**
     * A null selection, an empty name, or the localized "all" name means no filter is applied for
     * that field.
     */
    public Field selectedProject;
    public Field selectedClient;

    /**
     * 1 selects the hour chart, and any other value selects the amount chart. It defaults to 0, so
     * the first chart shows amounts.
     */
    public int reportMode;
    public MenuItem amountMenuItem;
    public MenuItem hourMenuItem;

    /**
     * Upper bound of the value axis, set to 1.1 times the largest value. minValue ends up as 0 in
     * both modes.
     */
    public double maxValue;
    public double minValue;
    public String chartTitle;//依据选项而定
    public String chartLabel;//头部
    public String barColor;
    public String axisLabels;
    /**
     * Measured in density-independent units and then shrunk in onCreate to fit the size limits
     * there.
     */
    public int chartWidth;
    public int chartHeight;
    //bar or line
    public int chartType;
    public String startDate;
    public String endDate;
    //是否设置十进制的小数格式？
    public boolean useDecimalHours;
    /** Currency shown on the amount chart's labels; empty on the hour chart. */
    public String currencyLabel;

    @Override
    public void updateTitleView() {
        // The empty-chart view may be absent from the layout, so it is only filled when found. It
        // shows chartLabel above the empty message.
        TextView emptyView = (TextView) findViewById(R.id.emptyChart);
        if (emptyView != null) {
            emptyView.setText(chartLabel + "\n" + resources.getString(R.string.msgChartEmpty));
        }
        titleView.setText(chartTitle);
    }

    @Override
    public String buildChartData() {
        StringBuilder s = new StringBuilder();
        String[] ms;
        if (reportMode == 1) {
            //计算期间的开始日期和结束日期
            String[] days = FinanceUtil.getPeriodRange(1, page);
            // Appending 00:00 and 24:00 makes the range cover the whole first and last day of the
            // period.
            startDate = days[0] + " 00:00";
            endDate = days[1] + " 24:00";
            //先清空数据
            currencyLabel = "";
            // Defaults to a single space, so the concatenated filter stays well-formed when no
            // project is chosen.
            String projectQuery = " ";
            if (selectedProject != null && !"".equals(selectedProject.getName()) && !resources.getString(R.string.all).equals(selectedProject.getName())) {
                // Project is matched by id, while client is matched by name. Only the client name
                // goes through SqlUtil.escape.
                projectQuery = " and project='" + selectedProject.getId() + "' ";
            }
            String clientQuery = "";
            if (selectedClient != null && !"".equals(selectedClient.getName()) && !resources.getString(R.string.all).equals(selectedClient.getName())) {
                //注意'的转换
                clientQuery = " and clientName='" + SqlUtil.escape(selectedClient.getName()) + "' ";
            }
            // The hour task is run on the loader's helper, and the results are then read from the
            // loader's hourMap.
            chartDataLoader.dbHelper.execute(new HourChartTask(chartDataLoader, startDate, endDate, projectQuery + clientQuery));
            Map<String, Integer> values = chartDataLoader.hourMap;
            // The map must hold "totalHour", "maxAmount" and "minAmount". Unboxing a missing
            // Integer would throw.
            int totalTime = values.get("totalHour");
            //按小时统计，所以除以60
            maxValue = values.get("maxAmount") / 60;
            minValue = values.get("minAmount") / 60;
            // Adds 10% headroom above the tallest value. For example, 10 hours becomes 11.0.
            maxValue = maxValue * (1 + 0.1);
            minValue = minValue / (1 + 0.1);
            minValue = 0;
            // The title lists the selected client and then the project, each followed by a comma.
            chartTitle = "";
            if (selectedClient != null && !"".equals(selectedClient.getName()) && !resources.getString(R.string.all).equals(selectedClient.getName())) {
                chartTitle = chartTitle + selectedClient.getName() + ",";
            }
            if (selectedProject != null && !"".equals(selectedProject.getName()) && !resources.getString(R.string.all).equals(selectedProject.getName())) {
                chartTitle = chartTitle + selectedProject.getName() + ",";
            }
            //去掉最后的,
            if (chartTitle.length() > 0) {
                // Removes the trailing comma: "Alpha,Site," becomes "Alpha,Site".
                if (chartTitle.charAt(chartTitle.length() - 1) == ',') chartTitle = chartTitle.substring(0, chartTitle.length() - 1);
            }
            // FinanceUtil.getYear(page) gives the period number shown first in the title, for
            // example "Y(Alpha,Site)", or just "Y" with no filters.
            int currentMonth = FinanceUtil.getYear(page);
            //chartLabel是期间
            if (chartTitle.equals("")) {
                chartTitle = "" + currentMonth;
            } else {
                chartTitle = currentMonth + "(" + chartTitle + ")";
            }
            // chartLabel keeps the title without the total. It is shown in the empty-chart view.
            chartLabel = chartTitle;
            //再增加时间
            chartTitle = chartTitle + "(" + String.format(resources.getString(R.string.hours), FinanceUtil.formatHour(useDecimalHours, totalTime)) + ")";
            // The series always has twelve entries, from keys "01" to "12". A missing month counts
            // as 0, and each value is converted to whole hours, for example "0,3,0,…".
            ms = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
            for (int i = 0; i < ms.length; i++) {
                Integer value = values.get(ms[i]);
                if (value == null) value = 0;
                if (i == 0) s.append(value / 60);
                else {
                    s.append(",");
                    s.append(value / 60);
                }
            }
        } else {
            //计算期间的开始日期和结束日期
            String[] days = FinanceUtil.getPeriodRange(1, page);
            startDate = days[0] + " 00:00";
            endDate = days[1] + " 24:00";
            // Amounts carry the helper's currency sign. buildChartUrl later places it on the axis
            // labels and line markers.
            currencyLabel = dbHelper.currencySign;
            String projectQuery = " ";
            if (selectedProject != null && !"".equals(selectedProject.getName()) && !resources.getString(R.string.all).equals(selectedProject.getName())) {
                projectQuery = " and project='" + selectedProject.getId() + "' ";
            }
            String clientQuery = "";
            if (selectedClient != null && !"".equals(selectedClient.getName()) && !resources.getString(R.string.all).equals(selectedClient.getName())) {
                //注意'的转换
                clientQuery = " and clientName='" + SqlUtil.escape(selectedClient.getName()) + "' ";
            }
            // Same filters as the hour branch, but the results come from amountMap as Double
            // values.
            chartDataLoader.dbHelper.execute(new AmountChartTask(chartDataLoader, startDate, endDate, projectQuery + clientQuery));
            Map<String, Double> values = chartDataLoader.amountMap;
            // Requires "totalAmt", "maxAmount" and "minAmount" in the map. Unboxing a missing
            // Double would throw.
            double totalAmount = values.get("totalAmt");
            // Amounts are charted as they are, with no division.
            maxValue = values.get("maxAmount");
            minValue = values.get("minAmount");
            maxValue = maxValue * (1 + 0.1);
            minValue = minValue / (1 + 0.1);
            minValue = 0;
            chartTitle = "";
            if (selectedClient != null && !"".equals(selectedClient.getName()) && !resources.getString(R.string.all).equals(selectedClient.getName())) {
                chartTitle = chartTitle + selectedClient.getName() + ",";
            }
            if (selectedProject != null && !"".equals(selectedProject.getName()) && !resources.getString(R.string.all).equals(selectedProject.getName())) {
                chartTitle = chartTitle + selectedProject.getName() + ",";
            }
            //去掉最后的,
            if (chartTitle.length() > 0) {
                if (chartTitle.charAt(chartTitle.length() - 1) == ',') chartTitle = chartTitle.substring(0, chartTitle.length() - 1);
            }
            int currentMonth = FinanceUtil.getYear(page);
            //chartLabel是期间
            if (chartTitle.equals("")) {
                chartTitle = "" + currentMonth;
            } else {
                chartTitle = currentMonth + "(" + chartTitle + ")";
            }
            chartLabel = chartTitle;
            //再增加金额
            chartTitle = chartTitle + "(" + dbHelper.format(totalAmount) + ")";
            ms = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
            for (int i = 0; i < ms.length; i++) {
                Double value = values.get(ms[i]);
                if (value == null) value = 0d;
                // Appends Double text, so a month reads like "12.5" or "0.0".
                if (i == 0) s.append(value);
                else {
                    s.append(",");
                    s.append(value);
                }
            }
        }
        return s.toString();
    }

    /**
     * load chart
     */
    public final void loadChart() {
        // The chart is only loaded when a network is available.
        if (FinanceUtil.isNetworkAvailable(this)) {
            // LoadChartTask comes from DataChartActivity and takes no arguments here.
            AsyncTask trendChartTask = new DataChartActivity.LoadChartTask();
            if (Build.VERSION.SDK_INT >= 11) {
                // If we're on Honeycomb or newer, we can use the
                // AsyncTask.executeOnExecutor() method to
                // kick off multiple background threads.
                trendChartTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
            } else {
                // If we're running on an older version,
                // just execute the task in the regular way.
                trendChartTask.execute((Object[]) null);
            }
        } else {
            // Without a network, the dialog's OK button finishes the activity instead of retrying.
            MessageDialog dialog = new MessageDialog(ChartsActivity.this);
            dialog.messageView.setText(R.string.networkMsgChecking);
            dialog.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on other views are ignored. Each click on bar or line, even on the button already
        // selected, reloads the chart.
        if (v == barButton || v == lineButton) {
            if (v == barButton) {
                chartType = 1;
                lineButton.setSelected(false);
                barButton.setSelected(true);
            } else if (v == lineButton) {
                chartType = 2;
                lineButton.setSelected(true);
                barButton.setSelected(false);
            }
            loadChart();
        }
    }

    /**
     * Event Handling for Individual menu item selected Identify single menu
     * item by it's id
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The amount and hour items toggle each other: only the item for the mode not currently
        // shown stays visible.
        switch (item.getItemId()) {
            case R.id.menuAmount:
                //点击了amount按钮，我们就要使用hour按钮
                amountMenuItem.setVisible(false);
                hourMenuItem.setVisible(true);
                // Choosing amount sets reportMode to 0, which takes the amount branch of
                // buildChartData.
                reportMode = 0;
                loadChart();
                break;
            case R.id.menuHour:
                //此时点击的是hour.要现实Amount
                amountMenuItem.setVisible(true);
                hourMenuItem.setVisible(false);
                reportMode = 1;
                loadChart();
                break;
            case R.id.menuSearchClient:
                //客户选择框
                List<Field> data = clientRepo.getClientFields();
                // An "all" entry with id 0 is put first. Picking it clears the filter, because
                // buildChartData skips a name equal to that string.
                data.add(0, new Field(0L, resources.getString(R.string.all)));
                FieldSelectDialog clientSelectDialog = new FieldSelectDialog(this, data);
                clientSelectDialog.titleView.setText(R.string.dlgTitleClientSelect);
                // The listeners receive this activity, so a pick or a cancel can act on its
                // selection and chart.
                clientSelectDialog.selectListener = new ClientSelectListener(this);
                clientSelectDialog.cancelListener = new ClientCancelListener(this);
                clientSelectDialog.show();
                break;
            case R.id.menuSearchProject:
                //项目选择框
                List<Field> list = projectRepo.getProjectFields();
                list.add(0, new Field(0L, resources.getString(R.string.all)));
                FieldSelectDialog projectSelectDialog = new FieldSelectDialog(this, list);
                projectSelectDialog.titleView.setText(R.string.dlgTitleProjectSelect);
                projectSelectDialog.selectListener = new ProjectSelectListener(this);
                projectSelectDialog.cancelListener = new ProjectCancelListener(this);
                projectSelectDialog.show();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every id, including unknown ones, so no item falls through to the
        // default handling.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charts);
        setTitle(R.string.titleCharts);
        chartDataLoader = new ChartDao(this);
        projectRepo = new ProjectService(this);
        clientRepo = new ClientDao(this);
        // Read once here, so a later change to the preference only takes effect when the activity
        // is created again.
        useDecimalHours = preferences.getBoolean("prefHourFormat", false);
        // Calculating chart width and height based on device resolution
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // densityDpi / 160 gives the pixels per dp. For example, 480 dpi gives 3, so a 1080-pixel
        // width becomes 360.
        float density = dm.densityDpi / 160.0f;
        chartWidth = (int) (display.getWidth() / density);
        chartHeight = (int) (display.getHeight() / density);
        chartHeight = chartHeight - 60 - 50 - 8;// height of title, header
        // Shrinks both sides by 10% until the area is at most 300000 and neither side exceeds
        // 1000. For example, 401×801 (area 321201) becomes 360×720 (area 259200) in one pass.
        while (300000 < chartWidth * chartHeight || chartWidth > 1000 || chartHeight > 1000) {
            chartWidth = (int) (chartWidth * 0.9f);
            chartHeight = (int) (chartHeight * 0.9f);
        }
        // Starts on the bar chart, matching the selected state given to barButton below.
        chartType = 1;
        barColor = "4285F4";
        // Find view by id
        titleView = (TextView) this.findViewById(R.id.tvTitle);
        barButton = (Button) this.findViewById(R.id.btnBarChart);
        barButton.setOnClickListener(this);
        lineButton = (Button) this.findViewById(R.id.btnLineChart);
        lineButton.setOnClickListener(this);
        lineButton.setSelected(false);
        barButton.setSelected(true);
        // The first chart loads as soon as the views are wired, using the default amount mode.
        loadChart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.charts, menu);
        amountMenuItem = menu.findItem(R.id.menuAmount);
        hourMenuItem = menu.findItem(R.id.menuHour);
        // reportMode 0 hides the amount item, since amounts are already on screen.
        if (reportMode == 1) {
            hourMenuItem.setVisible(false);
        } else {
            amountMenuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public String buildChartUrl(String axisTitles) {
        String chartUrl;
        // chartType 1 builds a bar chart, and any other value builds a line chart. Both share the
        // size, data, colour and axis parameters.
        if (chartType == 1) {
            axisLabels = currencyLabel;
            // The bounds are truncated to int: a maxValue of 12.1 gives 12.
            String axisRange = "&chds=" + (int) minValue + "," + (int) maxValue;

            String chartTitles = "&chtt=" + chartTitle;
            String chartSizes = "&chs=" + chartWidth + "x" + chartHeight;
            chartUrl = "&cht=bvg&chbh=a&chm=N,000000,0,-1,8" + axisRange;
            // axisTitles is the comma-separated series from buildChartData. It goes in unchanged
            // after "t:".
            chartUrl += "&chts=000000,13.5" + chartSizes + "&chd=t:" + axisTitles;
            chartUrl += "&chco=" + barColor;
            //各个坐标轴上显示的值
            chartUrl += "&chxt=x,y,t" + "&chxl=2:|" + axisLabels;
            chartUrl += "&chxs=0,000000,12.5,-0.5,lt,000000|1,000000,12.5,-0.5,lt,000000|2,000000,12.5,0,l,000000&chxtc=0,5|1,5";
            // The first axis range runs from 1 to 12, one step per month, matching the twelve
            // values.
            chartUrl += "&chxp=2,1&chxr=0,1,12,1|1," + (int) minValue + "," + (int) maxValue + "|2,1,3";
        } else {
            axisLabels = currencyLabel;
            String markers;
            // The line-chart markers put currencyLabel into the point labels. It is empty on the
            // hour chart.
            markers = "&chm=N*c" + currencyLabel + "2*,000000,0,-1,10|x,80C65A,0,-1,10";
            String axisRange = "&chds=" + (int) minValue + "," + (int) maxValue;
            String chartTitles = "&chtt=" + chartTitle;
            String chartSizes = "&chs=" + chartWidth + "x" + chartHeight;
            chartUrl = "&cht=lc&chls=2" + markers + axisRange;
            chartUrl += "&chts=000000,13.5" + chartSizes + "&chd=t:" + axisTitles;
            chartUrl += "&chco=" + barColor;
            //各个坐标轴上显示的值
            chartUrl += "&chxt=x,y,t" + "&chxl=2:|" + axisLabels;
            chartUrl += "&chxs=0,000000,12.5,-0.5,lt,000000|1,000000,12.5,-0.5,lt,000000|2,000000,12.5,0,l,000000&chxtc=0,5|1,5";
            chartUrl += "&chxp=2,1&chxr=0,1,12,1|1," + (int) minValue + "," + (int) maxValue + "|2,1,3";
        }
        // The result starts with "&", so the caller must prepend the base address and any leading
        // parameters.
        return chartUrl;
    }
}
