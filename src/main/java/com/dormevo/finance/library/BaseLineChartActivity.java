/*
 * Sizes a line chart to the display in density-independent units and builds a chart query string
 * from a data row. The width and height are shrunk in 10% steps until they fit the area and side
 * limits. buildChartUrl returns only "&"-prefixed parameters, with the computed size and the given
 * row filled in.
 */
package com.dormevo.finance.library;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import res.DialogLayoutIds;
import res.StringIds;

public abstract class BaseLineChartActivity extends FlingChartActivity {

    /**
     * A hex RGB color without "#", sent as the chco series color.
     */
    public String chartColor = "006934";
    public int chartWidth, chartHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DialogLayoutIds.chart_line);
        setTitle(StringIds.titleLine);

        WindowManager w = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Dividing by densityDpi/160 turns pixels into dp; for example, 1080 px at 480 dpi gives a
        // factor of 3 and a width of 360.
        float scalefactor = metrics.densityDpi / 160f;
        float tempWidth = d.getWidth() / scalefactor;
        float tempHeight = d.getHeight() / scalefactor;
        chartWidth = (int) tempWidth;
        chartHeight = (int) tempHeight;
        // Together with the next line this reserves 110 units of height.
        chartHeight -= 60;
        chartHeight -= 50;
        // Both sides shrink by 10% until the area is at most 300000 and neither side exceeds 1000;
        // for example, 400x800 (area 320000) becomes 360x720 (259200).
        while (300000 < chartWidth * chartHeight || chartWidth > 1000 || chartHeight > 1000) {
            chartWidth = (int) (chartWidth * 0.9f);
            chartHeight = (int) (chartHeight * 0.9f);
        }
    }

    @Override
    public String buildChartUrl(String row) {
        // The row is placed verbatim after "chd=t:", so it must already be in text-encoded form.
        return "&cht=lc" + "&chls=2|2|2"
                + "&chm=N*f2*,000000,0,-1,10,,h::8" + "|x,006934"
                + ",0,-1,10" + "&chds=0,0" + "&chtt=null"
                + "&chts=000000,13.5" + "&chs=" + chartWidth
                + "x" + chartHeight + "&chd=t:" + row + "&chco=" + chartColor
                + "&chxt=x,y"
                + "&chxs=0,000000,12.5,-0.5,lt,000000|1,000000,12.5,-0.5,lt,000000|2,000000,12.5,0,l,000000"
                + "&chxtc=0,5|1,5" + "&chxp=2,1"
                + "&chxr=0,1,12,1|1,0,0|2,1,3" + "&chdlp=b" + "&chdl=null";
    }

}
