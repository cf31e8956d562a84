package ads_mobile_sdk;

import android.view.View;

import app.calendar.week.WeekPickerDialog;

/**
 * Next button of the week picker: shows the weeks of the following year.
 */
public final class ya_2 implements View.OnClickListener {

    public final int kind;
    public final WeekPickerDialog.WeekPickerPanel panel;

    public ya_2(int kind, WeekPickerDialog.WeekPickerPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        WeekPickerDialog.WeekPickerPanel p = panel;
        p.year++;
        p.yearText.setText(String.valueOf(p.year));
        p.weekAdapter.updateRange(p.year);
    }
}
