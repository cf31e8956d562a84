package util;

import date.WeekUtils;

import java.util.Calendar;

/**
 * The app-wide week rule: either plain weeks starting on WeekUtils.RANGES.firstDayOfWeek, or, in
 * FINANCIAL mode, weeks counted from the fiscal year start (startCalendar) through calculator.
 */
public final class PeriodState {

    public enum Mode {
        WEEK,
        FINANCIAL
    }

    public static Mode mode = Mode.WEEK;
    /** Fiscal year start, set in FINANCIAL mode. */
    public static Calendar startCalendar;
    /** Fiscal week arithmetic, set in FINANCIAL mode. */
    public static FiscalCalculator calculator;

    private PeriodState() {
    }

    /**
     * Plain weeks starting on the given day (Calendar.DAY_OF_WEEK numbering, 1 is Sunday), which
     * the calendars read from WeekUtils.RANGES; the fiscal rule is dropped.
     */
    public static void applyWeekStart(int firstDayOfWeek) {
        WeekUtils.RANGES.firstDayOfWeek = firstDayOfWeek;
        mode = Mode.WEEK;
        startCalendar = null;
        calculator = null;
    }

    /** The day weeks start on under the current rule. */
    public static int getWeekStartDay() {
        return mode == Mode.FINANCIAL && calculator != null ? calculator.firstDayOfWeek : WeekUtils.RANGES.firstDayOfWeek;
    }
}
