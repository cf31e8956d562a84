/*
 * Reloads HolidayFragment's list. queryDetails reads the HOLIDAY_DETAIL rows of the fragment's
 * current master, ordered by startDate, into a new list. It stores that list on both the detail
 * service and the fragment. refreshList then shows or hides the empty view and binds the list,
 * creating the adapter on first use. refreshList reads the details that queryDetails filled, so it
 * relies on queryDetails having run first.
 */
package app.ui;

import android.database.Cursor;

import com.dormevo.finance.library.bean.HolidayDetail;

import app.dao.HolidayDetailService;
import app.dao2.HolidayDetailDao;
import app.task.AsyncCallback;

import java.util.ArrayList;

public final class HolidayListUpdater implements AsyncCallback {
    public final HolidayFragment fragment;

    public HolidayListUpdater(HolidayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void refreshList() {
        if (this.fragment.details.size() > 0) {
            // 8 is View.GONE and 0 is View.VISIBLE, so the empty view appears only when no
            // holidays were found.
            this.fragment.emptyView.setVisibility(8);
        } else {
            this.fragment.emptyView.setVisibility(0);
        }

        // Later reloads reuse the adapter and only swap its list. The first reload creates the
        // adapter and routes item clicks to the fragment.
        if (this.fragment.adapter != null) {
            this.fragment.adapter.holidays = this.fragment.details;
            this.fragment.adapter.notifyDataSetChanged();
        } else {
            HolidayFragment.HolidayListAdapter listAdapter;
            this.fragment.adapter = listAdapter
                    = this.fragment.new HolidayListAdapter(this.fragment.activity, this.fragment.details);
            this.fragment.listView.setAdapter(listAdapter);
            this.fragment.listView.setOnItemClickListener(this.fragment);
        }
    }

    @Override
    public final void queryDetails() {
        HolidayDetailService detailService = this.fragment.detailManager;
        // master must be non-null here. refresh starts the updater only after a master was found.
        long calendarId = this.fragment.master.getId();
        HolidayDetailDao detailDao = detailService.holidayDao;
        ArrayList<HolidayDetail> holidayList = new ArrayList<>();
        Cursor cursor = detailDao.db.query(false, "HOLIDAY_DETAIL", HolidayDetailDao.holidayDetailColumns,
                com.google.android.gms.internal.measurement.e_2.c("calendarId=", calendarId), null, null, null,
                "startDate", null);
        // On an empty result moveToFirst returns false, so the list stays empty and the empty view
        // is shown.
        if (cursor.moveToFirst()) {
            do {
                holidayList.add(HolidayDetailDao.readHolidayDetail(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The service and the fragment share the same new list instance.
        detailService.holidayDetails = holidayList;
        this.fragment.details = holidayList;
    }
}
