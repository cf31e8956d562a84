/*
 * Keeps the WorkTimeListActivity passed to its constructor, as an implementation of the picker
 * library's d_2.d_3 interface.
 */
package com.dormevo.time;

import com.leavjenn.smoothdaterangepicker.date.d_2;

public final class WorkTimeListDateListener implements d_2.d_3 {

    public final WorkTimeListActivity activity;

    public WorkTimeListDateListener(WorkTimeListActivity activity) {
        this.activity = activity;
    }
}
