package ads.util;

import android.content.Context;

import com.dormevo.time.bean.FilterCalendar;
import com.dormevo.time.bean.FilterChart;
import com.dormevo.time.bean.FilterList;

import app.export.AppSettings;

/**
 * The settings as the app's fragments read them: AppSettings, with the currency code and the
 * saved filters under the names the fragments call.
 */
public class SettingHelper extends AppSettings {

    public SettingHelper(Context context) {
        super(context);
    }

    /** The day of the month the monthly period starts on (prefStartMonth, "1" by default). */
    public int getPeriodStartDay() {
        return Integer.parseInt(prefs.getString("prefStartMonth", "1"));
    }

    /** True when the monthly period is the calendar month (it starts on day 1). */
    public boolean isMonthMode() {
        return getPeriodStartDay() == 1;
    }

    /**
     * True when no first day of the week was chosen (prefFirstDayOfWeek), so the week calendar
     * counts its pages from today's date; otherwise from getFirstDate().
     */
    public boolean useCurrentDate() {
        return !prefs.contains("prefFirstDayOfWeek");
    }

    /** The first day ("yyyy-MM-dd") of the week that holds today. */
    public String getFirstDate() {
        return date.DateUtils.format(date.WeekUtils.RANGES.forDate(DateHelper.getToday()).start);
    }

    /**
     * The date display pattern ("prefDateFormat"): the page fragments read it under this name into
     * their currencyCode field and format dates with it.
     */
    public String getCurrencyCode() {
        return getDateFormat();
    }

    /** The chosen hour display format (the stored "prefNewHourFormat") that durations are shown in. */
    public int getHourDigits() {
        return getNewHourFormat();
    }

    public FilterCalendar getFilterCalendar() {
        return getCalendarFilter();
    }

    public FilterList getFilterList() {
        return getTimeFilter();
    }

    public void saveFilterChart(FilterChart filter) {
        saveChartFilter(filter);
    }
}
