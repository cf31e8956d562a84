package com.dormevo.time.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import b1.LocaleHelper;

import b4.HolidayLoadTask;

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

import r3.HolidayDialog;

import java.util.Calendar;

/**
 * General settings screen: opens the list editors and keeps holiday management in step with the
 * chosen holiday set.
 */
public class SettingGeneralFragment extends SettingAbstractFragment {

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
    public void F(Bundle savedInstanceState) {
        super.F(savedInstanceState);
        // Created from the host, so it must come after super.F.
        holidayPresenter = new HolidayPresenter(host);
    }

    @Override
    public void P() {
        super.P();
        // manage holiday follows the holiday selection
        manageHolidayPref.z(settingsStore.isHolidayEnabled());
        holidayPref.B(holidayPref.G());
    }

    @Override
    public void e0(String rootKey, Bundle savedInstanceState) {
        // f0 must run before the lookups with d, and each key must match one in
        // preference_setting_general.
        f0(R.xml.preference_setting_general, rootKey);
        super.e0(rootKey, savedInstanceState);
        clientPref = d("prefClient");
        clientPref.e = this;
        projectPref = d("prefProject");
        projectPref.e = this;
        descriptionPref = d("prefDescription");
        descriptionPref.e = this;
        tagPref = d("prefTag");
        tagPref.e = this;
        holidayPref = (ListPreference) d("prefChooseHoliday");
        manageHolidayPref = d("prefManageHoliday");
        manageHolidayPref.e = this;
        expenseCategoryPref = d("prefExpenseCategory");
        expenseCategoryPref.e = this;
        overTimePref = d("prefOverTime");
        overTimePref.e = this;
        premiumHourPref = d("prefPremiumHour");
        premiumHourPref.e = this;
        workAdjustPref = d("prefWorkAdjust");
        workAdjustPref.e = this;
        preferenceScreen.I(clientPref);
        preferenceScreen.I(projectPref);
        preferenceScreen.I(workAdjustPref);
    }

    @Override
    public void i(Preference preference) {
        if (preference == clientPref) {
            Intent intent = new Intent(host, ListClientActiveActivity.class);
            // The list editors reuse an existing instance via CLEAR_TOP; the remaining targets go
            // through d0.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.startActivity(intent);
        } else if (preference == projectPref) {
            Intent intent = new Intent(host, ListProjectActiveActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.startActivity(intent);
        } else if (preference == descriptionPref) {
            Intent intent = new Intent(host, ListDescriptionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(new Bundle());
            host.startActivity(intent);
        } else if (preference == tagPref) {
            Intent intent = new Intent(host, ListTagActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.startActivity(intent);
        } else if (preference == manageHolidayPref) {
            Intent intent = new Intent(host, HolidayActivity.class);
            d0(intent);
        } else if (preference == expenseCategoryPref) {
            Intent intent = new Intent(host, ListExpenseCategoryActivity.class);
            d0(intent);
        } else if (preference == overTimePref) {
            Intent intent = new Intent(host, ListOverTimeActivity.class);
            d0(intent);
        } else if (preference == premiumHourPref) {
            Intent intent = new Intent(host, ListPremiumHourActivity.class);
            d0(intent);
        }
        // Runs for every preference, including those not handled above.
        super.i(preference);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference preference = d(key);
        // d can return null for a key not on this screen; instanceof then fails and the change is
        // ignored.
        if (preference instanceof ListPreference && (ListPreference) preference == holidayPref) {
            // manage holiday follows the holiday selection
            if (settingsStore.isHolidayEnabled()) {
                manageHolidayPref.z(true);
                holidayPref.B(holidayPref.G());
                HolidayMaster holidayMaster = new HolidayMaster();
                // Same key as holidayPref, so this is the selection just made; the empty default
                // is never an enabled choice.
                String country = settingsStore.prefs.getString("prefChooseHoliday", "");
                String language = LocaleHelper.languageCode(settingsStore.getLanguageCode());
                // Holidays are loaded for the current calendar year only.
                int year = Calendar.getInstance().get(Calendar.YEAR);
                holidayMaster.setCountry(country);
                holidayMaster.setLanguage(language);
                holidayMaster.setYear(year);
                // Checked before the dialog opens, so the dialog knows whether this country,
                // language and year set is already stored.
                boolean exists = holidayPresenter.isExist(holidayMaster);
                HolidayDialog dialog = new HolidayDialog(host, holidayMaster, exists);
                // Runs on the shared thread pool rather than the default serial executor, so it is
                // not queued behind other AsyncTasks.
                new HolidayLoadTask(dialog, host).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                dialog.loadHolidayListener = new HolidayDialog.OnHolidayLoadedListener() {
                    @Override
                    public void onHolidayLoaded(HolidayMaster master) {
                        // A result with an empty name is dropped: nothing is saved and no message
                        // is shown.
                        if (!TextUtils.isEmpty(master.getName())) {
                            holidayPresenter.updateHoliday(master);
                            String msg = host.getString(R.string.msgUpdateTranxSuccess);
                            Toast.makeText(host, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                };
            } else {
                holidayPref.B(holidayPref.G());
                manageHolidayPref.z(false);
            }
        }
    }

}
