/*
 * Handles the result of the holiday import dialog. When the imported master has a name, it saves
 * the master and its detail list with a HolidayMasterSaver inside one transaction run by the
 * database helper. It then shows a success toast and calls the fragment's onPageSelected. A master
 * whose name is null or empty is ignored, with no message.
 */
package com.dormevo.time.view;

import android.text.TextUtils;
import android.widget.Toast;

import com.dormevo.finance.library.bean.HolidayDetail;
import com.dormevo.finance.library.bean.HolidayMaster;
import com.dormevo.time.R;

import app.core.TaskRunner;
import app.data.HolidayMasterSaver;
import app.data.HolidayRepository;

import app.db.DatabaseHelper;

import app.holiday.HolidayImportDialog;

import java.util.List;

public final class HolidayImportCallback implements HolidayImportDialog.OnHolidayImportedListener {

    public final HolidayMenuProvider menuListener;

    public HolidayImportCallback(HolidayMenuProvider menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onImported(HolidayMaster holidayMaster) {
        HolidayFragment fragment = menuListener.fragment;
        // TextUtils.isEmpty is true for both null and "", so either case skips the save, the toast
        // and the page call.
        if (!TextUtils.isEmpty(holidayMaster.getName())) {
            HolidayRepository masterService = fragment.holidayRepository;
            List<HolidayDetail> holidayDetails = holidayMaster.getHolidayDetailList();
            // The saver is built and made final outside the task so the anonymous Task can capture
            // it; it holds the repository, the master and its details.
            final HolidayMasterSaver saver = new HolidayMasterSaver(masterService, holidayMaster, holidayDetails);
            ((DatabaseHelper) masterService.dbHelper).runInTransaction(new TaskRunner.Task() {
                @Override
                public void execute() {
                    saver.execute();
                }
            });
            // The toast and page call run only after runInTransaction returns.
            Toast.makeText(fragment.activity,
                    R.string.msgUpdateTranxSuccess, Toast.LENGTH_LONG)
                    .show();
            fragment.onPageSelected();
        }
    }
}
