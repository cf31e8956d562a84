/*
 * Supplies the options menu of a holiday page and handles its add and import items. Add first
 * makes sure a holiday master exists for the page's year, country preference and language,
 * inserting one if needed. It then opens an edit dialog for a new detail dated today in the page's
 * year, and HolidayDetailCallback stores the result. Import describes a master with the same key,
 * checks whether one is already stored, and starts a download task with an import dialog. Pages
 * for past years hide import.
 */
package com.dormevo.time.view;

import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.dormevo.finance.library.bean.HolidayDetail;
import com.dormevo.finance.library.bean.HolidayMaster;
import com.dormevo.time.R;

import app.data.HolidayRepository;

import dialogs.EntityDialog;

import app.holiday.HolidayImportDialog;

import app.date.MiscUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import androidx.core.view.MenuProvider;

import app.task.HolidayDownloadTask;

import app.ui.HolidayEditDialog;

public final class HolidayMenuProvider implements MenuProvider {

    public final HolidayFragment fragment;

    public HolidayMenuProvider(HolidayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        HolidayFragment fragment = this.fragment;
        if (id == R.id.menu_add) {
            // With no master stored for this year, one is created here so that the new detail has
            // a calendar to point to.
            if (fragment.holidayMaster == null) {
                HolidayMaster master = new HolidayMaster();
                fragment.holidayMaster = master;
                master.setCountry(fragment.dbHelper.prefs.getString("prefChooseHoliday", ""));
                fragment.holidayMaster.setLanguage(MiscUtils.languageCode(fragment.dbHelper.getLanguage()));
                HolidayMaster holidayMaster = fragment.holidayMaster;
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.YEAR, fragment.pageOffset);
                holidayMaster.setYear(cal.get(Calendar.YEAR));
                // Joins country, language and year with underscores; for example, country XX and
                // language yy give "XX_yy_" followed by the year.
                fragment.holidayMaster.setName(fragment.holidayMaster.getCountry() + "_"
                        + fragment.holidayMaster.getLanguage() + "_"
                        + fragment.holidayMaster.getYear());
                HolidayRepository holidayStore = fragment.holidayRepository;
                HolidayMaster newMaster = fragment.holidayMaster;
                Object appId = holidayStore.appId;
                try {
                    // The detail below takes its calendar id from this master's getId(), read
                    // after the insert.
                    holidayStore.masterDao.insertHolidayMaster(newMaster);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            HolidayDetail detail = new HolidayDetail();
            detail.setCalendarId(fragment.holidayMaster.getId());
            Calendar cal = Calendar.getInstance();
            // The default start date is today's month and day, moved into the page's year.
            cal.add(Calendar.YEAR, fragment.pageOffset);
            // The fixed US locale keeps the stored date in Latin digits as year-month-day,
            // whatever the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String date = sdf.format(cal.getTime());
            detail.setStartDate(date);

            EntityDialog dialog = new HolidayEditDialog(fragment.activity, detail);
            // The callback gets this provider, and through it reaches the fragment to store the
            // detail and reload the page.
            dialog.callback = new HolidayDetailCallback(this);
            dialog.show();
            return true;
        } else if (id == R.id.menu_import) {
            HolidayMaster importMaster = new HolidayMaster();
            importMaster.setCountry(fragment.dbHelper.prefs.getString("prefChooseHoliday", ""));
            importMaster.setLanguage(MiscUtils.languageCode(fragment.dbHelper.getLanguage()));
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.YEAR, fragment.pageOffset);
            importMaster.setYear(cal.get(Calendar.YEAR));

            HolidayRepository repository = fragment.holidayRepository;
            String country = importMaster.getCountry();
            String language = importMaster.getLanguage();
            int year = importMaster.getYear();
            boolean defaultDatabase;
            try {
                // An id of 0 means no master is stored for this key. Any other id counts as
                // present and reaches the dialog as defaultDatabase.
                defaultDatabase = repository.masterDao.loadHolidayMasterId(year, country, language) != 0L;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            HolidayImportDialog dialog = new HolidayImportDialog(fragment.activity, importMaster, defaultDatabase);
            HolidayDownloadTask task = new HolidayDownloadTask(dialog, fragment.activity);
            // Runs on the shared AsyncTask thread pool, not on the fragment's executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

            // Import results go to HolidayImportCallback, which is given this provider.
            dialog.listener = new HolidayImportCallback(this);
            return true;
        } else {
            // Any other item id is left unhandled for other menu providers or the host.
            return false;
        }
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.holiday_fragment, menu);

        // A negative offset is a past year, so import is hidden there. The current year and later
        // years keep it.
        if (fragment.pageOffset < 0) {
            menu.findItem(R.id.menu_import).setVisible(false);
        }
    }
}
