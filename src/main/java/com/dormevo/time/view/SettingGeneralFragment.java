/*
 * Builds the general settings screen from preference_setting_general and routes clicks on its
 * entries to the matching list editor activities. The holiday list choice drives two things: the
 * enabled state of the manage-holiday entry, synced in onResume and whenever the choice changes,
 * and, when holidays are enabled, a download of the chosen country's holidays for the current year
 * in the app language. The downloaded result is stored through holidayPresenter, which is created
 * in onActivityCreated and used on later preference changes. Client, project and work-adjust
 * entries are bound and then taken off the screen.
 */
package com.dormevo.time.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.date.MiscUtils;

import app.task.HolidayDownloadTask;

import com.dormevo.finance.library.bean.HolidayMaster;
import com.dormevo.time.HolidayActivity;
import com.dormevo.time.ListClientActiveActivity;
import com.dormevo.time.ListDescriptionActivity;
import com.dormevo.time.ListExpenseCategoryActivity;
import com.dormevo.time.ListOverTimeActivity;
import com.dormevo.time.ListPremiumHourActivity;
import com.dormevo.time.ListProjectActiveActivity;
import com.dormevo.time.ListTagActivity;
import com.dormevo.time.R;

import g4.HolidayPresenter;

import app.holiday.HolidayImportDialog;

import java.util.Calendar;

public class SettingGeneralFragment extends SettingAbstractFragment {

    /**
     * Filled in onCreatePreferences; the client, project and work-adjust entries are removed from
     * the screen there but keep their references and click listeners.
     */
    public Preference projectPref;
    public Preference clientPref;
    public Preference descriptionPref;
    public Preference tagPref;
    public Preference manageHolidayPref;
    public Preference overTimePref;
    public Preference premiumHourPref;
    public Preference expenseCategoryPref;
    public ListPreference holidayPref;
    public HolidayPresenter holidayPresenter;
    public Preference workAdjustPref;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onSharedPreferenceChanged relies on this presenter for the existence check and the
        // update of imported holidays.
        holidayPresenter = new HolidayPresenter(host);
    }

    @Override
    public void onResume() {
        super.onResume();
        // manage holiday follows the holiday selection
        manageHolidayPref.setEnabled(settingsStore.isHolidayEnabled());
        // getEntry gives the label of the chosen item, not its stored value.
        holidayPref.setSummary(holidayPref.getEntry());
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // setPreferencesFromResource must run before the lookups with findPreference, and each key must match one in
        // preference_setting_general.
        setPreferencesFromResource(R.xml.preference_setting_general, rootKey);
        super.onCreatePreferences(savedInstanceState, rootKey);
        clientPref = findPreference("prefClient");
        clientPref.setOnPreferenceClickListener(this);
        projectPref = findPreference("prefProject");
        projectPref.setOnPreferenceClickListener(this);
        descriptionPref = findPreference("prefDescription");
        descriptionPref.setOnPreferenceClickListener(this);
        tagPref = findPreference("prefTag");
        tagPref.setOnPreferenceClickListener(this);
        holidayPref = (ListPreference) findPreference("prefChooseHoliday");
        manageHolidayPref = findPreference("prefManageHoliday");
        manageHolidayPref.setOnPreferenceClickListener(this);
        expenseCategoryPref = findPreference("prefExpenseCategory");
        expenseCategoryPref.setOnPreferenceClickListener(this);
        overTimePref = findPreference("prefOverTime");
        overTimePref.setOnPreferenceClickListener(this);
        premiumHourPref = findPreference("prefPremiumHour");
        premiumHourPref.setOnPreferenceClickListener(this);
        workAdjustPref = findPreference("prefWorkAdjust");
        workAdjustPref.setOnPreferenceClickListener(this);
        // Removed only after their listeners are set; the fields keep pointing at them, so their
        // branches in onPreferenceClick remain while the entries are not shown.
        preferenceScreen.removePreference(clientPref);
        preferenceScreen.removePreference(projectPref);
        preferenceScreen.removePreference(workAdjustPref);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == clientPref) {
            Intent intent = new Intent(host, ListClientActiveActivity.class);
            // The list editors reuse an existing instance via CLEAR_TOP; the remaining targets go
            // through startActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.startActivity(intent);
        } else if (preference == projectPref) {
            Intent intent = new Intent(host, ListProjectActiveActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.startActivity(intent);
        } else if (preference == descriptionPref) {
            Intent intent = new Intent(host, ListDescriptionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Unlike the other list editors, this one receives an empty extras Bundle.
            intent.putExtras(new Bundle());
            host.startActivity(intent);
        } else if (preference == tagPref) {
            Intent intent = new Intent(host, ListTagActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.startActivity(intent);
        } else if (preference == manageHolidayPref) {
            Intent intent = new Intent(host, HolidayActivity.class);
            // These targets use the fragment's own startActivity with no flags.
            startActivity(intent);
        } else if (preference == expenseCategoryPref) {
            Intent intent = new Intent(host, ListExpenseCategoryActivity.class);
            startActivity(intent);
        } else if (preference == overTimePref) {
            Intent intent = new Intent(host, ListOverTimeActivity.class);
            startActivity(intent);
        } else if (preference == premiumHourPref) {
            Intent intent = new Intent(host, ListPremiumHourActivity.class);
            startActivity(intent);
        }
        // Whichever branch ran, the return value comes from the superclass.
        return super.onPreferenceClick(preference);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference preference = findPreference(key);
        // findPreference can return null for a key not on this screen; instanceof then fails and the change is
        // ignored.
        if (preference instanceof ListPreference && (ListPreference) preference == holidayPref) {
            // manage holiday follows the holiday selection
            if (settingsStore.isHolidayEnabled()) {
                manageHolidayPref.setEnabled(true);
                holidayPref.setSummary(holidayPref.getEntry());
                // Describes the import request: country is the stored list value, language comes
                // from the app language setting, and the year is the current calendar year.
                HolidayMaster holidayMaster = new HolidayMaster();
                String country = settingsStore.prefs.getString("prefChooseHoliday", "");
                String language = MiscUtils.languageCode(settingsStore.getLanguageCode());
                int year = Calendar.getInstance().get(Calendar.YEAR);
                holidayMaster.setCountry(country);
                holidayMaster.setLanguage(language);
                holidayMaster.setYear(year);
                // The existence check for this country, language and year runs before the dialog
                // is built and is passed to it.
                boolean exists = holidayPresenter.isExist(holidayMaster);
                HolidayImportDialog dialog = new HolidayImportDialog(host, holidayMaster, exists);
                // Runs on the thread-pool executor of AsyncTask rather than the default serial
                // one, so it does not wait behind other queued tasks.
                new HolidayDownloadTask(dialog, host).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                dialog.listener = new HolidayImportDialog.OnHolidayImportedListener() {
                    @Override
                    public void onImported(HolidayMaster master) {
                        // A result with an empty name is dropped, with no update and no toast.
                        if (!TextUtils.isEmpty(master.getName())) {
                            holidayPresenter.updateHoliday(master);
                            String msg = host.getString(R.string.msgUpdateTranxSuccess);
                            Toast.makeText(host, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                };
            } else {
                // With holidays disabled the summary still follows the chosen entry and manage
                // holiday is turned off.
                holidayPref.setSummary(holidayPref.getEntry());
                manageHolidayPref.setEnabled(false);
            }
        }
    }

}
