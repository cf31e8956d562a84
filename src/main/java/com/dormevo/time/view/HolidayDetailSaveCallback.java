package com.dormevo.time.view;

import android.database.sqlite.SQLiteDatabase;

import com.dormevo.finance.library.bean.HolidayDetail;

import app.dao.HolidayDetailService;

import app.db.DatabaseHelper;

import dialog.FormDialog;

/**
 * Stores a holiday entered in the dialog, then reloads the page.
 */
public final class HolidayDetailSaveCallback implements FormDialog.OnSaveListener {

    public final HolidayMenuListener menuListener;

    public HolidayDetailSaveCallback(HolidayMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onSave(Object data) {
        HolidayDetail detail = (HolidayDetail) data;
        HolidayDetailService detailService = menuListener.fragment.detailService;
        SQLiteDatabase database = ((DatabaseHelper) detailService.repository).getDatabase();
        // If the insert throws, endTransaction() in finally runs without the success mark, so the
        // insert is rolled back.
        try {
            database.beginTransaction();
            detailService.holidayDetailDao.insert(detail);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Runs after commit, so the reload includes the new row.
        menuListener.fragment.onPageSelected();
    }
}
