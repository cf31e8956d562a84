/*
 * Confirm-button handler for the single-date picker: it turns the selected epoch milliseconds into
 * a string with DateHelper.isoFormat and passes that string to the DateCallback given at
 * construction.
 */
package com.dormevo.ui.util;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import ads.util.DateHelper;

public final class DateSelectionListener implements MaterialPickerOnPositiveButtonClickListener<Long> {

    public final DatePickerUtil.DateCallback callback;

    public DateSelectionListener(DatePickerUtil.DateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onPositiveButtonClick(final Long selection) {
        String date = DateHelper.isoFormat.format(selection);
        callback.onDateSelected(date);
    }
}
