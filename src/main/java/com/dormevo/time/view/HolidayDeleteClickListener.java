package com.dormevo.time.view;

import android.view.View;

import com.dormevo.finance.library.bean.HolidayDetail;

import dialog.BaseDialog;

import manager.HolidayDetailManager;

import ui.HolidayDetailDialog;

public final class HolidayDeleteClickListener implements View.OnClickListener {

    public final HolidayFragment.HolidayAdapter adapter;
    public final HolidayFragment.HolidayAdapter.HolidayViewHolder holder;

    public HolidayDeleteClickListener(HolidayFragment.HolidayAdapter adapter, HolidayFragment.HolidayAdapter.HolidayViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Opens the detail dialog for the tapped holiday. A confirmed result is saved as an update,
     * and then the page reloads.
     */
    @Override
    public void onClick(View view) {
        HolidayFragment holidayFragment = adapter.fragment;
        int pos = holder.c();
        // A position of -1 has no row in holidayDetails, so the tap does nothing.
        if (pos != -1) {
            HolidayDetail holidayDetail = holidayFragment.holidayDetails.get(pos);
            HolidayDetailDialog dialog = new HolidayDetailDialog(holidayFragment.activity, holidayDetail);
            dialog.callback = new Object() {
            };
            dialog.resultListener = new BaseDialog.OnResultListener() {
                @Override
                public final void onResult(Object result) {
                    HolidayDetail entity = (HolidayDetail) result;
                    HolidayDetailManager detailService = HolidayDeleteClickListener.this.adapter.fragment.detailService;
                    // If the update fails, it is rethrown unchecked and the page is not reloaded.
                    try {
                        detailService.dao.update(entity);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    } catch (Throwable th) {
                        throw th;
                    }
                    HolidayDeleteClickListener.this.adapter.fragment.onPageSelected();
                }
            };
            dialog.showDialog();
        }
    }
}
