package com.google.android.material.datepicker;

import android.view.View;

import app.calendar.week.WeekPickerDialog;

/**
 * Close button of the week picker: dismisses the dialog without picking a week.
 */
public final class w_2 implements View.OnClickListener {

    public final int kind;
    public final WeekPickerDialog.WeekPickerPanel panel;

    public w_2(int kind, WeekPickerDialog.WeekPickerPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.close();
    }
}
