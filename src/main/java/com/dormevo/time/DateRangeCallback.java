/*
 * Stores the WorkTimeListActivity it is given, so this d_2.d_3 implementation can refer back to
 * it.
 */
package com.dormevo.time;

import com.leavjenn.smoothdaterangepicker.date.d_2;

/** Callback for Date Range Picker. */
public class DateRangeCallback implements d_2.d_3 {
    /**
     * Final, so it is assigned only once, by the constructor.
     */
    public final WorkTimeListActivity activity;

    public DateRangeCallback(WorkTimeListActivity activity) {
        this.activity = activity;
    }
}
