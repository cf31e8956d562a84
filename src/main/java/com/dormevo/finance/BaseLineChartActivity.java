/*
 * Line chart screen: onCreate fits a chart size to the display in dp, and buildChartUrl joins
 * fixed chart parameters with that size, the line colour and the caller's data.
 */
package com.dormevo.finance;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import res.LayoutIds;
import res.StringIds;

public abstract class BaseLineChartActivity extends FlingChartActivity {

    // chart setting
    public int chartWidth;
    public int chartHeight;
    public final String lineColor = "006934";

    @Override
    public final String buildChartUrl(String data) {
        String axisText = "&cht=lc";
        String lineStyle = "&chls=2|2|2";
        String gridMarker = "&chm=N*f2*,000000,0,-1,10,,h::8|x,006934,0,-1,10";
        String axisRange = "&chds=0,0";
        String title = "&chtt=null";
        String chartTitleSize = "&chts=000000,13.5";
        String chartSize = "&chs=" + chartWidth + "x" + chartHeight;
        String gridDatas = "&chd=t:".concat(data);
        String gridLine = "&chco=" + lineColor;

        String axisStyle = "&chxt=x,y&chxs=0,000000,12.5,-0.5,lt,000000|1,000000,12.5,-0.5,lt,000000|2,000000,12.5,0,l,000000";
        String axisColor = "&chxtc=0,5|1,5";
        String axisXPostion = "&chxp=2,1";
        String axisXRange = "&chxr=0,1,12,1|1,0,0|2,1,3";
        String legendPosition = "&chdlp=b";
        String legendLable = "&chdl=null";
        return axisText + lineStyle + gridMarker + axisRange + title + chartTitleSize + chartSize + gridDatas
                + gridLine + axisStyle + axisColor + axisXPostion + axisXRange + legendPosition + legendLable;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.chart_line);
        setTitle(StringIds.titleLine);

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi/160 is pixels per dp. For example, a 1080x1920 display at 480 dpi gives 3, so
        // 360x640 dp; taking off 60 and 50 leaves 360x530, whose area 190800 needs no shrinking.
        float logicalDensity = metrics.densityDpi / 160f;
        chartWidth = (int) (display.getWidth() / logicalDensity);
        chartHeight = (int) (display.getHeight() / logicalDensity);
        int spWidth = 50;
        // remove status height
        chartHeight -= 60;
        // remove button height;
        chartHeight -= spWidth;
        // Each round shrinks both sides by 10%, truncating back to int, until the area is at most
        // 300000 and neither side exceeds 1000.
        while (300000 < chartWidth * chartHeight || chartWidth > 1000 || chartHeight > 1000) {
            chartWidth *= 0.9f;
            chartHeight *= 0.9f;
        }
    }

}
