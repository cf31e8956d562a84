/*
 * Builds the holiday screen's options menu and handles its add and import items, working through
 * the shared HolidayFragment. The fragment's pageOffset picks the year relative to the current
 * one, and its holidayMaster, repositories and dbHelper hold the data and settings. Adding first
 * creates and inserts a master for that year if the fragment has none yet. It then opens an edit
 * dialog for a new detail, and saving that detail goes through HolidayDetailSaveCallback.
 * Importing builds a master for the same country, language and year and checks whether one is
 * already stored. It then starts a download task that feeds the import dialog and attaches
 * HolidayImportCallback to save the result.
 */
package com.dormevo.time.view;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import app.date.MiscUtils;

import com.dormevo.finance.library.bean.HolidayDetail;
import com.dormevo.finance.library.bean.HolidayMaster;
import com.dormevo.time.R;

import app.task.HolidayDownloadTask;

import app.db.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.ui.HolidayEditDialog;

import androidx.core.view.MenuProvider;

import app.holiday.HolidayImportDialog;

import dialogs.EntityDialog;

public final class HolidayMenuListener implements MenuProvider {
    public final HolidayFragment fragment;

    public HolidayMenuListener(HolidayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.holiday_fragment, menu);
        // A negative offset means a past year, so import is hidden there; offset 0 and later years
        // keep it.
        if(fragment.pageOffset < 0) {
            MenuItem itemImport = menu.findItem(R.id.menu_import);
            itemImport.setVisible(false);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.menu_add) {
            // The master is created only once per fragment; later adds reuse
            // fragment.holidayMaster and skip the insert.
            if(fragment.holidayMaster == null) {
                fragment.holidayMaster = new HolidayMaster();
                fragment.holidayMaster.setCountry(fragment.dbHelper.prefs.getString("prefChooseHoliday", ""));
                fragment.holidayMaster.setLanguage(MiscUtils.languageCode(fragment.dbHelper.getLanguage()));
                // For example, pageOffset -1 gives the year before the current one.
                int year = Calendar.getInstance().get(Calendar.YEAR) + fragment.pageOffset;
                fragment.holidayMaster.setYear(year);
                // The name joins country, language and year with underscores, as
                // country_language_year.
                fragment.holidayMaster.setName(fragment.holidayMaster.getCountry() + "_"
                        + fragment.holidayMaster.getLanguage() + "_" + fragment.holidayMaster.getYear());
                SQLiteDatabase database = ((DatabaseHelper) fragment.holidayRepository.dbHelper).getDatabase();
                try {
                    database.beginTransaction();
                    fragment.holidayRepository.masterDao.insertHolidayMaster(fragment.holidayMaster);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
            HolidayDetail holidayDetail = new HolidayDetail();
            // The detail is linked to the master through the master's id, read after the insert
            // above has run.
            holidayDetail.setCalendarId(fragment.holidayMaster.getId());
            Calendar calendar = Calendar.getInstance();
            // The start date is today shifted by pageOffset years. With Locale.US the yyyy-MM-dd
            // digits stay ASCII whatever the device locale.
            calendar.add(Calendar.YEAR, fragment.pageOffset);
            holidayDetail.setStartDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));
            EntityDialog dialog = new HolidayEditDialog(fragment.activity, holidayDetail);
            // The callback gets its own HolidayMenuProvider for the same fragment, so a save
            // reaches this fragment's repositories.
            dialog.callback = new HolidayDetailSaveCallback(new HolidayMenuProvider(fragment));
            dialog.show();
            return true;
        }
        if (id == R.id.menu_import) {
            HolidayMaster holidayMaster = new HolidayMaster();
            holidayMaster.setCountry(fragment.dbHelper.prefs.getString("prefChooseHoliday", ""));
            holidayMaster.setLanguage(MiscUtils.languageCode(fragment.dbHelper.getLanguage()));
            int year = Calendar.getInstance().get(Calendar.YEAR) + fragment.pageOffset;
            holidayMaster.setYear(year);

            boolean hasExisting;
            try {
                // A nonzero id means a master already exists for this year, country and language,
                // which the dialog is told. Any lookup exception is rethrown unchecked.
                hasExisting = fragment.holidayRepository.masterDao.loadHolidayMasterId(holidayMaster.getYear(),
                        holidayMaster.getCountry(), holidayMaster.getLanguage()) != 0L;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            HolidayImportDialog holidayImport = new HolidayImportDialog(fragment.activity, holidayMaster, hasExisting);
            HolidayDownloadTask task = new HolidayDownloadTask(holidayImport, fragment.activity);
            // Runs on the shared thread pool rather than the default serial executor, with a null
            // argument array.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            holidayImport.listener = new HolidayImportCallback(new HolidayMenuProvider(fragment));
            return true;
        }
        // Other items are not handled here, so false lets other providers process them.
        return false;
    }


}
