/*
 * Reads app settings from the inherited preferences, with a default for each getter. Several
 * numbers are stored as strings and pass through Integer.parseInt, which throws on non-numeric
 * text. getStartYear moves the stored year start forward, and getWeekStartDay and
 * isStartYearOnFirstDay both build on it.
 */
package app.format;

import android.content.Context;

import app.core.filter.PreferenceWriter;
import app.date.DateUtils;
import app.export.AppHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SettingsReader extends PreferenceWriter {

    public SettingsReader(Context context) {
        super(context);
    }

    public final String getDateFormat() {
        return this.preferences.getString("prefDateFormat", "yyyy-MM-dd");
    }

    public final String getDefaultEmail() {
        return this.preferences.getString("prefDefaultEmail", "");
    }

    public final String getExportFolderUri() {
        return this.preferences.getString("prefExportFolderUri", null);
    }

    public final int getFirstDayOfWeek() {
        return Integer.parseInt(this.preferences.getString("prefFirstDayOfWeek", "1"));
    }

    public final int getNewHourFormat() {
        return this.preferences.getInt("prefNewHourFormat", 0);
    }

    public final int getLang() {
        return Integer.parseInt(this.preferences.getString("prefLang", "0"));
    }

    public final int getDefaultPeriod() {
        return Integer.parseInt(this.preferences.getString("prefDefaultPeriod", "2"));
    }

    public final String getStartBiweek() {
        // The default is the most recent date that falls on the first day of the week, from
        // DateUtils.getLatestWeekday; it is computed even when a value is stored.
        String str = DateUtils.getLatestWeekday(getFirstDayOfWeek());
        return this.preferences.getString("prefStartBiweek", str);
    }

    public final String getStartFourWeek() {
        String str = DateUtils.getLatestWeekday(getFirstDayOfWeek());
        return this.preferences.getString("prefStartFourWeek", str);
    }

    public final String getStartYear() {
        String str = this.preferences.getString("prefStartYear", null);
        if (str == null) {
            // With no stored start, the current year range from AppHelper.getPeriodRange(1, 0)
            // supplies the start.
            return AppHelper.getPeriodRange(1, 0)[0];
        }
        // Move the stored start forward until it lies within the last year
        Calendar all = Calendar.getInstance();
        all.add(Calendar.YEAR, -1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar startYear = Calendar.getInstance();
        try {
            startYear.setTime(simpleDateFormat.parse(str));
            // A stored 2020-04-01 with today 2024-06-10 gives a bound of 2023-06-10, so the start
            // steps forward to 2024-04-01; a parse failure is logged and today is returned.
            while (all.compareTo(startYear) > 0) {
                startYear.add(Calendar.YEAR, 1);
            }
        } catch (ParseException e) {
            CrashReporter.logException(e);
        }
        return simpleDateFormat.format(startYear.getTime());
    }

    public final int getTheme() {
        int i = this.preferences.getInt("prefTheme", -1);
        // Values above 2 fall back to -1; -1 and anything lower are returned as stored.
        if (i <= 2) {
            return i;
        } else {
            return -1;
        }
    }

    public final String getTimeFormat() {
        // When the setting is off or unset, the 12-hour pattern is used.
        return !this.preferences.getBoolean("prefTimeFormat", false) ? "h:mm a" : "HH:mm";
    }

    public final int getWeekStartDay() {
        // Weeks start on the fiscal year's weekday only when the year does not start on the 1st
        // and prefFiscalStartWeek is set.
        if (!isStartYearOnFirstDay() && this.preferences.getBoolean("prefFiscalStartWeek", false)) {
            return DateUtils.getDayOfWeek(getStartYear());
        }
        return Integer.parseInt(this.preferences.getString("prefFirstDayOfWeek", "1"));
    }

    public final boolean isStartYearOnFirstDay() {
        String startYear = getStartYear();
        // This uses the default locale, and only the day of month is checked; if parsing fails,
        // today's date is checked instead.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar all = Calendar.getInstance();

        try {
            all.setTime(simpleDateFormat.parse(startYear));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return all.get(Calendar.DATE) == 1;
    }
}
