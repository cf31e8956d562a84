/*
 * Labels chart axis values as durations, truncating each float to an int, so 90.7 becomes 90, and
 * formatting it with the given resources and format.
 */
package app.export;

import android.content.res.Resources;

import app.format.NumberFormatUtils;

public final class HourAxisFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {

    public final Resources resources;
    public final int format;

    public HourAxisFormatter(Resources resources, int format) {
        this.resources = resources;
        this.format = format;
    }

    @Override
    public final String a(float v) {
        int f = format;
        return NumberFormatUtils.formatDuration(resources, (int) v, f);
    }
}
