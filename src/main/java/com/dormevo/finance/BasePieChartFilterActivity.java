/*
 * Pie chart screen: onCreate fits the chart to the display in dp, and buildChartUrl joins fixed
 * parameters, five slice colours, a 0 to 100 range and the caller's data.
 */
package com.dormevo.finance;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import res.LayoutIds;
import res.StringIds;

public abstract class BasePieChartFilterActivity extends FlingChartActivity {

    // chart setting
    public final double maxValue = 100;
    public final String pieColors = "3366CC,DC3912,FF9900,109618,990099";
    public int chartWidth;
    public int chartHeight;

    @Override
    public final String buildChartUrl(String data) {
        String axisStyle = "&chxs=0,000000,12.5";
        // Casting maxValue to int gives "&chds=0,100".
        String range = "&chds=0," + (int) maxValue;
        // Uses the fields set in onCreate; they are 0 before it runs.
        String chartSize = "&chs=" + chartWidth + "x" + chartHeight;
        String gridDatas = "&chd=t:".concat(data);
        String axisText = "&cht=p3";
        String title = "&chtt=";
        String chartTitleSize = "&chts=000000,13.5";
        String axisLabel = "&chl=";
        String axisTextLabel = "&chdls=000000,12.5";
        String legendPosition = "&chdlp=b";
        String legendLabel = "&chdl=";
        String gridLine = "&chco=" + pieColors + "&chma=50,50,50,50";
        return axisText + range + title + chartTitleSize + chartSize + axisLabel + legendPosition + axisStyle
                + axisTextLabel + legendLabel + gridDatas + gridLine;

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.chart_pie);
        setTitle(StringIds.titleCharts);

        Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dM = resources.getDisplayMetrics();
        float logicalDensity = dM.densityDpi / 160f;

        chartWidth = (int) (d.getWidth() / logicalDensity);
        chartHeight = (int) (d.getHeight() / logicalDensity);

        // remove dataHeight height
        int dataHeight = 80;
        chartWidth -= 10;
        chartHeight -= dataHeight;

        // remove status height
        chartHeight -= 60;
        // For example, 1600x2560 px at 320 dpi gives 800x1280 dp, or 790x1140 after the margins.
        // Seven 10% rounds with truncation reach 418x604, area 252472, the first result under
        // 300000.
        while (300000 < chartWidth * chartHeight || chartWidth > 1000 || chartHeight > 1000) {
            chartWidth *= 0.9f;
            chartHeight *= 0.9f;
        }
    }

}
