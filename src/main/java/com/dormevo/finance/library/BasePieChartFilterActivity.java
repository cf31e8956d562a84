/*
 * Sizes a 3D pie chart to the display in density-independent units and builds its chart query
 * string. The pie reserves 10 units of width and 140 of height, then shrinks in 10% steps to meet
 * the same 300000-area and 1000-side limits as the line chart. The data scale runs from 0 to
 * percentScale, and the slices take the fixed color list in order.
 */
package com.dormevo.finance.library;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import res.DialogLayoutIds;
import res.StringIds;

public abstract class BasePieChartFilterActivity extends FlingChartActivity {

    /**
     * Five comma-separated hex colors, sent as chco; slices use them in order.
     */
    public String sliceColors = "3366CC,DC3912,FF9900,109618,990099";
    /**
     * The upper bound of the data scale; it is cast to int, so 100.0 becomes "100" in chds.
     */
    public double percentScale = 100.0;
    public int chartWidth, chartHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DialogLayoutIds.chart_pie);
        setTitle(StringIds.titleCharts);

        WindowManager w = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float scalefactor = metrics.densityDpi / 160f;
        float tempWidth = width / scalefactor;
        float tempHeight = height / scalefactor;
        chartWidth = (int) tempWidth;
        chartHeight = (int) tempHeight;
        // Together with the next two lines this reserves 10 units of width and 140 of height.
        chartWidth -= 10;
        chartHeight -= 80;
        chartHeight -= 60;
        // For example, 900x600 dp becomes 890x460 (409400), then 801x414 (331614), then 720x372
        // (267840), where the loop stops.
        while (300000 < chartWidth * chartHeight || chartWidth > 1000 || chartHeight > 1000) {
            chartWidth = (int) (chartWidth * 0.9f);
            chartHeight = (int) (chartHeight * 0.9f);
        }
    }

    @Override
    public String buildChartUrl(String dataList) {
        // This evaluates to 0, so with the default scale the range parameter reads "&chds=0,100".
        int minValue = (int) 0.0;
        int maxValue = (int) percentScale;
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("&cht=");
        urlBuilder.append("p3");
        urlBuilder.append("&chds=").append(minValue).append(",").append(maxValue);
        urlBuilder.append("&chtt=");
        urlBuilder.append("&chts=000000,13.5");
        urlBuilder.append("&chs=").append(chartWidth).append("x").append(chartHeight);
        urlBuilder.append("&chl=");
        urlBuilder.append("&chdlp=b");
        urlBuilder.append("&chxs=0,000000,12.5");
        urlBuilder.append("&chdls=000000,12.5");
        urlBuilder.append("&chdl=");
        // dataList is appended verbatim, so the caller must supply values already in text-encoded
        // form.
        urlBuilder.append("&chd=t:").append(dataList);
        urlBuilder.append("&chco=").append(sliceColors);
        urlBuilder.append("&chma=50,50,50,50");
        return urlBuilder.toString();
    }

}
