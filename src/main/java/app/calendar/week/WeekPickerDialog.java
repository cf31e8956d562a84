/*
 * Builds a week picker made of a year label, a three-column grid of that year's weeks backed by
 * WeekAdapter, a title showing the opening week's range, and navigation buttons. The panel opens
 * on the week containing the given date, highlights it, and gives the adapter a WeekSelectHandler
 * that remembers that week's start. When a week is picked, the handler turns the distance from
 * that start into a whole number of weeks, passes it to weekPickerActivity and dismisses the
 * dialog. The dialog and weekPickerActivity fields are not set by this class and must be assigned
 * before the buttons or the handler run.
 */
package app.calendar.week;

import ads_mobile_sdk.ya_2;
import ads_mobile_sdk.za_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.CalendarWeekActivity;
import com.dormevo.time.R;
import com.google.android.material.datepicker.w_2;
import com.google.android.material.datepicker.x_2;

import date.DateUtils;
import date.WeekUtils;

import java.util.Calendar;

public final class WeekPickerDialog {
    public final Context context;
    public AlertDialog dialog;
    public CalendarWeekActivity.WeekPickerHandler.WeekPickedListener weekPickerActivity;
    public final WeekPickerDialog.WeekPickerPanel pickerPanel;

    public WeekPickerDialog(Context context, String startDate) {
        super();
        this.context = context;
        this.pickerPanel = new WeekPickerDialog.WeekPickerPanel(startDate);
    }

    public final class WeekPickerPanel {
        public final AlertDialog.Builder builder;
        public final TextView yearText;
        public int year;
        public final WeekAdapter weekAdapter;

        public WeekPickerPanel(String dateStr) {
            super();
            Context context2 = WeekPickerDialog.this.context;
            this.builder = new AlertDialog.Builder(context2);
            LayoutInflater inflater = LayoutInflater.from(context2);
            WeekUtils.WeekRange weekValue = null;
            View view = inflater.inflate(R.layout.dialog_rack_week_picker, null);
            this.builder.setView(view);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.yearText = (TextView) view.findViewById(R.id.tvYear);
            Calendar startCal = WeekUtils.RANGES.forDate(dateStr).start;
            // The year comes from the week's start, not from dateStr, so a January date whose week
            // starts in December opens the picker on the previous year.
            this.year = startCal.get(Calendar.YEAR);
            this.yearText.setText(String.valueOf(this.year));
            this.weekAdapter = new WeekAdapter(context2, this.year, new WeekSelectHandler(startCal));
            // Set after the adapter is built because the adapter's updateRange clears
            // selectedTime.
            this.weekAdapter.selectedTime = startCal.getTimeInMillis();
            Calendar calendar = this.weekAdapter.weekStart;
            // 604800000 ms is one week
            int week = (int) ((startCal.getTimeInMillis() - calendar.getTimeInMillis()) / 604800000L);
            // The item is refreshed only when the opening week falls inside the year's item range;
            // a negative or too large index is skipped.
            if (week >= 0 && week < this.weekAdapter.weekCount) {
                this.weekAdapter.notifyItemChanged(week);
            }

            RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler_view);
            recycler.setLayoutManager(new GridLayoutManager(context2, 3));
            recycler.setHasFixedSize(true);
            recycler.setAdapter(this.weekAdapter);
            // Rebuilds the range from the selected millis in DateUtils.TIME_ZONE with the time
            // cleared, so the title shows the same week as the highlight.
            long selected = this.weekAdapter.selectedTime;
            if (selected != Long.MIN_VALUE) {
                Calendar today = Calendar.getInstance(DateUtils.TIME_ZONE);
                today.setTimeInMillis(selected);
                DateUtils.clearTime(today);
                String todayStr = DateUtils.format(today);
                weekValue = WeekUtils.RANGES.forDate(todayStr);
            }

            if (weekValue != null) {
                tvTitle.setText(WeekUtils.formatRange(context2, DateUtils.format(weekValue.start), DateUtils.format(weekValue.end)));
            }

            // Each button listener is given this panel.
            view.findViewById(R.id.btnNext).setOnClickListener(new ya_2(1, this));
            view.findViewById(R.id.btnPrevious).setOnClickListener(new za_2(2, this));
            view.findViewById(R.id.btnClose).setOnClickListener(new w_2(1, this));
            view.findViewById(R.id.btnThisWeek).setOnClickListener(new x_2(1, this));
        }

        /** Dismisses the dialog without picking a week. */
        public final void close() {
            // dialog must have been assigned before this runs, or the call throws a
            // NullPointerException.
            WeekPickerDialog.this.dialog.dismiss();
        }

        /** Picks the week that contains today, as a tap on that week would. */
        public final void pickThisWeek() {
            WeekUtils.WeekRange thisWeek = WeekUtils.RANGES.forDate(DateUtils.format(Calendar.getInstance()));
            // Goes through the adapter's listener, so it takes the same offset-and-dismiss path as
            // a tap, but the highlight does not move.
            weekAdapter.listener.onWeekSelected(DateUtils.format(thisWeek.start), DateUtils.format(thisWeek.end));
        }

        public final class WeekSelectHandler {
            public final Calendar weekStart;

            public WeekSelectHandler(Calendar weekStart) {
                this.weekStart = weekStart;
            }

            public void onWeekSelected(String start, String end) {
                WeekPickerDialog pickerDialog = WeekPickerDialog.this;
                // While weekPickerActivity is null, nothing happens and the dialog is not
                // dismissed.
                if (pickerDialog.weekPickerActivity != null) {
                    // number of weeks between the picked week and the week shown when the picker opened
                    int weeks = (int) ((DateUtils.parse(start).getTimeInMillis() - this.weekStart.getTimeInMillis()) / 604800000L);
                    // Division truncates toward zero: a picked week starting 14 days before the
                    // opening week gives -2, and the opening week itself gives 0.
                    pickerDialog.weekPickerActivity.onWeekPicked(weeks);
                    pickerDialog.dialog.dismiss();
                }
            }
        }
    }
}
