/*
 * Static helpers for the timer and chart screens: theme colour lookup and alpha scaling, a
 * luminance test, date ranges returned as two yyyy-MM-dd strings, and validation of a time record
 * and its breaks. The validators return a localized message or an empty string. The methods share
 * no state, and each date helper builds its own Calendar and SimpleDateFormat per call. The
 * validators and the date parsing log caught exceptions through CrashReporter and fall back to
 * their default result.
 */
package app.export;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import app.date.DateUtils;
import app.format.CrashReporter;
import app.format.NumberFormatUtils;

import com.dormevo.time.R;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class AppHelper {

    /**
     * A TypedValue that names a colour resource is looked up through the context, and one without
     * a resource id supplies its raw data as the colour. A null TypedValue gives defaultColor.
     */
    public static int resolveColor(Context context, int attributeColor, int defaultColor) {
        TypedValue typedValue = l6.b_2.a(attributeColor, context);
        if (typedValue != null) {
            int colorRes = typedValue.resourceId;
            return colorRes != 0 ? f0.b_2.getColor(context, colorRes) : typedValue.data;
        } else {
            return defaultColor;
        }
    }

    /**
     * Makes the same resource-or-raw-data choice as resolveColor, but the lookup also receives the
     * view's canonical class name and there is no default.
     */
    public static int resolveViewColor(View view, int attr) {
        Context context = view.getContext();
        TypedValue value = l6.b_2.c(view.getContext(), attr,
                view.getClass().getCanonicalName());
        int colorRes = value.resourceId;
        return colorRes != 0 ? f0.b_2.getColor(context, colorRes) : value.data;
    }

    /**
     * For day 15 the range runs from the 15th of time's month to the 14th of the next month; day 1
     * gives the whole calendar month. A parse failure, including a non-numeric day, is logged and
     * leaves both entries null.
     */
    public static String[] getMonthRange(String day, String time) {
        String[] start_end = new String[2];
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            calendar.setTime(format.parse(time));
            int month = calendar.get(Calendar.MONTH);
            // Only the year and month are taken from time. The default lenient parser rolls a day
            // past the month's end forward, so day 31 in a 30-day month becomes the 1st of the
            // next month.
            calendar.setTime(
                    format.parse(calendar.get(Calendar.YEAR) + "-" + NumberFormatUtils.padTwoDigits(month + 1
                            ) + "-" + NumberFormatUtils.padTwoDigits(Integer.parseInt(day))));

            //firstDay
            start_end[0] = format.format(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            //lastDay
            start_end[1] = format.format(calendar.getTime());

        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return start_end;
    }

    /**
     * Uses the sRGB linearisation and the sRGB-to-XYZ matrix, whose Y row is the relative
     * luminance. Only the value 0 short-circuits to false; opaque black is still computed and
     * gives Y = 0. White gives linear channels of 1.0 and Y = (0.2126 + 0.7152 + 0.0722) × 100 =
     * 100, so it counts as light.
     */
    public static boolean isLightColor(int color) {
        if (color != 0) {
            // The buffer returned by get is reused. When it is null, a new three-element array is
            // created and stored back; a buffer of any other length makes the method throw.
            double[] xyz = (double[]) i0.a_2.a.get();
            if (xyz == null) {
                xyz = new double[3];
                i0.a_2.a.set(xyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if (xyz.length == 3) {
                double redRatio = (double) red / 255.0;
                double redLinear;
                if (redRatio < 0.04045) {
                    redLinear = redRatio / 12.92;
                } else {
                    redLinear = Math.pow((redRatio + 0.055) / 1.055, 2.4);
                }

                double greenRatio = (double) green / 255.0;
                double greenLinear;
                if (greenRatio < 0.04045) {
                    greenLinear = greenRatio / 12.92;
                } else {
                    greenLinear = Math.pow((greenRatio + 0.055) / 1.055, 2.4);
                }

                double blueRatio = (double) blue / 255.0;
                double blueLinear;
                if (blueRatio < 0.04045) {
                    blueLinear = blueRatio / 12.92;
                } else {
                    blueLinear = Math.pow((blueRatio + 0.055) / 1.055, 2.4);
                }

                xyz[0] = (0.4124 * redLinear + 0.3576 * greenLinear + 0.1805 * blueLinear) * 100.0D;
                xyz[1] = (0.2126 * redLinear + 0.7152 * greenLinear + 0.0722 * blueLinear) * 100.0D;
                xyz[2] = (0.0193 * redLinear + 0.1192 * greenLinear + 0.9505 * blueLinear) * 100.0D;
                // light when the relative luminance is above one half
                return xyz[1] / 100.0D > 0.5D;
            } else {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
        } else {
            return false;
        }
    }

    /**
     * Null entities and non-streaming entities are left alone. An IOException raised while closing
     * the content stream reaches the caller.
     */
    public static void closeEntity(final l9.i_2 entity) throws IOException {
        if (entity == null) return;
        if (entity.isStreaming()) {
            InputStream inStream = entity.getContent();
            if (inStream != null) inStream.close();
        }
    }

    public static void checkNotNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }

    /**
     * Scales resolvedColor's own alpha before the colours are combined; an alpha of 255 with
     * fraction 0.5 gives round(127.5) = 128.
     */
    public static int withAlpha(float alphaFraction, int baseColor, int resolvedColor) {
        int alpha = Math.round((float) Color.alpha(resolvedColor) * alphaFraction);
        return i0.a_2.b(i0.a_2.d(resolvedColor, alpha), baseColor);
    }

    /**
     * Returns the first error found, or an empty string. With status 4, the break's start time is
     * paired with the record's start date and its end time with the record's end date, not with
     * the break's own date. With any other status, each break, taken on its own date, must fall
     * inside the record's start and end.
     */
    public static String getBreakError(Context context, Time time, List<TimeBreak> breaks) {
        String errorStr = "";
        try {
            if (time.getStatus() == 4) {
                for (TimeBreak tb : breaks) {
                    // not allow future date
                    if (DateUtils.isNotPast(time.getDate1(), tb.getStartTime())) {
                        return context.getString(R.string.errorCreateFuture);
                    }
                    if (DateUtils.isNotPast(time.getDate2(), tb.getEndTime())) {
                        return context.getString(R.string.errorCreateFuture);
                    }
                }
            } else {
                if (time.getStatus() != 4) {
                    // break time cannot out of range of the time
                    if (!breaks.isEmpty()) {
                        for (TimeBreak tb : breaks) {
                            // not before the time
                            if (DateUtils.isBefore(tb.getBreakDate(), tb.getStartTime(), time.getDate1(),
                                    time.getTime1())) {
                                return context.getString(R.string.errorInputTimeBreak);
                            }
                            // not after the time
                            if (DateUtils.isBefore(time.getDate2(), time.getTime2(), tb.getBreakDate(),
                                    tb.getEndTime())) {
                                return context.getString(R.string.errorInputTimeBreak);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return errorStr;
    }

    /**
     * The first failure wins: project id 0, then a null or empty client name, then the
     * status-dependent checks. An end before start only sets the message, so a non-empty mileage
     * list whose entries are all zero still returns the distance error instead; an empty list
     * skips that check.
     */
    public static String getTimeError(Context context, Time time, List<Mileage> mileages) {
        String errorStr = "";
        try {
            if (time.getProjectId() == 0) {
                return context.getString(R.string.errorInputProject);
            }

            if (TextUtils.isEmpty(time.getClientName())) {
                return context.getString(R.string.errorInputClient);
            }

            if (time.getStatus() == 4) {
                // not allow future date
                if (DateUtils.isNotPast(time.getDate1(), time.getTime1())) {
                    return context.getString(R.string.errorCreateFuture);
                }
            } else {
                if (time.getStatus() != 4) {

                    // date out
                    if (DateUtils.isBefore(time.getDate2(), time.getTime2(), time.getDate1(), time.getTime1())) {
                        errorStr = context.getString(R.string.errorInputTime);
                    }

                    // mileage not all 0
                    if (!mileages.isEmpty()) {
                        boolean allZero = true;
                        for (Mileage mileage : mileages) {
                            if (mileage.getMileage() != 0) {
                                allZero = false;
                                break;
                            }
                        }
                        if (allZero) {
                            return context.getString(R.string.errorDistance);
                        }
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return errorStr;
    }

    /**
     * firstDayOfWeek must be a Calendar day constant from SUNDAY (1) to SATURDAY (7), because the
     * loop below stops only on a match. A date that cannot be parsed is logged and the current day
     * is used instead.
     */
    public static String[] getWeekRange(int firstDayOfWeek, String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String[] start_end = new String[2];
        Calendar calendarStart = Calendar.getInstance();
        try {
            //currentDate
            calendarStart.setTime(format.parse(dateStr));

        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        // Steps back at most six days. With MONDAY (2) as the first day and a Wednesday as input,
        // it moves back two days, and the end is that Monday plus six days, a Sunday.
        while (firstDayOfWeek != calendarStart.get(Calendar.DAY_OF_WEEK)) {
            calendarStart.add(Calendar.DAY_OF_MONTH, -1);
        }

        Calendar calendarEnd = Calendar.getInstance(calendarStart.getTimeZone());
        calendarEnd.setTime(calendarStart.getTime());
        calendarEnd.add(Calendar.DAY_OF_MONTH, 6);
        //firstDay
        start_end[0] = format.format(calendarStart.getTime());
        //lastDay
        start_end[1] = format.format(calendarEnd.getTime());

        return start_end;
    }

    /**
     * Gives the period that lies i units from today: mode 1 a year, mode 2 a month, mode 4 a
     * single day. An i of -1 means the previous period, and any other mode leaves both entries
     * null.
     */
    public static String[] getPeriodRange(int mode, int i) {
        String[] strings = new String[2];

        Calendar calendar = Calendar.getInstance();
        if (1 == mode) {
            calendar.add(Calendar.YEAR, i);
            strings[0] = calendar.get(Calendar.YEAR) + "-01-01";
            strings[1] = calendar.get(Calendar.YEAR) + "-12-31";
        } else if (2 == mode) {
            calendar.add(Calendar.MONTH, i);
            String month = NumberFormatUtils.padTwoDigits(
                    calendar.get(Calendar.MONTH) + 1);
            strings[0] = calendar.get(Calendar.YEAR) + "-" + month + "-01";
            // getActualMaximum gives the month's real length, for example 29 for February in a
            // leap year, and it is never below 28, so it needs no padding.
            strings[1] = calendar.get(Calendar.YEAR) + "-" + month + "-" + calendar.getActualMaximum(
                    Calendar.DAY_OF_MONTH);
        } else if (4 == mode) {
            calendar.add(Calendar.DAY_OF_MONTH, i);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String dateStr = sdf.format(calendar.getTime());
            strings[0] = dateStr;
            strings[1] = dateStr;
        }

        return strings;
    }

    public static final Object unwrapValue(Object value) {
        // Values of type s8.l_2 are replaced by NumberFormatUtils.createFailure of their field a;
        // all other values pass through.
        return value instanceof s8.l_2 ? NumberFormatUtils.createFailure(((s8.l_2) value).a) : value;
    }

}
