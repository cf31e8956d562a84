package util;

import java.util.Calendar;

/**
 * The app-wide week rule: either plain weeks starting on firstDayOfWeek, or, in FINANCIAL mode,
 * weeks counted from the fiscal year start (startCalendar) through calculator.
 */
public final class PeriodState {

    public enum Mode {
        WEEK,
        FINANCIAL
    }

    public static Mode mode = Mode.WEEK;
    /** Calendar.DAY_OF_WEEK numbering; 1 is Sunday. */
    public static int firstDayOfWeek = Calendar.SUNDAY;
    /** Fiscal year start, set in FINANCIAL mode. */
    public static Calendar startCalendar;
    /** Fiscal week arithmetic, set in FINANCIAL mode. */
    public static FiscalCalculator calculator;

    private PeriodState() {
    }

    /** Plain weeks starting on the given day; the fiscal rule is dropped. */
    public static void applyWeekStart(int firstDayOfWeek) {
        PeriodState.firstDayOfWeek = firstDayOfWeek;
        mode = Mode.WEEK;
        startCalendar = null;
        calculator = null;
    }

    /** The day weeks start on under the current rule. */
    public static int getWeekStartDay() {
        return mode == Mode.FINANCIAL && calculator != null ? calculator.firstDayOfWeek : firstDayOfWeek;
    }
}
