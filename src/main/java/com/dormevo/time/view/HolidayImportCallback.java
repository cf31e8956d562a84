package com.dormevo.time.view;

import android.text.TextUtils;
import android.widget.Toast;

import com.dormevo.finance.library.bean.HolidayDetail;
import com.dormevo.finance.library.bean.HolidayMaster;
import com.dormevo.time.R;

import service.HolidayMasterService;
import service.SaveHolidaysTask;

import app.db.DatabaseHelper;

import app.holiday.HolidayImportDialog;

import java.util.List;

/**
 * Saves an imported holiday set and its details, then reloads the page.
 */
public final class HolidayImportCallback implements HolidayImportDialog.ResultListener {

    public final HolidayMenuListener menuListener;

    public HolidayImportCallback(HolidayMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onImportResult(HolidayMaster holidayMaster) {
        HolidayFragment fragment = menuListener.fragment;
        // An empty or null name means there is nothing to save: no write, no toast, no reload.
        if (!TextUtils.isEmpty(holidayMaster.getName())) {
            HolidayMasterService masterService = fragment.masterService;
            List<HolidayDetail> holidayDetails = holidayMaster.getHolidayDetailList();
            ((DatabaseHelper) masterService.repository).runInTransaction(
                    new SaveHolidaysTask(masterService, holidayMaster, holidayDetails));
            Toast.makeText(fragment.activity,
                    R.string.msgUpdateTranxSuccess, Toast.LENGTH_LONG)
                    .show();
            // Reloads after the save so the page shows the imported rows.
            fragment.onPageSelected();
        }
    }
}
