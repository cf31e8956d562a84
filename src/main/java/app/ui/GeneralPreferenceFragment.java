/*
 * Builds the general settings screen from an XML resource. Most entries open a list screen for one
 * kind of record when clicked. The holiday region list is handled instead through
 * shared-preference changes. When holidays are enabled, a change starts a download for the current
 * year, region and language. An import dialog then offers the result, and an accepted master is
 * saved with its details in one database transaction. onActivityCreated must run before any
 * preference change, since the change handler uses the holidayService it creates; activity and
 * prefHelper come from BasePreferenceFragment.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.task.HolidayDownloadTask;
import app.dao.HolidayMasterSaveTask;
import app.dao.TimeDataAccess;
import app.date.MiscUtils;
import app.holiday.HolidayImportDialog;

import com.dormevo.finance.library.bean.HolidayDetail;
import com.dormevo.finance.library.bean.HolidayMaster;
import com.dormevo.time.ClientListActivity;
import com.dormevo.time.DescriptionListActivity;
import com.dormevo.time.ExpenseListActivity;
import com.dormevo.time.HolidayActivity;
import com.dormevo.time.OverTimeListActivity;
import com.dormevo.time.PremiumHourListActivity;
import com.dormevo.time.ProjectListActivity;
import com.dormevo.time.R;
import com.dormevo.time.TagListActivity;
import com.dormevo.time.WorkAdjustListActivity;

import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click listener for every entry registered in onCreatePreferences, dispatching in
 * onPreferenceClick by comparing the clicked object with the stored fields.
 */
public class GeneralPreferenceFragment extends BasePreferenceFragment {

    public Preference clientPref;
    public Preference projectPref;
    public Preference holidayPref;
    public Preference descriptionPref;
    public Preference tagPref;
    public Preference expenseDeductionPref;
    public Preference overTimePref;
    public Preference premiumHourPref;
    public Preference workAdjustPref;
    /**
     * Created in onActivityCreated; the holiday change handler reads its primaryDao and database,
     * so it is null until that callback has run.
     */
    public TimeDataAccess holidayService;
    public ListPreference chooseHolidayPref;

    @Override
    public void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        // The resource must be loaded first, because every findPreference lookup below searches
        // the hierarchy it inflates.
        setPreferencesFromResource(R.xml.preference_setting_general, rootKey);
        super.onCreatePreferences(savedInstanceState, rootKey);

        clientPref = findPreference("prefClient");
        clientPref.setOnPreferenceClickListener(this);

        projectPref = findPreference("prefProject");
        projectPref.setOnPreferenceClickListener(this);

        // description
        descriptionPref = findPreference("prefDescription");
        descriptionPref.setOnPreferenceClickListener(this);

        tagPref = findPreference("prefTag");
        tagPref.setOnPreferenceClickListener(this);


        // This list gets no click listener; its value changes are handled in
        // onSharedPreferenceChanged.
        chooseHolidayPref = (ListPreference) findPreference("prefChooseHoliday");

        // holiday
        holidayPref = findPreference("prefManageHoliday");
        holidayPref.setOnPreferenceClickListener(this);

        expenseDeductionPref = findPreference("prefExpenseDeduction");
        expenseDeductionPref.setOnPreferenceClickListener(this);

        overTimePref = findPreference("prefOverTime");
        overTimePref.setOnPreferenceClickListener(this);

        // premium hour
        premiumHourPref = findPreference("prefPremiumHour");
        premiumHourPref.setOnPreferenceClickListener(this);

        // work adjust
        workAdjustPref = findPreference("prefWorkAdjust");
        workAdjustPref.setOnPreferenceClickListener(this);
        // Removed from the screen right after its listener is set, so the work adjust entry is not
        // shown.
        preferenceScreen.removePreference(workAdjustPref);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitle(R.string.prefCatGeneral);

        holidayService = new TimeDataAccess(activity);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every return to the screen, so the manage entry and the region summary match
        // the stored settings even if they changed elsewhere.
        holidayPref.setEnabled(prefHelper.isHolidayEnabled());
        chooseHolidayPref.setSummary(chooseHolidayPref.getEntry());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the holiday region list is acted on; a key not found on this screen yields null,
        // which fails the instanceof test and is ignored.
        Preference pref = findPreference(key);
        if (pref instanceof ListPreference) {
            ListPreference listPref = (ListPreference) pref;

            if (listPref == chooseHolidayPref) {
                // The enabled check reads the already-saved preference, so the branch reflects the
                // value the user just picked.
                if(prefHelper.isHolidayEnabled()){
                    holidayPref.setEnabled(true);
                    chooseHolidayPref.setSummary(chooseHolidayPref.getEntry());

                    // The lookup key is the chosen region, the language code derived from the app
                    // language setting, and the year from the device clock at the moment of the
                    // change.
                    HolidayMaster holidayMaster = new HolidayMaster();
                    holidayMaster.setCountry(prefHelper.getHolidayRegion());
                    holidayMaster.setLanguage(MiscUtils.languageCode(prefHelper.getLanguage()));
                    Calendar nowDate = Calendar.getInstance();
                    holidayMaster.setYear(nowDate.get(Calendar.YEAR));
                    // A returned id of 0 is treated as no stored master for that year, region and
                    // language; the dialog receives this as a boolean.
                    long holidayMasterId = holidayService.primaryDao.loadHolidayMasterId(
                            holidayMaster.getYear(), holidayMaster.getCountry(), holidayMaster.getLanguage());

                    HolidayImportDialog importDialog = new HolidayImportDialog(activity, holidayMaster,
                            holidayMasterId != 0);
                    HolidayDownloadTask downloadTask = new HolidayDownloadTask(importDialog, activity);
                    // The download runs on the shared thread pool instead of AsyncTask's default
                    // serial executor, so it does not wait behind other queued tasks.
                    downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

                    // The listener is set on the same dialog object the download task was given;
                    // it runs only when the dialog reports an import.
                    importDialog.listener = new HolidayImportDialog.OnHolidayImportedListener() {
                        @Override
                        public void onImported(HolidayMaster holidayMaster) {
                            // A master with an empty name is skipped: nothing is saved and no
                            // toast is shown.
                            if (!TextUtils.isEmpty(holidayMaster.getName())) {
                                List<HolidayDetail> holidayDetailList = holidayMaster.getHolidayDetailList();
                                HolidayMasterSaveTask saveTask = new HolidayMasterSaveTask(holidayService,
                                        holidayMaster, holidayDetailList);
                                // The master and its details are saved in one transaction before
                                // the toast appears.
                                holidayService.database.runInTransaction(saveTask);
                                // Reached only after runInTransaction returns, so the success
                                // message follows the completed save.
                                Toast.makeText(activity, R.string.msgUpdateTranxSuccess, Toast.LENGTH_LONG).show();
                            }
                        }
                    };

                }else {
                    // With holidays disabled, only the summary is updated and the manage entry is
                    // greyed out; no download starts.
                    chooseHolidayPref.setSummary(chooseHolidayPref.getEntry());
                    holidayPref.setEnabled(false);
                }
            }
        }
    }


    @Override
    public boolean onPreferenceClick(Preference pref) {
        // Each branch opens one list screen through an explicit intent. The tag screen alone is
        // started via the activity with FLAG_ACTIVITY_CLEAR_TOP, so an existing TagListActivity in
        // the task is brought forward and screens above it are closed.
        if (pref == clientPref) {
            Intent intent = new Intent();
            intent.setClass(activity, ClientListActivity.class);
            startActivity(intent);
        } else if (pref == projectPref) {
            Intent intent = new Intent();
            intent.setClass(activity, ProjectListActivity.class);
            startActivity(intent);
        } else if (pref == descriptionPref) {
            Intent intent = new Intent();
            intent.setClass(activity, DescriptionListActivity.class);
            startActivity(intent);
        } else if (pref == tagPref) {
            Intent intent = new Intent();
            intent.setClass(activity, TagListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else if (pref == holidayPref) {
            Intent intent = new Intent();
            intent.setClass(activity, HolidayActivity.class);
            startActivity(intent);
        } else if (pref == expenseDeductionPref) {
            Intent intent = new Intent();
            intent.setClass(activity, ExpenseListActivity.class);
            startActivity(intent);
        } else if (pref == overTimePref) {
            Intent intent = new Intent();
            intent.setClass(activity, OverTimeListActivity.class);
            startActivity(intent);
        } else if (pref == premiumHourPref) {
            Intent intent = new Intent();
            intent.setClass(activity, PremiumHourListActivity.class);
            startActivity(intent);
        } else if (pref == workAdjustPref) {
            Intent intent = new Intent();
            intent.setClass(activity, WorkAdjustListActivity.class);
            startActivity(intent);
        }
        // The base class result is returned for every preference, whether or not a branch matched.
        return super.onPreferenceClick(pref);
    }
}
