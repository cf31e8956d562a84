/*
 * Abstract activity that sizes a 3D pie chart to the screen and builds the Google Chart query
 * parameters for it. onCreate sets the layout and computes chartWidth and chartHeight;
 * buildChartUrl reads those together with the title, label, color and scale fields. Subclasses
 * fill the label builders and title, and onCreate must have run first or the size is 0x0.
 */
package com.dormevo.finance.library;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.dormevo.time.R;
import lib.text.format.util.StringUtil;

public abstract class BasePieChartActivity extends FlingChartActivity {

    public String chartTitle;

    public StringBuilder legendLabels;
    public StringBuilder sliceLabels;

    public int chartWidth;
    public int chartHeight;

    public double maxValue = 100, minValue = 0;
    public String sliceColors = "3366CC,DC3912,FF9900,109618,990099";

    // Builds the Google Chart parameters.
    @Override
    public String buildChartUrl(String dataValues) {

        String slices = StringUtil.start("&chl=").append(sliceLabels).toString();
        String legend = StringUtil.start("&chdl=").append(legendLabels).toString();

        // The casts drop fractions, so a maxValue of 99.7 gives a scale top of 99.
        String scale = StringUtil.start("&chds=").append((int) minValue).append(",")
                .append((int) maxValue).toString();
        String main = StringUtil.start("&chtt=").append(chartTitle).toString();
        String size = StringUtil.start("&chs=").append(chartWidth).append("x").append(chartHeight).toString();
        String data = StringUtil.withPrefix("&chd=t:", dataValues);
        String color = StringUtil.concat(StringUtil.start("&chco="), sliceColors, "&chma=50,50,50,50");

        return StringUtil.concat(new StringBuilder().append("&cht=p3").append(scale).append(main)
                .append("&chts=000000,13.5")
                .append(size).append(slices)
                .append("&chdlp=b")
                .append("&chxs=0,000000,12.5&chdls=000000,12.5")
                .append(legend), data, color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_pie);
        this.setTitle(R.string.titleCharts);

        // define graph dimension based on screen size
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Dividing pixels by densityDpi/160 gives density-independent units, e.g. 1080 px at 480
        // dpi gives 360.
        chartWidth = (int) (display.getWidth() / (dm.densityDpi / 160f));
        chartHeight = (int) (display.getHeight() / (dm.densityDpi / 160f));
        chartWidth = chartWidth - 10;
        chartHeight = chartHeight - 80 - 60;
        // Each pass shrinks both sides by 10 percent, truncated, until the area is at most 300000
        // and neither side exceeds 1000, e.g. 1100x400 becomes 990x360.
        while (chartWidth * chartHeight > 300000 || chartWidth > 1000
                || chartHeight > 1000) {
            chartWidth = (int) (chartWidth * .9f);
            chartHeight = (int) (chartHeight * .9f);
        }
    }
}
