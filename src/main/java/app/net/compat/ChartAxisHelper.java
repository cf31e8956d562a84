/*
 * Gathers static helpers for time-based bar and line charts. buildTimestamps produces one
 * timestamp per month or per day between two dates, applyAxisLabels and applyInsetAxisLabels turn
 * such a list into month or day labels and set the x range, and configureYAxis20 and
 * configureYAxis30 pick a rounded y step and range. It also converts file URIs to File objects and
 * picks a Cronet API level. Instances carry only a mode, which get uses to choose which
 * measurement value to return; the two shared instances use modes 3 and 4.
 */
package app.net.compat;

import ads_mobile_sdk.j00;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.measurement.ChartConfig;
import app.measurement.ChartDataSource;

import chart.BarChartAxis;
import chart.LineChartAxis;

import com.google.android.gms.internal.measurement.t6_2;
import com.google.android.gms.internal.measurement.u6_2;
import com.google.android.gms.internal.measurement.y4_2;
import com.google.android.gms.internal.measurement.zzsi;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import labels.LabelFormatter;

import org.chromium.net.ApiVersion;
import org.chromium.support_lib_boundary.SpeculativeLoadingConfigBoundaryInterface;

import app.format.PeriodHelper;

public final class ChartAxisHelper implements ChartConfig, SpeculativeLoadingConfigBoundaryInterface {
    public static final ChartAxisHelper MONTHS_MODE = new ChartAxisHelper(3);
    public static final ChartAxisHelper DAYS_MODE = new ChartAxisHelper(4);
    /**
     * Selects the branch in get: 3 takes the first source, and any other value takes the second.
     */
    public final int mode;

    public ChartAxisHelper(int mode) {
        this.mode = mode;
    }

    public static int getCronetApiLevel() {
        // The major version is the number before the first dot of the Cronet version string; for
        // example, a version starting with 58 returns getApiLevel(), while 59 or above returns the
        // maximum available level.
        if (Integer.parseInt(
                ApiVersion.getCronetVersion().split("\\.")[0])
                < 59) {
            return ApiVersion.getApiLevel();
        }

        return ApiVersion.getMaximumAvailableApiLevel();
    }

    /**
     * numOfMonths below 2 gives "MMM" month labels and any other value gives "dd" day labels, one
     * per timestamp in list order.
     */
    public static void applyAxisLabels(BarChartAxis xAxis, List<Long> xLabelTimeList, int numOfMonths) {
        String[] items = new String[xLabelTimeList.size()];
        if (numOfMonths < 2) {
            Format format2 = new SimpleDateFormat("MMM");
            for (int i = 0; i < xLabelTimeList.size(); i++) {
                items[i] = format2.format(xLabelTimeList.get(i));
            }
        } else {
            Format format2 = new SimpleDateFormat("dd");
            for (int i = 0; i < xLabelTimeList.size(); i++) {
                items[i] = format2.format(xLabelTimeList.get(i));
            }
        }
        xAxis.valueFormatter = new LabelFormatter(items);
        int n = xLabelTimeList.size();
        // Half a unit of padding on each side keeps the first and last bars inside the axis; with
        // 12 timestamps the axis runs from -0.5 to 11.5.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(n - 1 + 0.5f);
        // Label counts are fixed per numOfMonths value; values not listed here, such as 4 or 7,
        // leave the axis label count and granularity as they were.
        if (numOfMonths == 3) {
            xAxis.setLabelCount(7, false);
        } else if (numOfMonths == 5) {
            xAxis.setLabelCount(14, false);
        } else if (numOfMonths == 6) {
            xAxis.setLabelCount(15, false);
        } else if (numOfMonths == 8) {
            xAxis.setLabelCount(14, false);
        } else if (numOfMonths == 2) {
            // Only the 2 case also sets a granularity, of 2.
            xAxis.setGranularity(2.0f);
            xAxis.setLabelCount(16, false);
        } else if (numOfMonths == 1) {
            xAxis.setLabelCount(12, false);
        }
    }

    /**
     * For period below 2, begin is first resolved through PeriodHelper with 2 and the list steps
     * by one calendar month; otherwise it steps by one day. Begin is taken at 00:00 and end at
     * 23:59, and the end bound is inclusive.
     */
    public static ArrayList buildTimestamps(Context context, int period, String begin, String end) {
        ArrayList result = new ArrayList();
        if (period < 2) {
            begin = PeriodHelper.resolveDate(2, context, begin);
        }
        long st = j00.o(begin, "00:00");
        long et = j00.o(end, "23:59");
        // The do-while adds the start even when it already lies after the end, so the result is
        // never empty.
        do {
            result.add(st);
            if (period < 2) {
                Calendar iCalendar = Calendar.getInstance();
                iCalendar.setTimeInMillis(st);
                // Each step is taken from the previous value, so Jan 31 becomes Feb 28 in a
                // non-leap year and the following months continue from the 28th.
                iCalendar.add(Calendar.MONTH, 1);
                st = iCalendar.getTimeInMillis();
            } else {
                Calendar iCalendar = Calendar.getInstance();
                iCalendar.setTimeInMillis(st);
                iCalendar.add(Calendar.DATE, 1);
                st = iCalendar.getTimeInMillis();
            }

        }
        while (st <= et);
        return result;
    }

    /**
     * Returns the same start time that buildTimestamps begins from, using the same period test.
     */
    public static long resolveStartTime(int period, Context context, String begin) {
        long st;
        if (period < 2) {
            String bStr = PeriodHelper.resolveDate(2, context, begin);
            st = j00.o(bStr, "00:00");
        } else {
            st = j00.o(begin, "00:00");
        }
        return st;
    }

    /**
     * Differs from applyAxisLabels only in range and label flags: the axis runs from 0 to n-1 with
     * no padding, and the 3 and 5 cases pass true to setLabelCount instead of false.
     */
    public static void applyInsetAxisLabels(BarChartAxis xAxis, List<Long> xLabelTimeList, int numOfMonths) {
        String[] items = new String[xLabelTimeList.size()];
        if (numOfMonths < 2) {
            Format format2 = new SimpleDateFormat("MMM");
            for (int i = 0; i < xLabelTimeList.size(); i++) {
                items[i] = format2.format(xLabelTimeList.get(i));
            }
        } else {
            Format format2 = new SimpleDateFormat("dd");
            for (int i = 0; i < xLabelTimeList.size(); i++) {
                items[i] = format2.format(xLabelTimeList.get(i));
            }
        }
        xAxis.valueFormatter = new LabelFormatter(items);
        int n = xLabelTimeList.size();
        xAxis.setAxisMinimum(0.0f);
        xAxis.setAxisMaximum(n - 1);
        if (numOfMonths == 3) {
            xAxis.setLabelCount(7, true);
        } else if (numOfMonths == 5) {
            xAxis.setLabelCount(14, true);
        } else if (numOfMonths == 6) {
            xAxis.setLabelCount(15, false);
        } else if (numOfMonths == 8) {
            xAxis.setLabelCount(14, false);
        } else if (numOfMonths == 2) {
            xAxis.setGranularity(2.0f);
            xAxis.setLabelCount(16, false);
        } else if (numOfMonths == 1) {
            xAxis.setLabelCount(12, false);
        }
    }

    /**
     * Sets the y axis range and step so that the step is a multiple of 20.
     */
    public static void configureYAxis20(LineChartAxis yAxis, float maxY, float minY, boolean isNull) {
        // Worked example with maxY 1000 and minY 0: ygap is 40, already a multiple of 20; the
        // lower bound 1000 - 12 * 40 = 520 is above minY, so it drops to 0; rounding gives -40,
        // which is clamped to 0, and the maximum is 1000 + 40 = 1040.
        int YAXIS_VISIBLITY = 25;
        float AXIS_FACTOR = 20;

        float ygap = (maxY - minY) / YAXIS_VISIBLITY;
        // Any gap of 20 or less becomes 20, so small ranges always step by 20.
        if (ygap <= AXIS_FACTOR) {
            ygap = AXIS_FACTOR;
        } else {
            if (ygap % AXIS_FACTOR != 0) {
                // Adding half the factor before rounding pushes the gap up to the next multiple; a
                // gap of 45 gives round(55 / 20) = 3, so 60 rather than 40.
                ygap = (float) (Math.round(((ygap + (AXIS_FACTOR / 2)) / AXIS_FACTOR)) * AXIS_FACTOR);
            }
        }

        // The integer division 25 / 4 gives 6, so maxY is raised until the range covers at least
        // six steps above minY.
        float xMax = minY + (ygap * (YAXIS_VISIBLITY / 4));
        if (maxY < xMax) {
            maxY = xMax;
        }

        // The lower bound sits at most twelve steps (25 / 2) below maxY unless minY lies lower.
        float xMin = maxY - ((YAXIS_VISIBLITY / 2) * ygap);
        if (minY < xMin) {
            xMin = minY;
        }

        xMin = (Math.round(xMin / ygap) * ygap) - ygap;
        xMax = (Math.round(maxY / ygap) * ygap) + ygap;
        if (xMin < 0) {
            xMin = 0;
        }
        // isNull forces the axis to start at 0, whatever minimum was computed.
        if (isNull) {
            yAxis.setAxisMinimum(0);
        } else {
            yAxis.setAxisMinimum(xMin);
        }
        yAxis.setAxisMaximum(xMax);
        yAxis.setGranularity(ygap);

    }

    /**
     * Sets the y axis range and step so that the step is a multiple of 30.
     */
    public static void configureYAxis30(LineChartAxis yAxis, float maxY, float minY, boolean isNull) {
        // Same algorithm as configureYAxis20 with a factor of 30; for maxY 1000 and minY 0 the gap
        // 40 becomes round(55 / 30) * 30 = 60, the minimum clamps to 0, and the maximum is
        // round(1000 / 60) * 60 + 60 = 1080.
        int YAXIS_VISIBLITY = 25;
        float AXIS_FACTOR = 30;

        float ygap = (maxY - minY) / YAXIS_VISIBLITY;
        if (ygap <= AXIS_FACTOR) {
            ygap = AXIS_FACTOR;
        } else {
            if (ygap % AXIS_FACTOR != 0) {
                ygap = (float) (Math.round(((ygap + (AXIS_FACTOR / 2)) / AXIS_FACTOR)) * AXIS_FACTOR);
            }
        }

        float xMax = minY + (ygap * (YAXIS_VISIBLITY / 4));
        if (maxY < xMax) {
            maxY = xMax;
        }

        float xMin = maxY - ((YAXIS_VISIBLITY / 2) * ygap);
        if (minY < xMin) {
            xMin = minY;
        }

        xMin = (Math.round(xMin / ygap) * ygap) - ygap;
        xMax = (Math.round(maxY / ygap) * ygap) + ygap;
        if (xMin < 0) {
            xMin = 0;
        }
        if (isNull) {
            yAxis.setAxisMinimum(0);
        } else {
            yAxis.setAxisMinimum(xMin);
        }
        yAxis.setAxisMaximum(xMax);
        yAxis.setGranularity(ygap);

    }

    /**
     * Accepts only file URIs with no query and no authority and throws zzsi otherwise; the File is
     * built from the URI's decoded path.
     */
    public static final File toFile(Uri uri) throws zzsi {
        if (!uri.getScheme().equals("file")) {
            throw new zzsi("Scheme must be 'file'");
        }

        if (!TextUtils.isEmpty(uri.getQuery())) {
            throw new zzsi("Did not expect uri to have query");
        }

        if (!TextUtils.isEmpty(uri.getAuthority())) {
            throw new zzsi("Did not expect uri to have authority");
        }

        return new File(uri.getPath());
    }

    @Override
    public int getMaxPrefetches() {
        throw null;
    }

    @Override
    public int getPrefetchTTLSeconds() {
        throw null;
    }

    @Override
    public int getMaxPrerenders() {
        throw null;
    }

    @Override
    public Object get() {
        // Mode 3 returns the first source's O() value narrowed to int, and every other mode
        // returns j() from the second source.
        switch (mode) {
    case 3:
        {
            List sTimeList = ChartDataSource.values;
            return (int) y4_2.b.get().O();
        }
    default:
        {
            List sTimeList = ChartDataSource.values;
            return ((u6_2) t6_2.b.a.a).j();
        }
    }
}
}
