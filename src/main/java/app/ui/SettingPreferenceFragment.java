/*
 * Builds the general preference screen, where each summary is a sample rendered in the user's
 * current format. Fixed sample values are used: the amount 9.9, the duration 225, and a timestamp
 * set to 30 December of the current year at hour 18. Five preferences handle clicks here: two open
 * settings activities, one opens the currency format activity, and two open single-choice dialogs
 * whose callbacks get the matching value arrays. Changes to time format, hour format or first day
 * of week refresh their summaries in onSharedPreferenceChanged. A first-day change also updates
 * the shared week setting and sends a widget update.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.dormevo.time.CurrencyFormatActivity;
import com.dormevo.time.R;
import com.dormevo.time.SettingDefaultValueActivity;
import com.dormevo.time.SettingMonthlyCalendarActivity;

import app.currency.CurrencyFormatter;
import app.util.DateCalculator;
import app.dialog.SingleChoiceDialog;
import app.format.DateFormatUtils;
import app.format.NumberFormatUtils;
import app.export.Navigator;
import date.WeekUtils;

import java.util.Calendar;

/**
 * Setting user preference.
 */
public class SettingPreferenceFragment extends BasePreferenceFragment {

    /**
     * The five preferences routed in onPreferenceClick are exactly those whose click listener is set to this
     * fragment below. Adding a clickable preference needs both the assignment and a branch there.
     */
    public Preference prefUseDefault;
    public Preference prefMonthlyCalendar;
    public Preference prefAmountFormat;
    public Preference prefDateFormat;
    public Preference prefTimeFormat;
    public Preference prefNewHourFormat;
    public ListPreference prefFirstDayOfWeek;

    /**
     * Captured once in onActivityCreated. onResume and the date dialog use these stored values
     * rather than reading preferences again.
     */
    public String dateFormat;
    public String localDateFormat;
    /**
     * The sample instant used by the date and time summaries and by the date-format dialog labels.
     */
    public long defaultTimeMillis;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML must be loaded before the base class setup and the findPreference lookups below,
        // or those lookups have nothing to find.
        setPreferencesFromResource(R.xml.preference_setting_preference, rootKey);
        super.onCreatePreferences(savedInstanceState, rootKey);

        prefUseDefault = findPreference("prefUseDefault");
        prefUseDefault.setOnPreferenceClickListener(this);

        prefMonthlyCalendar = findPreference("prefMonthlyCalendar");
        prefMonthlyCalendar.setOnPreferenceClickListener(this);

        prefAmountFormat = findPreference("prefAmountFormat");
        prefAmountFormat.setOnPreferenceClickListener(this);

        // This one and prefTimeFormat get no click listener. Their summaries are kept current from
        // onSharedPreferenceChanged instead of a click branch.
        prefFirstDayOfWeek = (ListPreference) findPreference("prefFirstDayOfWeek");

        prefDateFormat = findPreference("prefDateFormat");
        prefDateFormat.setOnPreferenceClickListener(this);

        prefTimeFormat = findPreference("prefTimeFormat");

        prefNewHourFormat = findPreference("prefNewHourFormat");
        prefNewHourFormat.setOnPreferenceClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitle(R.string.prefCatPreference);

        // Only the day, month and hour are set, so minutes and seconds keep the current time.
        // Since 30 cannot be a month number, each date-format sample shows clearly which field is
        // the day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 30);
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        defaultTimeMillis = calendar.getTimeInMillis();

        dateFormat = prefHelper.getDateFormat();
        // A localized form of the same pattern. It is shown next to the raw pattern in the date
        // summary.
        localDateFormat = DateCalculator.getLocalDateFormat(resources, dateFormat);
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = activity;
        context.getResources();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // amount format
        int formatType = pref.getInt("prefAmountFormatType", 0);
        int decimal = pref.getInt("prefDecimalPlace", 2);
        String sign = pref.getString("prefCurrencySign", "$");
        String amount = CurrencyFormatter.format(sign, 9.9, formatType, decimal);
        prefAmountFormat.setSummary(amount);
        // first day of week
        prefFirstDayOfWeek.setSummary(prefFirstDayOfWeek.getEntry());
        // date format
        String date1 = DateFormatUtils.formatTimestamp(defaultTimeMillis, dateFormat);
        String date2 = DateFormatUtils.formatTimestamp(defaultTimeMillis, localDateFormat);
        String date = date1 + ", " + date2;
        prefDateFormat.setSummary(date);
        // time format
        prefTimeFormat.setSummary(DateFormatUtils.formatMillis(defaultTimeMillis,
                prefHelper.getTimeFormat()));
        // hour format
        prefNewHourFormat.setSummary(NumberFormatUtils.formatDuration(resources, 225,
                prefHelper.getNewHourFormat()));
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == prefAmountFormat) {
            Intent intent = new Intent();
            intent.setClass(activity, CurrencyFormatActivity.class);
            startActivity(intent);
        } else if (preference == prefUseDefault) {
            Context context = activity;
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, SettingDefaultValueActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (preference == prefMonthlyCalendar) {
            Context context = activity;
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, SettingMonthlyCalendarActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (preference == prefDateFormat) {
            // One label is built per format value by rendering the sample timestamp in it. The
            // checked index is the position of the current format, or 0 when no value matches.
            String[] dateArray = resources.getStringArray(R.array.dateFormatValues);
            String[] dateLabels = new String[dateArray.length];
            int checked = 0;
            for (int i = 0; i < dateArray.length; i++) {
                String value = dateArray[i];
                if (value.equals(dateFormat)) {
                    checked = i;
                }
                dateLabels[i] = DateFormatUtils.formatTimestamp(defaultTimeMillis, value);
            }
            SingleChoiceDialog dialog = new SingleChoiceDialog(activity, dateLabels, checked);
            dialog.setTitleResource(R.string.prefDialogTitleDate);
            // The callback gets the value array, so it can map the chosen index back to a format
            // string.
            dialog.resultListener = new DateFormatCallback(this, dateArray);
            dialog.show();
        } else if (preference == prefNewHourFormat) {
            // This is the display order of the hour formats. Index i in the dialog stands for
            // hourFormats[i], so the callback gets this same array to translate the choice.
            int[] hourFormats = {0, 3, 1, 2};
            String[] hourLabels = new String[hourFormats.length];
            int checked = 0;
            for (int i = 0; i < hourFormats.length; i++) {
                int value = hourFormats[i];
                if (value == prefHelper.getNewHourFormat()) {
                    checked = i;
                }
                // Each label is the sample duration 225 rendered in that format.
                hourLabels[i] = NumberFormatUtils.formatDuration(resources, 225, value);
            }
            SingleChoiceDialog dialog = new SingleChoiceDialog(activity, hourLabels, checked);
            dialog.setTitleResource(R.string.prefTitleHour);
            dialog.resultListener = new HourFormatCallback(this, hourFormats);
            dialog.show();
        }
        // Every click, handled here or not, is also passed to the base class, and its return value
        // is used.
        return super.onPreferenceClick(preference);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // findPreference returns null for keys not on this screen, so those changes match no
        // branch and are ignored.
        Preference pref = findPreference(key);
        if (pref == prefTimeFormat) {
            prefTimeFormat.setSummary(DateFormatUtils.formatMillis(defaultTimeMillis,
                    prefHelper.getTimeFormat()));
        } else if (pref == prefNewHourFormat) {
            prefNewHourFormat.setSummary(NumberFormatUtils.formatDuration(resources, 225,
                    prefHelper.getNewHourFormat()));
        } else if (pref == prefFirstDayOfWeek) {
            prefFirstDayOfWeek.setSummary(((ListPreference) pref).getEntry());
            // the calendars' weeks, as the Time tab sets them (the fiscal start week prevails)
            WeekUtils.RANGES.firstDayOfWeek = prefHelper.getWeekStartDay();
            // Widgets get an update broadcast once the week start has been changed.
            Navigator.sendWidgetUpdate(activity);
        }
    }
}
