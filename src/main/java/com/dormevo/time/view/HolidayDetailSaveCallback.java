/*
 * Saves a holiday detail that the edit dialog hands back: it casts the value, inserts it through
 * the detail repository's DAO inside a database transaction, then calls the fragment's
 * onPageSelected.
 */
package com.dormevo.time.view;

import android.database.sqlite.SQLiteDatabase;

import com.dormevo.finance.library.bean.HolidayDetail;

import app.data.HolidayDetailRepository;

import app.db.DatabaseHelper;

import dialogs.EntityDialog;

public final class HolidayDetailSaveCallback implements EntityDialog.ValueCallback {

    public final HolidayMenuProvider menuListener;

    public HolidayDetailSaveCallback(HolidayMenuProvider menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onValue(Object data) {
        // The dialog value must be a HolidayDetail, or this cast throws ClassCastException.
        HolidayDetail detail = (HolidayDetail) data;
        HolidayDetailRepository detailService = menuListener.fragment.holidayDetailStore;
        SQLiteDatabase database = ((DatabaseHelper) detailService.dbHelper).getDatabase();
        try {
            // If the insert throws, setTransactionSuccessful is skipped, so endTransaction in the
            // finally block rolls the insert back and the exception propagates.
            database.beginTransaction();
            detailService.detailDao.insertHolidayDetail(detail);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Reached only after a committed insert.
        menuListener.fragment.onPageSelected();
    }
}
