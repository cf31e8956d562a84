package app.export;

import android.content.Context;

import com.dormevo.time.bean.FilterList;
import com.dormevo.time.bean.InvoiceFieldName;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;

import app.punch.PunchPreferences;

/**
 * The app's settings object as the screens hold it: the typed preference access of
 * PunchPreferences, under the names the screens call.
 */
public class AppSettings extends PunchPreferences {

    public AppSettings(Context context) {
        super(context);
    }

    /**
     * Same as AppSettings(context); the extra int that some callers pass selects nothing.
     */
    public AppSettings(Context context, int flags) {
        this(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The export date format at position (prefDateFormatExportPosition), from the same list the
     * time settings offer: dateFormat, its derived form, "dd", and each of these with " E".
     */
    public String getExportDateFormat(int position, String dateFormat) {
        String withWeekday = text.StringHelper.deriveDateFormat(context.getResources(), dateFormat);
        String[] formats = {dateFormat, withWeekday, "dd", dateFormat + " E", withWeekday + " E", "dd E"};
        return position >= 0 && position < formats.length ? formats[position] : dateFormat;
    }

    /** An unset flag reads as false. */
    public boolean getBoolean(String key) {
        return getFlag(key);
    }

    /** An unset key reads as 0. */
    public int getInt(String key) {
        return getPrefInt(key);
    }

    /** Stores the int under the key (saveInt with the key first). */
    public void putInt(String key, int value) {
        saveInt(value, key);
    }

    /** The saved time list filter. */
    public FilterList getFilter() {
        return getTimeFilter();
    }

    /** Clears the saved calendar filter. */
    public void reset() {
        clearCalendarFilter();
    }

    /** Turns every invoice data option of R.array.invoiceDataValue on again (prefInvoiceData). */
    public void resetInvoiceData() {
        String[] values = context.getResources().getStringArray(com.dormevo.time.R.array.invoiceDataValue);
        prefs.edit().putStringSet("prefInvoiceData", new java.util.HashSet<>(java.util.Arrays.asList(values))).commit();
    }

    public InvoiceFieldName getInvoiceFieldName() {
        return getInvoiceFieldNames();
    }

    public boolean isRetainerEnabled() {
        return isInvoiceRetainer();
    }

    /** Name of the mileage unit (miles or kilometers). */
    public String getMileageUnit() {
        return getMileageUnitName();
    }

    /** The mileage unit name, shown as the hint of the mileage input. */
    public String getUnitHint() {
        return getMileageUnitName();
    }

    /** A new mileage filled with the default mileage settings. */
    public Mileage createMileage() {
        return getMileageSettings();
    }

    public int getDecimalPlaces() {
        return getDecimalDigits();
    }

    public int getLanguageCode() {
        return getLanguage();
    }

    public String getEmailAddress() {
        return getDefaultEmail();
    }

    public String getExportFolder() {
        return getExportFolderUri();
    }

    /** The profile id saved under "prefProfileId"; 0 when none is saved. */
    public long getProfileId() {
        return prefs.getLong("prefProfileId", 0L);
    }

    /** Saves the time's values as the defaults for the next new time. */
    public void saveLastTime(Time time, boolean isBatch) {
        saveTimeDefaults(time, isBatch);
    }

    public void saveLastProject(long projectId, long clientId, String projectName, String clientName) {
        savePunchProject(projectId, clientId, projectName, clientName);
    }

    public boolean isShowOverTime() {
        return isCalendarShowOverTime();
    }

    public boolean isShowWorkHour() {
        return isCalendarShowWorkHour();
    }

    /** Whether holidays are switched on in the settings. */
    public boolean isShowHoliday() {
        return isHolidayEnabled();
    }

    public boolean hasHolidays() {
        return isHolidayEnabled();
    }

    /** Charts show hours (true) rather than amounts. */
    public boolean isHourMode() {
        return isChartTime();
    }

    public boolean useLocation() {
        return isLocationEnabled();
    }

    public boolean useStopLocation() {
        return isLocationStartStop();
    }

    /** Breaks are recorded as a list of start/end break times. */
    public boolean useBreakTime() {
        return isStartEndBreakTime();
    }

    public boolean isBreakEnabled() {
        return isStartEndBreakTime();
    }

    public boolean isBreakRecordEnabled() {
        return isStartEndBreakTime();
    }

    /** True when the invoice format leaves out the all-payments option; false when unset. */
    public boolean hidePaidDetail() {
        return preferences.getBoolean("prefHidePaidDetail", false);
    }

    /** The company name set in the settings; empty when none was set. */
    public String getCompanyName() {
        return preferences.getString("prefCompanyName", "");
    }

    /** The same stored company name, under the name the library screens call. */
    public String getUserSetting() {
        return getCompanyName();
    }

    /**
     * Stores the default date format, period and first day of week where none is stored yet, so
     * every later read sees a stored value.
     */
    public void applyDefaults() {
        if (!preferences.contains("prefDateFormat")) {
            putString("prefDateFormat", getDateFormat());
        }
        if (!preferences.contains("prefDefaultPeriod")) {
            putString("prefDefaultPeriod", "2");
        }
        if (!preferences.contains("prefFirstDayOfWeek")) {
            putString("prefFirstDayOfWeek", "1");
        }
    }

    /** Same as applyDefaults, under the name the library screens call. */
    public void init() {
        applyDefaults();
    }

    /** Same as applyDefaults, under the name the nonsync screens call. */
    public void refresh() {
        applyDefaults();
    }

    /** The currency sign amounts are shown with ("$" when unset), as CurrencyFormatter reads it. */
    public String getCurrencyFormat() {
        return prefs.getString("prefCurrencySign", "$");
    }

    /** Stores an empty password (no login asked) where none is stored yet. */
    public void applyLoginSettings() {
        if (!preferences.contains("prefPassword")) {
            putString("prefPassword", "");
        }
    }
}
