// Stand-in for smoothdaterangepicker's date range picker dialog (not served by the registry): two date pickers.
package com.leavjenn.smoothdaterangepicker.date;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;

/**
 * A dialog with a start and an end date picker; OK reports the picked range to the listener,
 * with the two ends swapped when the end lies before the start. Months count from 0.
 */
public class d_2 {

    /** Receives the picked range. */
    public interface d_3 {
        default void a(d_2 view, int startYear, int startMonth, int startDay,
                       int endYear, int endMonth, int endDay) {
        }
    }

    public final Context context;
    public final d_3 listener;
    public final DatePicker startPicker;
    public final DatePicker endPicker;

    public d_2(Context context, d_3 listener, int year, int month, int day) {
        this.context = context;
        this.listener = listener;
        this.startPicker = new DatePicker(context);
        this.endPicker = new DatePicker(context);
        startPicker.updateDate(year, month, day);
        endPicker.updateDate(year, month, day);
    }

    /** Shows the dialog. */
    public AlertDialog show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(startPicker);
        layout.addView(endPicker);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    int[] s = {startPicker.getYear(), startPicker.getMonth(), startPicker.getDayOfMonth()};
                    int[] e = {endPicker.getYear(), endPicker.getMonth(), endPicker.getDayOfMonth()};
                    boolean swap = e[0] < s[0] || e[0] == s[0] && (e[1] < s[1] || e[1] == s[1] && e[2] < s[2]);
                    if (swap) {
                        int[] t = s;
                        s = e;
                        e = t;
                    }
                    if (listener != null) {
                        listener.a(this, s[0], s[1], s[2], e[0], e[1], e[2]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }
}
