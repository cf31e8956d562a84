/*
 * Date selection callback bound to the work time list activity passed to its constructor.
 */
package com.dormevo.time;

import pickers.DatePickerDialog;

public class WorkTimeListListener implements DatePickerDialog.DateSelectionCallback {

    public final WorkTimeListActivity activity;

    public WorkTimeListListener(final WorkTimeListActivity activity) {

        this.activity = activity;
    }

}
