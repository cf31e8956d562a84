/*
 * Opens HolidayEditDialog for the holiday row that was tapped and wires the dialog's callbacks
 * back to the owning HolidayFragment. The holiday comes from the fragment's holidayDetails at the
 * row's current adapter position. A delete goes to HolidayDeleteCallback. An edited result is
 * written through the fragment's HolidayDetailDao, and then onPageSelected is called so the page
 * shows the stored data.
 */
package com.dormevo.time.view;

import android.view.View;

import com.dormevo.finance.library.bean.HolidayDetail;

import app.dao2.HolidayDetailDao;

import app.ui.HolidayEditDialog;

import dialogs.ResultDialog;

public final class HolidayDeleteClickListener implements View.OnClickListener {

    public final HolidayFragment.HolidayAdapter adapter;
    public final HolidayFragment.HolidayAdapter.HolidayViewHolder holder;

    public HolidayDeleteClickListener(HolidayFragment.HolidayAdapter adapter, HolidayFragment.HolidayAdapter.HolidayViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        HolidayFragment holidayFragment = adapter.fragment;
        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the row is being removed
        // or rebound, and a click at that moment is ignored.
        int pos = holder.getAdapterPosition();
        if (pos != -1) {
            HolidayDetail holidayDetail = holidayFragment.holidayDetails.get(pos);
            HolidayEditDialog dialog = new HolidayEditDialog(holidayFragment.activity, holidayDetail);
            dialog.deleteCallback = new HolidayDeleteCallback(holidayFragment);
            dialog.callback = new ResultDialog.ResultCallback<HolidayDetail>() {
                @Override
                public final void onResult(HolidayDetail result) {
                    HolidayDetail entity = result;
                    HolidayDetailDao detailService = HolidayDeleteClickListener.this.adapter.fragment.holidayDetailStore.detailDao;
                    try {
                        // If the update fails, the exception is rethrown wrapped in a
                        // RuntimeException, so onPageSelected is not reached and the page keeps
                        // its old contents.
                        detailService.updateHolidayDetail(entity);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    } catch (Throwable th) {
                        throw th;
                    }
                    // Reloading only after a successful update ensures the page reads back the row
                    // that was just stored.
                    HolidayDeleteClickListener.this.adapter.fragment.onPageSelected();
                }
            };
            dialog.show();
        }
    }
}
