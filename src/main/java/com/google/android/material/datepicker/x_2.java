package com.google.android.material.datepicker;

import android.view.View;

import app.calendar.week.WeekPickerDialog;

/**
 * "This week" button of the week picker: picks the week that contains today.
 */
public final class x_2 implements View.OnClickListener {

    public final int kind;
    public final WeekPickerDialog.WeekPickerPanel panel;

    public x_2(int kind, WeekPickerDialog.WeekPickerPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.pickThisWeek();
    }
}
