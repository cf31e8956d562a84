/*
 * Chart value formatter that truncates the float to an int (90.7 becomes 90) and renders it as a
 * duration through DurationFormatter, using the resources and hour format given at construction.
 */
package app.punch;

import android.content.res.Resources;

import app.util.DurationFormatter;

public final class HourValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {

    public final Resources resources;
    public final int hourFormat;

    public HourValueFormatter(Resources resources, int hourFormat) {
        this.resources = resources;
        this.hourFormat = hourFormat;
    }

    @Override
    public final String a(float value) {
        return DurationFormatter.format(resources, (int) value, hourFormat);
    }
}
