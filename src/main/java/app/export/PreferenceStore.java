/*
 * Turns the app's settings into typed values, reading and writing through the preferences,
 * resources and context inherited from AppPreferences. Getters fall back to false, 0, empty
 * strings or localized resource strings when a key is missing. Each writer gathers its puts in one
 * editor and calls commit, which writes synchronously before returning. saveTimeAsDefaults stores
 * a whole time entry as starting values. savePunchProject fills the main-file keys that
 * PunchStore.getPunchProjectName falls back on when the punch file has no project name.
 */
package app.export;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dormevo.time.R;
import com.dormevo.time.bean.Filter;
import com.dormevo.time.bean.InvoiceFieldName;
import com.dormevo.time.bean.Time;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.settings.AppPreferences;

public final class PreferenceStore extends AppPreferences {

    public PreferenceStore(Context context) {
        super(context);
    }

    /**
     * How durations are shown (the "prefNewHourFormat" mode NumberFormatUtils.formatTime takes).
     */
    public final int getPrecision() {
        return getNewHourFormat();
    }

    /**
     * Returns the same value as getPrecision; both read the inherited getNewHourFormat.
     */
    public final int getTimeDigits() {
        return getNewHourFormat();
    }

    /**
     * The app language index ("prefLang").
     */
    public final int getLocaleId() {
        // Delegates to the inherited getLang.
        return getLang();
    }

    public final int getPieChartType() {
        return preferences.getInt("prefPieChartType", 0);
    }

    /**
     * A missing key reads as false. A key stored with another type makes getBoolean throw
     * ClassCastException, and getIntPref behaves the same way.
     */
    public final boolean getBooleanPref(String key) {
        return preferences.getBoolean(key, false);
    }

    public final int getIntPref(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an unset or cleared subject falls back to the
     * localized invoice label, then " - ", then the app name. The fallback is built on each call
     * and never saved.
     */
    public final String getInvoiceEmailSubject() {
        String subject = preferences.getString("prefSubjectEmailInvoice", "");
        if (TextUtils.isEmpty(subject)) {
            subject = resources.getString(R.string.invoice) + " - "
                    + resources.getString(R.string.app_name);
        }
        return subject;
    }

    /**
     * The three tax name slots each default to an empty string.
     */
    public final String getTaxName1() {
        return preferences.getString("taxName1", "");
    }

    public final String getTaxName2() {
        return preferences.getString("taxName2", "");
    }

    public final String getTaxName3() {
        return preferences.getString("taxName3", "");
    }

    public final boolean isStartEndBreakTimeEnabled() {
        return preferences.getBoolean("prefStartEndBreakTime", false);
    }

    public final boolean isStartEndMileageEnabled() {
        return preferences.getBoolean("prefStartEndMileage", false);
    }

    public final boolean isTaxEnabled() {
        return preferences.getBoolean("prefTaxEnable", false);
    }

    /**
     * Defaults to true, unlike the other boolean switches here, which default to false.
     */
    public final boolean isChartTime() {
        return preferences.getBoolean("prefChartTime", true);
    }

    /**
     * Copies one entry's fields into the default keys. Hourly and flat rates become strings by
     * concatenation with "", so readers must parse them back. isBatch picks separate date keys, so
     * batch and single-entry dates do not overwrite each other. Times, rates and ids share one set
     * of keys for both cases.
     */
    public final void saveTimeAsDefaults(Time timeData, boolean isBatch) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("prefClient", timeData.getClientName());
        editor.putLong("prefProjectId", timeData.getProjectId());
        editor.putString("prefDescription", timeData.getNotes());
        editor.putString("prefRemark", timeData.getRemark());
        editor.putString("prefAmountPerhour", timeData.getHourRate() + "");
        editor.putString("prefFlatRate", timeData.getFlatRate() + "");
        editor.putLong("prefOverTimeDaily", timeData.getOverTimeIdDaily());
        editor.putLong("prefOverTimeWeekly", timeData.getOverTimeIdWeekly());
        editor.putLong("prefOverTimeBiweekly", timeData.getOverTimeIdBiweekly());
        editor.putLong("prefOverTimeMonthly", timeData.getOverTimeIdMonthly());
        editor.putString("prefPremiumHour", timeData.getPremiumHourIds());
        editor.putString("prefWorkAdjust", timeData.getWorkAdjustIds());
        editor.putString("prefTag", timeData.getTagIds());
        editor.putInt("prefBreaks", timeData.getBreaks());
        editor.putString("prefStartTime", timeData.getTime1());
        editor.putString("prefEndTime", timeData.getTime2());
        if (isBatch) {
            editor.putString("prefStartDateBatch", timeData.getDate1());
            editor.putString("prefEndDateBatch", timeData.getDate2());
        } else {
            editor.putString("prefStartDate", timeData.getDate1());
            editor.putString("prefEndDate", timeData.getDate2());
        }

        // commit blocks until the write finishes, and its success flag is ignored. All the puts
        // above land together or not at all.
        editor.commit();
    }

    public final void putBooleanPref(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * The value comes before the key, the reverse of putBooleanPref.
     */
    public final void putIntPref(int value, String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Writes to the main preferences, not the punch file. PunchStore reads prefPunchProjectName
     * from here when its own project name is empty.
     */
    public final void savePunchProject(String projectName, String clientName, long projectId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("prefPunchProjectId", projectId);
        editor.putString("prefPunchProjectName", projectName);
        editor.putString("prefPunchClientName", clientName);
        editor.commit();
    }

    public final boolean isCalendarShowOverTime() {
        return preferences.getBoolean("prefCalendarShowOverTime", false);
    }

    /**
     * Builds one flag per entry of R.array.exportDataValue, in the same order as
     * getExportDataValues, so index i in both lists refers to the same item. Entries equal to 7 or
     * 13 get false and all others get true; for values {"1","7","13"} the result is [true, false,
     * false]. A non-numeric entry makes Integer.parseInt throw NumberFormatException.
     */
    public final ArrayList getExportDataSelection() {
        ArrayList selection = new ArrayList();
        String[] values = resources.getStringArray(R.array.exportDataValue);
        for (String value : values) {
            if (Integer.parseInt(value) == 7 || Integer.parseInt(value) == 13) {
                selection.add(false);
            } else {
                selection.add(true);
            }
        }
        return selection;
    }

    /**
     * Parses the same array into a raw-typed list that holds only Integer values.
     */
    public final ArrayList getExportDataValues() {
        ArrayList values = new ArrayList();
        String[] valueStrings = resources.getStringArray(R.array.exportDataValue);
        for (String value : valueStrings) {
            values.add(Integer.valueOf(value));
        }
        return values;
    }

    /**
     * Missing keys give empty name and id strings and zero overtime ids. The open, follow-up,
     * invoiced and paid flags all default to true, so a filter read before any filter setting is
     * saved has all four set.
     */
    public final Filter getFilter() {
        Filter filter = new Filter();
        filter.setClientNames(preferences.getString("prefFilterTimeClientNames", ""));
        filter.setProjectNames(preferences.getString("prefFilterTimeProjectNames", ""));
        filter.setExpenseNames(preferences.getString("prefFilterTimeExpenseName", ""));
        filter.setOverTimeIdDaily(preferences.getLong("prefFilterOverTimeIdDaily", 0));
        filter.setOverTimeIdWeekly(preferences.getLong("prefFilterOverTimeIdWeekly", 0));
        filter.setOverTimeIdBiweekly(preferences.getLong("prefFilterOverTimeIdBiweekly", 0));
        filter.setOverTimeIdMonthly(preferences.getLong("prefFilterOverTimeIdMonthly", 0));
        filter.setPremiumHourIds(preferences.getString("prefFilterPremiumHourIds", ""));
        filter.setWorkAdjustIds(preferences.getString("prefFilterWorkAdjustIds", ""));
        filter.setTagIds(preferences.getString("prefFilterTimeTagIds", ""));
        filter.setOpen(preferences.getBoolean("prefFilterTimeOpen", true));
        filter.setFollowUp(preferences.getBoolean("prefFilterTimeFollowUp", true));
        filter.setInvoiced(preferences.getBoolean("prefFilterTimeInvoiced", true));
        filter.setPaid(preferences.getBoolean("prefFilterTimePaid", true));
        return filter;
    }

    /**
     * Each label falls back to a localized string, so a stored value overrides only its own field.
     * The four description labels share R.string.description as their default. The registration
     * number reads "prefRegistrationNum", which lacks the prefInvoiceField prefix the other keys
     * use.
     */
    public final InvoiceFieldName getInvoiceFieldName() {
        InvoiceFieldName field = new InvoiceFieldName();
        field.setTitle(preferences.getString("prefInvoiceFieldTitle", context.getString(R.string.invoice)));
        field.setBillTo(preferences.getString("prefInvoiceFieldClient", context.getString(R.string.lbBillTo)));
        field.setFrom(preferences.getString("prefInvoiceFieldFrom", context.getString(R.string.lbInvoiceFrom)));
        field.setInvoiceNum(preferences.getString("prefInvoiceFieldInvoiceNum", context.getString(R.string.lbInvoiceNum)));
        field.setInvoiceDate(preferences.getString("prefInvoiceFieldInvoiceDate", context.getString(R.string.lbInvoiceDate)));
        field.setDueDate(preferences.getString("prefInvoiceFieldDueDate", context.getString(R.string.lbDueDate)));
        field.setTotal(preferences.getString("prefInvoiceFieldTotal", context.getString(R.string.lbTotal)));
        field.setSubtotal(preferences.getString("prefInvoiceFieldSubtotal", context.getString(R.string.lbSubtotal)));
        field.setDiscount(preferences.getString("prefInvoiceFieldDiscount", context.getString(R.string.discount)));
        field.setSurcharge(preferences.getString("prefInvoiceFieldSurcharge", context.getString(R.string.lbSurcharge)));
        field.setTaxNum(preferences.getString("prefInvoiceFieldTaxNum", context.getString(R.string.lbTaxNum)));
        field.setPaid(preferences.getString("prefInvoiceFieldPaid", context.getString(R.string.paid)));
        field.setTotalDue(preferences.getString("prefInvoiceFieldTotalDue", context.getString(R.string.totalDue)));
        field.setPaymentDetail(preferences.getString("prefInvoiceFieldPaymentDetail", context.getString(R.string.lbPaymentDetail)));

        field.setTimeDescription(preferences.getString("prefInvoiceFieldTimeDescription",
                context.getString(R.string.description)));
        field.setExpenseDescription(preferences.getString("prefInvoiceFieldExpenseDescription",
                context.getString(R.string.description)));
        field.setMileageDescription(preferences.getString("prefInvoiceFieldMileageDescription",
                context.getString(R.string.description)));
        field.setBreakDescription(preferences.getString("prefInvoiceFieldBreakDescription",
                context.getString(R.string.description)));
        field.setRate(preferences.getString("prefInvoiceFieldRate", context.getString(R.string.lbRate)));
        field.setWork(preferences.getString("prefInvoiceFieldWork", context.getString(R.string.lbWork)));
        field.setOverTime(preferences.getString("prefInvoiceFieldOverTime", context.getString(R.string.ot)));
        field.setBreaks(preferences.getString("prefInvoiceFieldBreak", context.getString(R.string.lbBreak)));
        field.setAmount(preferences.getString("prefInvoiceFieldAmount", context.getString(R.string.amount)));
        field.setRegistrationNum(preferences.getString("prefRegistrationNum",
                context.getString(R.string.lbRegistrationNum)));
        return field;
    }

    /**
     * A missing key yields a new empty HashSet. Callers must not change the returned set in place,
     * because SharedPreferences may return its own internal instance.
     */
    public final Set<String> getInvoiceData() {
        Set<String> defaultValue = new HashSet<>();
        return preferences.getStringSet("prefInvoiceData", defaultValue);
    }

    /**
     * The unit is stored as a string: "0" means miles and any other integer means kilometers. A
     * non-numeric value throws NumberFormatException.
     */
    public final String getMileageUnitName() {
        String mileageUnit = preferences.getString("prefMileageUnit", "0");
        if (Integer.parseInt(mileageUnit) == 0) {
            return context.getString(R.string.lbMiles);
        }
        return context.getString(R.string.lbKilometers);
    }
}
