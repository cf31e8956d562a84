/*
 * Stores the holiday detail returned by the edit dialog through the page fragment's detail
 * repository, then reruns the fragment's page selection so that the year's holidays are looked up
 * again.
 */
package com.dormevo.time.view;

import com.dormevo.finance.library.bean.HolidayDetail;

import app.data.HolidayDetailRepository;

import app.db.DatabaseHelper;

import dialogs.EntityDialog;

public final class HolidayDetailCallback implements EntityDialog.ValueCallback {

    public final HolidayMenuProvider menuProvider;

    public HolidayDetailCallback(HolidayMenuProvider menuProvider) {
        this.menuProvider = menuProvider;
    }

    @Override
    public void onValue(Object entity) {
        // The cast assumes the dialog hands back a HolidayDetail. Any other object throws
        // ClassCastException.
        HolidayDetail detail = (HolidayDetail) entity;
        HolidayFragment fragment = menuProvider.fragment;
        HolidayDetailRepository store = fragment.holidayDetailStore;
        ((DatabaseHelper) store.appId).getClass();
        try {
            store.detailDao.insertHolidayDetail(detail);
        } catch (Exception e) {
            // A failed insert is rethrown unchecked, so the page is not reloaded.
            throw new RuntimeException(e);
        }
        fragment.onPageSelected();
    }
}
