/*
 * Turns a period index into a start and end date, as "yyyy-MM-dd" strings, and into a display
 * label. getPeriodStart finds the start of the period holding a given date, getPeriodRange finds
 * the period that lies offset steps from today, formatRangeLabel renders a range, and
 * getWeekNumber numbers its weeks; the last five methods only forward with reordered arguments.
 * Settings come from a SettingsReader made on each call. The biweekly and four-week branches
 * normalize their stored anchor date and commit it back to SharedPreferences before using it, so
 * calling them writes settings. Index 1 is yearly, 2 monthly, 3 weekly, 5 biweekly, 6
 * semi-monthly, 7 custom and 8 four-weekly.
 */
package app.format;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.date.DateUtils;
import app.export.AppHelper;
import app.util.DateCalculator;

import com.dormevo.time.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PeriodHelper extends DateCalculator {

    public static String formatRangeLabel(Context context, int periodIndex, String start, String end) {
        StringBuilder result = new StringBuilder();

        String formatString;
        boolean sameYear;

        context.getResources();
        // The user's date pattern defaults to "yyyy-MM-dd"; while both dates share a year, the
        // start uses the shorter form from DateCalculator.getShortDateFormat.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String dateFormat = preferences.getString("prefDateFormat", "yyyy-MM-dd");
        formatString = DateCalculator.getShortDateFormat(context.getResources(), dateFormat);
        sameYear = DateUtils.getYear(start) == DateUtils.getYear(end);
        // When the years differ, the start keeps the full pattern, so a range such as 2023-12-25
        // to 2024-01-07 shows the year on both ends.
        if (!sameYear) {
            formatString = dateFormat;
        }

        // Index 4 labels only the start date, and the added " E" appends the weekday name; any
        // index other than 1 to 8 yields an empty string.
        if (periodIndex != 4) {
            if (periodIndex == 3) {
                result.append(context.getString(R.string.week));
                result.append(" ");
                // The week number is taken from the end date and counted the way getWeekNumber
                // counts from the user's year start.
                int weekNumber = getWeekNumber(context, end);
                result.append(weekNumber);
                result.append(" ");
                result.append(DateFormatUtils.reformatDate(start, formatString));
                result.append(" - ");
                result.append(DateFormatUtils.reformatDate(end, dateFormat));
            } else if (periodIndex == 5 || periodIndex == 8 || periodIndex == 6 || periodIndex == 2 || periodIndex == 7) {
                result.append(DateFormatUtils.reformatDate(start, formatString));
                result.append(" - ");
                result.append(DateFormatUtils.reformatDate(end, dateFormat));
            } else if (periodIndex == 1) {
                result.append(DateFormatUtils.reformatDate(start, formatString));
                result.append(" - ");
                result.append(DateFormatUtils.reformatDate(end, dateFormat));
            }
        } else {
            result.append(DateFormatUtils.reformatDate(start, dateFormat + " E"));
        }
        String label = result.toString();
        return label;
    }

    public static String getPeriodStart(Context context, int periodIndex, String dateString) {
        String[] range;

        SettingsReader settings = new SettingsReader(context);
        if (3 == periodIndex) {
            int dayOfWeek = settings.getFirstDayOfWeek();
            int dayOfWeek2 = dayOfWeek;
            // Weekly ranges come from AppHelper.getWeekRange, keyed on the first-day-of-week
            // setting.
            range = AppHelper.getWeekRange(dayOfWeek2, dateString);
        } else {
            SharedPreferences prefs = settings.preferences;
            if (5 == periodIndex) {
                // With prefBiweekDisplay on, only the weekday of the stored biweek start matters:
                // the date steps back to the nearest such weekday and the range covers 14 days
                // from there; a Monday anchor and a Thursday date give the Monday three days
                // earlier through the Sunday 13 days after it.
                if (prefs.getBoolean("prefBiweekDisplay", false)) {
                    int startDay = DateUtils.getDayOfWeek(settings.getStartBiweek());
                    range = new String[2];
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Calendar startCal = Calendar.getInstance();
                    try {
                        startCal.setTime(sdf.parse(dateString));
                    } catch (Exception e) {
                        // On a parse failure the exception is logged and the search starts from
                        // today.
                        CrashReporter.logException(e);
                    }
                    // This takes at most six steps back when startDay is a Calendar weekday value
                    // from 1 to 7.
                    while (startDay != startCal.get(Calendar.DAY_OF_WEEK)) {
                        startCal.add(Calendar.DATE, -1);
                    }
                    Calendar endCal = Calendar.getInstance(startCal.getTimeZone());
                    endCal.setTime(startCal.getTime());
                    endCal.add(Calendar.DATE, 13);
                    range[0] = sdf.format(startCal.getTime());
                    range[1] = sdf.format(endCal.getTime());
                } else {
                    // The stored biweek anchor is normalized by DateUtils.getBiweekStart and
                    // written back with commit, which writes synchronously, before it is read
                    // again.
                    String latestDate = settings.getStartBiweek();
                    latestDate = DateUtils.getBiweekStart(latestDate);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("prefStartBiweek", latestDate);
                    editor.commit();
                    latestDate = settings.getStartBiweek();
                    String period = latestDate;
                    range = new String[2];

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Calendar startCal2 = Calendar.getInstance();
                    try {
                        startCal2.setTime(sdf.parse(dateString));
                        latestDate = period;
                        Calendar periodCal = Calendar.getInstance();
                        periodCal.setTime(sdf.parse(latestDate));
                        // The anchor only moves back, 14 days at a time, until it is on or before
                        // the date; anchor 2024-03-18 and date 2024-03-05 give 2024-03-04 to
                        // 2024-03-17. Both calendars hold midnight from parsing, so equal dates
                        // compare as 0 and stop the loop.
                        while (periodCal.compareTo(startCal2) > 0) {
                            periodCal.add(Calendar.DATE, -14);
                        }
                        range[0] = sdf.format(periodCal.getTime());
                        periodCal.add(Calendar.DATE, 13);
                        range[1] = sdf.format(periodCal.getTime());
                    } catch (Exception e) {
                        // A parse failure is logged and leaves the range with null entries.
                        CrashReporter.logException(e);
                    }
                }
            } else if (8 == periodIndex) {
                // This follows the biweekly scheme on a 28-day cycle: prefStartFourWeek is
                // normalized by DateUtils.get4WeekStart, committed and stepped back 28 days at a
                // time, and the range ends 27 days after its start.
                String latestDate = settings.getStartFourWeek();
                latestDate = DateUtils.get4WeekStart(latestDate);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("prefStartFourWeek", latestDate);
                editor.commit();
                latestDate = settings.getStartFourWeek();
                String period = latestDate;
                range = new String[2];

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar startCal2 = Calendar.getInstance();
                try {
                    startCal2.setTime(sdf.parse(dateString));
                    latestDate = period;
                    Calendar periodCal = Calendar.getInstance();
                    periodCal.setTime(sdf.parse(latestDate));
                    while (periodCal.compareTo(startCal2) > 0) {
                        periodCal.add(Calendar.DATE, -28);
                    }
                    range[0] = sdf.format(periodCal.getTime());
                    periodCal.add(Calendar.DATE, 27);
                    range[1] = sdf.format(periodCal.getTime());
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            } else if (2 == periodIndex) {
                // Monthly ranges come from AppHelper.getMonthRange, with the start-of-month day
                // passed as the stored string, default "1".
                String startDay = prefs.getString("prefStartMonth", "1");
                range = AppHelper.getMonthRange(startDay, dateString);
            } else {
                range = null;
            }
        }

        return range[0];
    }

    /**
     * Returns {start, end} as "yyyy-MM-dd" for the period offset steps from the one holding today,
     * where 0 is the current period and -1 the one before; startDate and endDate are used only by
     * index 7.
     */
    public static String[] getPeriodRange(int periodIndex, int offset, Context context, String startDate, String endDate) {
        String[] range;
        int startDay;

        SettingsReader settings = new SettingsReader(context);
        if (3 == periodIndex) {
            // The week may start on the weekday of the fiscal year start; see
            // SettingsReader.getWeekStartDay.
            startDay = settings.getWeekStartDay();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            range = new String[2];

            Calendar startCal = Calendar.getInstance();
            // Offset -1 moves today back seven days, the loop then walks back to the week's first
            // day, and the end is six days after that.
            startCal.add(Calendar.DATE, offset * 7);
            while (startDay != startCal.get(Calendar.DAY_OF_WEEK)) {
                startCal.add(Calendar.DATE, -1);
            }
            Calendar endCal = Calendar.getInstance(startCal.getTimeZone());
            endCal.setTime(startCal.getTime());
            endCal.add(Calendar.DATE, 6);
            range[0] = sdf.format(startCal.getTime());
            range[1] = sdf.format(endCal.getTime());
            return range;
        } else {
            SharedPreferences prefs = settings.preferences;
            String[] range2;
            if (5 == periodIndex) {
                // In display mode the step is offset * 7 days, then back to the anchor's weekday,
                // and the range covers 14 days from there.
                if (prefs.getBoolean("prefBiweekDisplay", false)) {
                    startDay = DateUtils.getDayOfWeek(settings.getStartBiweek());
                    range2 = new String[2];
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                    Calendar periodCal = Calendar.getInstance();
                    periodCal.add(Calendar.DATE, offset * 7);
                    while (startDay != periodCal.get(Calendar.DAY_OF_WEEK)) {
                        periodCal.add(Calendar.DATE, -1);
                    }

                    Calendar weekEndCal = Calendar.getInstance(periodCal.getTimeZone());
                    weekEndCal.setTime(periodCal.getTime());
                    weekEndCal.add(Calendar.DATE, 13);
                    range2[0] = sdf.format(periodCal.getTime());
                    range2[1] = sdf.format(weekEndCal.getTime());
                    return range2;
                } else {
                    // The normalized anchor is committed and then used directly, and each offset
                    // moves it 14 days; anchor 2024-03-04 with offset -1 gives 2024-02-19 to
                    // 2024-03-03.
                    String latestDate = settings.getStartBiweek();
                    latestDate = DateUtils.getBiweekStart(latestDate);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("prefStartBiweek", latestDate);
                    editor.commit();
                    range2 = new String[2];
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                    Calendar weekEndCal = Calendar.getInstance();
                    try {
                        weekEndCal.setTime(sdf.parse(latestDate));
                    } catch (ParseException e) {
                        // If the anchor does not parse, the exception is logged and the offset is
                        // applied to today instead.
                        CrashReporter.logException(e);
                    }
                    weekEndCal.add(Calendar.DATE, offset * 14);
                    Calendar biweekEndCal = Calendar.getInstance(weekEndCal.getTimeZone());
                    biweekEndCal.setTime(weekEndCal.getTime());
                    biweekEndCal.add(Calendar.DATE, 13);
                    range2[0] = sdf.format(weekEndCal.getTime());
                    range2[1] = sdf.format(biweekEndCal.getTime());
                    return range2;
                }
            } else if (8 == periodIndex) {
                // This is the biweekly scheme with 28-day steps and a 27-day span.
                String latestDate = settings.getStartFourWeek();
                latestDate = DateUtils.get4WeekStart(latestDate);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("prefStartFourWeek", latestDate);
                editor.commit();
                range2 = new String[2];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                Calendar fourWeekEndCal = Calendar.getInstance();
                try {
                    fourWeekEndCal.setTime(sdf.parse(latestDate));
                } catch (ParseException e) {
                    CrashReporter.logException(e);
                }
                fourWeekEndCal.add(Calendar.DATE, offset * 28);
                Calendar fourWeekEndCal2 = Calendar.getInstance(fourWeekEndCal.getTimeZone());
                fourWeekEndCal2.setTime(fourWeekEndCal.getTime());
                fourWeekEndCal2.add(Calendar.DATE, 27);
                range2[0] = sdf.format(fourWeekEndCal.getTime());
                range2[1] = sdf.format(fourWeekEndCal2.getTime());
                return range2;
            } else if (6 == periodIndex) {
                // A semi-monthly period splits each month at two days of the month:
                // pref1stSemiMonth (default 1) and pref2ndSemiMonth (default 16), read through
                // NumberFormatUtils.parseInt.
                startDay = NumberFormatUtils.parseInt(prefs.getString("pref1stSemiMonth", "1"));
                int splitDate = NumberFormatUtils.parseInt(prefs.getString("pref2ndSemiMonth", "16"));
                range2 = new String[2];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                Calendar periodCal = Calendar.getInstance();
                // A date before both split days belongs to the previous month's second half, so
                // the calendar moves back a month; with days 5 and 20, the 3rd falls in the period
                // that starts on the 20th of last month.
                if (periodCal.get(Calendar.DATE) < startDay && periodCal.get(Calendar.DATE) < splitDate) {
                    periodCal.add(Calendar.MONTH, -1);
                }

                if (offset != 0) {
                    // Two half-month offsets make one whole month. Field 2 is Calendar.MONTH, and
                    // integer division drops the odd half, which the sign of offset % 2 handles
                    // below: offset 3 moves one month forward and offset -3 one month back.
                    periodCal.add(2, offset / 2);
                }

                // The period ends the day before endDay, one month later when monthIncr is set
                int endDay;
                boolean monthIncr;
                // With days 1 and 16 on 2024-05-10, offset 0 gives 05-01 to 05-15, offset 1 gives
                // 05-16 to 05-31, offset -1 gives 04-16 to 04-30, and offset 2 gives 06-01 to
                // 06-15.
                if (periodCal.get(Calendar.DATE) >= startDay && periodCal.get(Calendar.DATE) < splitDate) {
                    if (offset % 2 == 1) {
                        endDay = startDay;
                        periodCal.set(Calendar.DATE, splitDate);
                        monthIncr = true;
                    } else if (offset % 2 == -1) {
                        periodCal.set(Calendar.DATE, splitDate);
                        periodCal.add(2, -1);
                        endDay = startDay;
                        monthIncr = true;
                    } else {
                        endDay = splitDate;
                        periodCal.set(Calendar.DATE, startDay);
                        monthIncr = false;
                    }
                } else if (offset % 2 == 1) {
                    // Here the calendar is in a second half. Odd offsets go to a first half, next
                    // month's for +1 and this month's for -1, while even ones keep the half that
                    // starts on splitDate; on 2024-05-20 with defaults, offset 0 gives 05-16 to
                    // 05-31.
                    endDay = splitDate;
                    periodCal.set(Calendar.DATE, startDay);
                    periodCal.add(2, 1);
                    monthIncr = false;
                } else if (offset % 2 == -1) {
                    endDay = splitDate;
                    periodCal.set(Calendar.DATE, startDay);
                    monthIncr = false;
                } else {
                    endDay = startDay;
                    periodCal.set(Calendar.DATE, splitDate);
                    monthIncr = true;
                }

                Calendar periodEndCal = Calendar.getInstance(periodCal.getTimeZone());
                periodEndCal.setTime(periodCal.getTime());
                periodEndCal.set(Calendar.DATE, endDay);
                if (monthIncr) {
                    periodEndCal.add(Calendar.MONTH, 1);
                }
                periodEndCal.add(Calendar.DATE, -1);
                range2[0] = sdf.format(periodCal.getTime());
                range2[1] = sdf.format(periodEndCal.getTime());
                return range2;
            } else if (2 == periodIndex) {
                String startMonthDay = prefs.getString("prefStartMonth", "1");
                range2 = new String[2];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                Calendar periodCal = Calendar.getInstance();
                // With start day 15, on 2024-03-10 the day is before 15, so the period is
                // 2024-02-15 to 2024-03-14; on 2024-03-20 it is 2024-03-15 to 2024-04-14.
                periodCal.add(Calendar.MONTH, offset);
                try {
                    int month = periodCal.get(Calendar.MONTH);
                    int monthStartDay = Integer.parseInt(startMonthDay);
                    int periodMonth;
                    if (periodCal.get(Calendar.DATE) >= monthStartDay) {
                        // Calendar.MONTH counts from 0, so month + 1 is the calendar's own month
                        // number and month alone is the previous month's. In January that value is
                        // 0, and lenient SimpleDateFormat parsing reads "yyyy-00-dd" as December
                        // of the year before.
                        periodMonth = month + 1;
                    } else {
                        periodMonth = month;
                    }
                    int year = periodCal.get(Calendar.YEAR);
                    String ym = year + "-" + NumberFormatUtils.padTwoDigits(periodMonth) + "-";
                    String monthStartStr = NumberFormatUtils.padTwoDigits(monthStartDay);
                    String monthDay2 = ym + monthStartStr;
                    Calendar monthStartCal = Calendar.getInstance();
                    monthStartCal.setTime(sdf.parse(monthDay2));
                    range2[0] = sdf.format(monthStartCal.getTime());
                    monthStartCal.add(Calendar.MONTH, 1);
                    monthStartCal.add(Calendar.DATE, -1);
                    range2[1] = sdf.format(monthStartCal.getTime());
                } catch (Exception e) {
                    // A parse failure, including a non-numeric start day, is logged and leaves
                    // null entries.
                    CrashReporter.logException(e);
                }
                return range2;
            } else if (1 == periodIndex) {
                // getStartYear has already moved the stored start forward to within the last year,
                // so offset 0 is the year that began then; the end is one year later less a day,
                // as in 2024-04-01 to 2025-03-31.
                String yearStart = settings.getStartYear();
                range2 = new String[2];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                Calendar yearStartCal = Calendar.getInstance();
                try {
                    yearStartCal.setTime(sdf.parse(yearStart));
                } catch (ParseException e) {
                    CrashReporter.logException(e);
                }
                yearStartCal.add(Calendar.YEAR, offset);
                Calendar yearEndCal = Calendar.getInstance(yearStartCal.getTimeZone());
                yearEndCal.setTime(yearStartCal.getTime());
                yearEndCal.add(Calendar.YEAR, 1);
                yearEndCal.add(Calendar.DATE, -1);
                range2[0] = sdf.format(yearStartCal.getTime());
                range2[1] = sdf.format(yearEndCal.getTime());
                return range2;
            } else if (10 == periodIndex) {
                // Index 10 gets an array of two nulls.
                return new String[2];
            } else {
                if (7 == periodIndex) {
                    range2 = new String[2];
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                    // A custom range is shifted by its own length per offset step
                    Calendar flexCal = Calendar.getInstance();
                    int days = 0;
                    if (startDate != null) {
                        try {
                            // The range spans days + 1 dates, and each offset step shifts it by
                            // that much; with days 6 from a 2024-01-01 start, offset 1 gives
                            // 2024-01-08 to 2024-01-14.
                            days = DateUtils.daysBetween(startDate, endDate);
                            flexCal.setTime(sdf.parse(startDate));
                            flexCal.add(Calendar.DATE, (days + 1) * offset);
                        } catch (Exception e) {
                            CrashReporter.logException(e);
                        }
                    }
                    // With no startDate, days stays 0 and the range runs from today to today.
                    range2[0] = sdf.format(flexCal.getTime());
                    flexCal.add(Calendar.DATE, days);
                    range2[1] = sdf.format(flexCal.getTime());
                    return range2;
                } else {
                    // Any other index is handed to AppHelper.getPeriodRange.
                    return AppHelper.getPeriodRange(periodIndex, offset);
                }
            }
        }
    }

    /**
     * Returns a 1-based week number for a "yyyy-MM-dd" day: the plain week of the year when the
     * year start falls on the 1st of a month, and otherwise a count from the fiscal year start.
     */
    public static int getWeekNumber(Context context, String day) {
        SettingsReader settings = new SettingsReader(context);

        if (settings.isStartYearOnFirstDay()) {
            int firstWeekday = settings.getFirstDayOfWeek();
            return DateUtils.getWeekOfYear(firstWeekday, day);
        } else {
            int startWeekday;

            // With prefFiscalStartWeek set, weeks begin on the weekday of the fiscal start date
            // rather than on the first-day-of-week setting.
            if (settings.preferences.getBoolean("prefFiscalStartWeek", false)) {
                String startDate = settings.getStartYear();
                startWeekday = DateUtils.getDayOfWeek(startDate);
            } else {
                startWeekday = settings.getFirstDayOfWeek();
            }
            String yearStartDate = settings.getStartYear();
            int dayWeek = DateUtils.getWeekOfYear(startWeekday, day);
            int startWeek = DateUtils.getWeekOfYear(startWeekday, yearStartDate);
            // Count weeks from the start of the fiscal year, wrapping past the calendar year end
            int dayWeek2 = dayWeek - startWeek;
            // A fiscal start in week 40 and a day in week 2 give 2 - 40 + 53 = 15, returned as
            // week 16; the start's own week returns 1.
            if (dayWeek2 < 0) {
                dayWeek2 += 53;
            }
            return dayWeek2 + 1;
        }
    }

    /**
     * formatRangeLabel under the name the period headers use.
     */
    public static String format(Context context, int periodIndex, String start, String end) {
        return formatRangeLabel(context, periodIndex, start, end);
    }

    /**
     * formatRangeLabel under the name the time list pages use.
     */
    public static String getPeriodText(Context context, int periodIndex, String start, String end) {
        return formatRangeLabel(context, periodIndex, start, end);
    }

    /**
     * getPeriodStart with the period index first.
     */
    public static String resolveDate(int periodIndex, Context context, String dateString) {
        return getPeriodStart(context, periodIndex, dateString);
    }

    /**
     * getPeriodRange with the context first.
     */
    public static String[] getDateRange(Context context, int periodIndex, int offset, String startDate, String endDate) {
        return getPeriodRange(periodIndex, offset, context, startDate, endDate);
    }

    /**
     * Same as getDateRange, under another name.
     */
    public static String[] computeRange(Context context, int periodIndex, int offset, String startDate, String endDate) {
        return getPeriodRange(periodIndex, offset, context, startDate, endDate);
    }
}
