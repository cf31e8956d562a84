/*
 * Wraps the SharedPreferences, context and locale that the AppPreferences base exposes as prefs,
 * context and locale. Every reader passes a default, so a missing key gives a fixed fallback
 * instead of null. Several readers gather one group of keys into a bean: break settings, mileage,
 * calendar and time filters, and invoice labels. Writers put or remove one related group of keys
 * in a single editor, so the group changes together. List-valued settings are stored as
 * comma-joined strings. isStartEndBreakTime and isStartEndMileage also decide which items the
 * punch popup offers.
 */
package app.punch;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormevo.time.R;
import com.dormevo.time.bean.FilterCalendar;
import com.dormevo.time.bean.FilterChart;
import com.dormevo.time.bean.FilterList;
import com.dormevo.time.bean.InvoiceFieldName;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;

import ads_mobile_sdk.m4_2;
import app.settings.AppPreferences;
import app.text.PrefFormatter;
import app.util.DurationFormatter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Typed access to the preferences held by AppPreferences. Each writer uses one editor and
 * apply(), so the values are visible at once but reach disk asynchronously.
 */
public class PunchPreferences extends AppPreferences {

    /**
     * All state lives in the base class. This constructor only forwards the context.
     */
    public PunchPreferences(Context context) {
        super(context);
    }

    /**
     * A missing key reads as true.
     */
    public boolean isTimerDefaultProjectClient() {
        return this.prefs.getBoolean("prefTimerDefaultProjectClient", true);
    }

    /**
     * Removes only the calendar filter keys. After this, getCalendarFilter returns its defaults:
     * empty client, project and tag strings, and both billable flags true.
     */
    public void clearCalendarFilter() {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.remove("prefFilterCalendarClientNames");
        editor.remove("prefFilterCalendarProjectNames");
        editor.remove("prefFilterCalendarTagIds");
        editor.remove("prefFilterCalendarBillable");
        editor.remove("prefFilterCalendarNonBillable");
        editor.apply();
    }

    /**
     * Copies the entry's fields into the pref* keys. Hour rate and flat rate are stored through
     * string concatenation, so they keep the getters' string form. The flag picks the batch date
     * keys (prefStartDateBatch/prefEndDateBatch) when true and the single-entry keys otherwise;
     * the other pair is left as it was.
     */
    public void saveTimeDefaults(Time time, boolean flag) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong("prefClientId", time.getClientId());
        editor.putLong("prefProjectId", time.getProjectId());
        editor.putString("prefDescription", time.getNotes());
        editor.putString("prefRemark", time.getRemark());
        editor.putString("prefAmountPerhour", time.getHourRate() + "");
        editor.putString("prefFlatRate", time.getFlatRate() + "");
        editor.putLong("prefOverTimeDaily", time.getOverTimeIdDaily());
        editor.putLong("prefOverTimeWeekly", time.getOverTimeIdWeekly());
        editor.putLong("prefOverTimeBiweekly", time.getOverTimeIdBiweekly());
        editor.putLong("prefOverTimeMonthly", time.getOverTimeIdMonthly());
        editor.putString("prefPremiumHour", time.getPremiumHourIds());
        editor.putString("prefWorkAdjust", time.getWorkAdjustIds());
        editor.putString("prefTag", time.getTagIds());
        editor.putInt("prefBreaks", time.getBreaks());
        editor.putString("prefStartTime", time.getTime1());
        editor.putString("prefEndTime", time.getTime2());
        if (flag) {
            editor.putString("prefStartDateBatch", time.getDate1());
            editor.putString("prefEndDateBatch", time.getDate2());
        } else {
            editor.putString("prefStartDate", time.getDate1());
            editor.putString("prefEndDate", time.getDate2());
        }
        editor.apply();
    }

    /**
     * Joins the list with commas and no spaces, e.g. [true, false, true] becomes
     * "true,false,true". The first element starts a fresh builder, so there is no leading comma.
     * An empty list stores "", and a null element is written as "null".
     */
    public void saveExportShow(List<Boolean> exportShow) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < exportShow.size(); i++) {
            Boolean value = exportShow.get(i);
            if (i == 0) {
                out = new StringBuilder(value + "");
            } else {
                out.append(",").append(value);
            }
        }
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("prefExportShow", out.toString());
        editor.apply();
    }

    /**
     * Uses the same join as saveExportShow, e.g. [2, 0, 1] becomes "2,0,1", and an empty list
     * stores "".
     */
    public void saveExportSort(List<Integer> exportSort) {
        String out = "";
        for (int i = 0; i < exportSort.size(); i++) {
            Integer value = exportSort.get(i);
            if (i == 0) {
                out = value + "";
            } else {
                out += "," + value;
            }
        }
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("prefExportSort", out);
        editor.apply();
    }

    /**
     * Writes the client, project and tag strings and the non-billable flag. No billable key is
     * written here.
     */
    public void saveChartFilter(FilterChart filter) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("prefFilterChartClientNames", filter.getClientNames());
        editor.putString("prefFilterChartProjectNames", filter.getProjectNames());
        editor.putString("prefFilterChartTagIds", filter.getTagIds());
        editor.putBoolean("prefFilterChartNonBillable", filter.isNonBillable());
        editor.apply();
    }

    public void saveBoolean(String name, boolean value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(name, value);
        editor.apply();
    }

    /**
     * The argument order is value first, then key, which is the reverse of saveBoolean.
     */
    public void saveInt(int value, String name) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(name, value);
        editor.apply();
    }

    /**
     * The project and client id/name pairs go into one edit, so a reader sees all four change
     * together.
     */
    public void savePunchProject(long projectId, long clientId, String projectName, String clientName) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong("prefPunchProjectId", projectId);
        editor.putString("prefPunchProjectName", projectName);
        editor.putLong("prefPunchClientId", clientId);
        editor.putString("prefPunchClientName", clientName);
        editor.apply();
    }

    /**
     * Defaults to false, while the work-hour and chart-time flags below default to true.
     */
    public boolean isCalendarShowOverTime() {
        return this.prefs.getBoolean("prefCalendarShowOverTime", false);
    }

    public boolean isCalendarShowWorkHour() {
        return this.prefs.getBoolean("prefCalendarShowWorkHour", true);
    }

    public boolean isChartTime() {
        return this.prefs.getBoolean("prefChartTime", true);
    }

    /**
     * The index selects one of six patterns. 0 is the given format and 1 is the short form that
     * PrefFormatter builds for the locale. 2 is "dd". 3 and 4 are those first two joined with " E"
     * by m4_2.a, and 5 is "dd E". Any index of 6 or more falls back to the given format, e.g.
     * index 9 with "MM/dd" returns "MM/dd".
     */
    public String getDateFormat(int index, String format) {
        String shortFormat = PrefFormatter.format(this.locale, format);
        String[] formats = new String[]{
        format,
        shortFormat,
        "dd",
        m4_2.a(format, " E"),
        m4_2.a(shortFormat, " E"),
        "dd E"
        };
        if (index < formats.length) {
            return formats[index];
        }
        return format;
    }

    public boolean isLocationEnabled() {
        return this.prefs.getBoolean("prefLocation", false);
    }

    public boolean isLocationStartStop() {
        return this.prefs.getBoolean("prefLocationStartStop", false);
    }

    /**
     * When nothing is saved, this returns a 12:00–12:30 break with duration 30, not paid.
     */
    public TimeBreak getBreakSettings() {
        TimeBreak tb = new TimeBreak();
        tb.setStartTime(this.prefs.getString("prefBreakStart", "12:00"));
        tb.setEndTime(this.prefs.getString("prefBreakEnd", "12:30"));
        tb.setDuration(this.prefs.getInt("prefBreakDuration", 30));
        tb.setHasPaid(this.prefs.getBoolean("prefBreakPayable", false));
        return tb;
    }

    /**
     * The start mileage is set only while start/end mileage is enabled; otherwise it keeps the
     * Mileage bean's own value. All three numbers are kept as strings and parsed with
     * DurationFormatter.parse, and the rate defaults to "0.555".
     */
    public Mileage getMileageSettings() {
        Mileage mileage = new Mileage();
        if (isStartEndMileage()) {
            mileage.setStartMileage(DurationFormatter.parse(this.prefs.getString("prefStartMileage", "0")));
        }
        mileage.setMileage(DurationFormatter.parse(this.prefs.getString("prefMileage", "0")));
        mileage.setRate(DurationFormatter.parse(this.prefs.getString("prefMileageRate", "0.555")));
        mileage.setTaxable(this.prefs.getBoolean("prefMileageTaxable", false));
        mileage.setNonBillable(this.prefs.getBoolean("prefMileageNonBillable", false));
        return mileage;
    }

    public FilterCalendar getCalendarFilter() {
        FilterCalendar filterRptCalendar = new FilterCalendar();
        filterRptCalendar.setClientNames(this.prefs.getString("prefFilterCalendarClientNames", ""));
        filterRptCalendar.setProjectNames(this.prefs.getString("prefFilterCalendarProjectNames", ""));
        filterRptCalendar.setTagIds(this.prefs.getString("prefFilterCalendarTagIds", ""));
        filterRptCalendar.setBillable(this.prefs.getBoolean("prefFilterCalendarBillable", true));
        filterRptCalendar.setNonBillable(this.prefs.getBoolean("prefFilterCalendarNonBillable", true));
        return filterRptCalendar;
    }

    /**
     * Name and id strings default to empty and overtime ids to 0. The open, follow-up, invoiced,
     * paid and both billable flags default to true, and the has-note, has-expense and has-mileage
     * flags default to false.
     */
    public FilterList getTimeFilter() {
        FilterList filterList = new FilterList();
        filterList.setClientNames(this.prefs.getString("prefFilterTimeClientNames", ""));
        filterList.setProjectNames(this.prefs.getString("prefFilterTimeProjectNames", ""));
        filterList.setExpenseNames(this.prefs.getString("prefFilterTimeExpenseName", ""));
        filterList.setOverTimeIdDaily(this.prefs.getLong("prefFilterOverTimeIdDaily", 0L));
        filterList.setOverTimeIdWeekly(this.prefs.getLong("prefFilterOverTimeIdWeekly", 0L));
        filterList.setOverTimeIdBiweekly(this.prefs.getLong("prefFilterOverTimeIdBiweekly", 0L));
        filterList.setOverTimeIdMonthly(this.prefs.getLong("prefFilterOverTimeIdMonthly", 0L));
        filterList.setPremiumHourIds(this.prefs.getString("prefFilterPremiumHourIds", ""));
        filterList.setWorkAdjustIds(this.prefs.getString("prefFilterWorkAdjustIds", ""));
        filterList.setTagIds(this.prefs.getString("prefFilterTimeTagIds", ""));
        filterList.setOpen(this.prefs.getBoolean("prefFilterTimeOpen", true));
        filterList.setFollowUp(this.prefs.getBoolean("prefFilterTimeFollowUp", true));
        filterList.setInvoiced(this.prefs.getBoolean("prefFilterTimeInvoiced", true));
        filterList.setPaid(this.prefs.getBoolean("prefFilterTimePaid", true));
        filterList.setBillable(this.prefs.getBoolean("prefFilterBillable", true));
        filterList.setNonBillable(this.prefs.getBoolean("prefFilterNonBillable", true));
        filterList.setHasNote(this.prefs.getBoolean("prefFilterHasNote", false));
        filterList.setHasExpense(this.prefs.getBoolean("prefFilterHasExpense", false));
        filterList.setHasMileage(this.prefs.getBoolean("prefFilterHasMileage", false));
        return filterList;
    }

    /**
     * Each label falls back to its localized string resource until the user saves one. The last
     * one is read from prefRegistrationNum, which sits outside the prefInvoiceField key family.
     */
    public InvoiceFieldName getInvoiceFieldNames() {
        InvoiceFieldName invoiceFieldName = new InvoiceFieldName();
        invoiceFieldName.setTitle(this.prefs.getString("prefInvoiceFieldTitle", this.context.getString(R.string.invoice)));
        invoiceFieldName.setBillTo(this.prefs.getString("prefInvoiceFieldClient", this.context.getString(R.string.lbBillTo)));
        invoiceFieldName.setFrom(this.prefs.getString("prefInvoiceFieldFrom", this.context.getString(R.string.lbInvoiceFrom)));
        invoiceFieldName.setInvoiceNum(this.prefs.getString("prefInvoiceFieldInvoiceNum", this.context.getString(R.string.lbInvoiceNum)));
        invoiceFieldName.setInvoiceDate(this.prefs.getString("prefInvoiceFieldInvoiceDate", this.context.getString(R.string.lbInvoiceDate)));
        invoiceFieldName.setDueDate(this.prefs.getString("prefInvoiceFieldDueDate", this.context.getString(R.string.lbDueDate)));
        invoiceFieldName.setTotal(this.prefs.getString("prefInvoiceFieldTotal", this.context.getString(R.string.lbTotal)));
        invoiceFieldName.setSubtotal(this.prefs.getString("prefInvoiceFieldSubtotal", this.context.getString(R.string.lbSubtotal)));
        invoiceFieldName.setDiscount(this.prefs.getString("prefInvoiceFieldDiscount", this.context.getString(R.string.discount)));
        invoiceFieldName.setSurcharge(this.prefs.getString("prefInvoiceFieldSurcharge", this.context.getString(R.string.lbSurcharge)));
        invoiceFieldName.setTaxNum(this.prefs.getString("prefInvoiceFieldTaxNum", this.context.getString(R.string.lbTaxNum)));
        invoiceFieldName.setPaid(this.prefs.getString("prefInvoiceFieldPaid", this.context.getString(R.string.paid)));
        invoiceFieldName.setTotalDue(this.prefs.getString("prefInvoiceFieldTotalDue", this.context.getString(R.string.totalDue)));
        invoiceFieldName.setPaymentDetail(this.prefs.getString("prefInvoiceFieldPaymentDetail", this.context.getString(R.string.lbPaymentDetail)));
        invoiceFieldName.setTimeDescription(this.prefs.getString("prefInvoiceFieldTimeDescription", this.context.getString(R.string.timeDescription)));
        invoiceFieldName.setExpenseDescription(this.prefs.getString("prefInvoiceFieldExpenseDescription", this.context.getString(R.string.expenseDescription)));
        invoiceFieldName.setMileageDescription(this.prefs.getString("prefInvoiceFieldMileageDescription", this.context.getString(R.string.mileageDescription)));
        invoiceFieldName.setMileage(this.prefs.getString("prefInvoiceFieldMileage", this.context.getString(R.string.lbMileage)));
        invoiceFieldName.setBreakDescription(this.prefs.getString("prefInvoiceFieldBreakDescription", this.context.getString(R.string.breakDescription)));
        invoiceFieldName.setRate(this.prefs.getString("prefInvoiceFieldRate", this.context.getString(R.string.lbRate)));
        invoiceFieldName.setWork(this.prefs.getString("prefInvoiceFieldWork", this.context.getString(R.string.lbWork)));
        invoiceFieldName.setOverTime(this.prefs.getString("prefInvoiceFieldOverTime", this.context.getString(R.string.ot)));
        invoiceFieldName.setBreaks(this.prefs.getString("prefInvoiceFieldBreak", this.context.getString(R.string.lbBreak)));
        invoiceFieldName.setAmount(this.prefs.getString("prefInvoiceFieldAmount", this.context.getString(R.string.amount)));
        invoiceFieldName.setRegistrationNum(this.prefs.getString("prefRegistrationNum", this.context.getString(R.string.lbRegistrationNum)));
        return invoiceFieldName;
    }

    public Set<String> getInvoiceData() {
        // A null default tells an absent key apart from a saved empty set. Only the absent case
        // falls back to a new set built from the invoiceDataValue array, while a saved empty set
        // is returned as it is.
        Set<String> value = this.prefs.getStringSet("prefInvoiceData", null);
        if (value == null) {
            String[] labelArray = this.context.getResources().getStringArray(R.array.invoiceDataValue);
            value = new HashSet<>(Arrays.asList(labelArray));
        }
        return value;
    }

    public boolean isInvoiceRetainer() {
        return this.prefs.getBoolean("prefInvoiceRetainer", false);
    }

    public String getMileageUnitName() {
        // The unit is stored as a string and parsed. "0" gives the miles label and any other
        // number gives kilometers, while a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if (Integer.parseInt(this.prefs.getString("prefMileageUnit", "0")) == 0) {
            return this.context.getString(R.string.lbMiles);
        }
        return this.context.getString(R.string.lbKilometers);
    }

    /**
     * A generic flag read: any key missing from prefs reads as false.
     */
    public boolean getFlag(String name) {
        return this.prefs.getBoolean(name, false);
    }

    public boolean isOvertimeByProject() {
        return this.prefs.getBoolean("prefOvertimeByProject", true);
    }

    /**
     * A generic int read: any missing key reads as 0.
     */
    public int getPrefInt(String name) {
        return this.prefs.getInt(name, 0);
    }

    /**
     * Tax names default to an empty string when unset; the same holds for taxName2 and taxName3.
     */
    public String getTaxName1() {
        return this.prefs.getString("taxName1", "");
    }

    public String getTaxName2() {
        return this.prefs.getString("taxName2", "");
    }

    public String getTaxName3() {
        return this.prefs.getString("taxName3", "");
    }

    public boolean isTaxEnabled() {
        return this.prefs.getBoolean("prefTaxEnable", false);
    }

    /**
     * Also decides whether getMileageSettings reads prefStartMileage, and whether the punch popup
     * keeps its mileage items.
     */
    public boolean isStartEndMileage() {
        return this.prefs.getBoolean("prefStartEndMileage", false);
    }

    /**
     * The punch popup needs this flag, and timerState equal to 2, to keep its break items.
     */
    public boolean isStartEndBreakTime() {
        return this.prefs.getBoolean("prefStartEndBreakTime", false);
    }
}
