/*
 * Shows one month as a seven-column grid of day cells, using the first weekday read from the
 * default shared preferences. On the first size change it works out the weekday of the 1st and the
 * month's length, picks 5 or 6 rows, and fills a new GridView through DayAdapter. DayAdapter
 * carries day, phase and offset from one getView call to the next, so cells must be requested in
 * position order from 0. Year and month survive recreation through CalendarState.
 */
package com.dormevo.calendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.j0_2;

import com.google.android.gms.internal.ads.ub_2;

import java.util.Calendar;

import res.LayoutIds;
import ids.ViewIds;

public class CalendarView extends LinearLayout {
    /**
     * Kept for the GridView and the LayoutInflater, which are both created after the constructor
     * has run.
     */
    public final Context context;
    /**
     * Last width given to onSizeChanged; it stays 0 until the first layout.
     */
    public int width = 0;

    /**
     * Stays null until the first onSizeChanged, which is the only place it is created.
     */
    public GridView gridView;

    // Start day of the week. (Sunday=1,Monday=2...)
    public final int firstDayOfWeek;

    // 5 or 6
    public int weekRows = 5;

    public int month = 0; // 1-12
    public int year = 0;

    // Number of days in currently displayed month
    public int daysInMonth = 0;
    // Week day of first day of month (Sunday=1,Monday=2...)
    public int startDay = 0;

    public interface CalendarListener {
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        context.getResources();
        context.getResources();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Stored as a string, so a stored value that is not a number makes parseInt throw
        // NumberFormatException; the default "1" means Sunday.
        firstDayOfWeek = Integer
                .parseInt(defaultSharedPreferences.getString("prefFirstDayOfWeek", "1"));

        // The 1-based month is turned back into Calendar's zero-based MONTH by the month - 1 and
        // month - 2 used later.
        month = ub_2.F(j0_2.r()) + 1;
        year = ub_2.P(j0_2.r());
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new CalendarState(superState, year, month);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // The cast holds only for state made by onSaveInstanceState above; any other Parcelable
        // throws ClassCastException.
        CalendarState cs = (CalendarState) state;
        super.onRestoreInstanceState(cs.getSuperState());
        year = cs.year;
        month = cs.month;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        // The grid is built once, so later size changes update width but not the column width or
        // row count.
        if (gridView == null) {
            gridView = new GridView(context);
            Calendar monthCalendar = Calendar.getInstance();
            monthCalendar.set(Calendar.YEAR, year);
            monthCalendar.set(Calendar.MONTH, month - 1);
            monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
            startDay = monthCalendar.get(Calendar.DAY_OF_WEEK);
            daysInMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            if (startDay == firstDayOfWeek) {
                // month starts on the first column
                weekRows = 5;
            } else {
                // leading cells are filled with the previous month
                int offDays = startDay < firstDayOfWeek ? 7 - firstDayOfWeek + startDay : startDay
                        - firstDayOfWeek;
                // Example: 6 leading cells plus 31 days gives 37, which is more than the 35 cells
                // of five rows, so six rows are used.
                int availableCells = offDays + daysInMonth;
                if (availableCells <= 35) {
                    // 5 rows hold all cells
                    weekRows = 5;
                } else {
                    // 6 rows are needed
                    weekRows = 6;
                }
            }
            gridView.setBackgroundColor(0xFFD0D0D2);
            // The 12 is the six 2-pixel gaps between seven columns; a width of 712 gives (712 -
            // 12) / 7 = 100 per column.
            gridView.setColumnWidth((width - 12) / 7);
            gridView.setNumColumns(7);
            gridView.setHorizontalSpacing(2);
            gridView.setVerticalSpacing(2);
            gridView.setScrollbarFadingEnabled(true);
            gridView.setAdapter(new DayAdapter());
            // The view is always new here, so removing it leaves the layout unchanged before it is
            // added.
            removeView(gridView);
            addView(gridView);
        }

    }

    public void setCalendarListener(CalendarListener calendarListener) {
    }

    /**
     * Produces the day cells; day, monthPhase and monthOffset are derived from the previous cell,
     * so only position 0 resets them.
     */
    public final class DayAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        /**
         * Length of the previous month, separate from the outer field of the same name and set
         * only when the month does not start in the first column.
         */
        public int daysInMonth = 0;
        public int day = 0;

        // 0 previous month, 1 current or next month
        public int monthPhase = 0;

        // -1 previous month, 0 current month, +1 next month
        public int monthOffset = 0;

        public DayAdapter() {
            j0_2.r();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            // 35 or 42 cells, one per day slot.
            return 7 * weekRows;
        }

        @Override
        public final Object getItem(int paramInt) {
            return null;
        }

        @Override
        public final long getItemId(int paramInt) {
            return 0L;
        }

        @Override
        public final View getView(int position, View view, ViewGroup parent) {

            CalendarView calView = CalendarView.this;

            if (position == 0) {
                if (startDay == firstDayOfWeek) {
                    // first cell is the 1st of the current month
                    day = 1;
                    monthPhase = 1;
                    monthOffset = 0;
                } else {
                    // first cells belong to the previous month
                    Calendar monthCalendar = Calendar.getInstance();
                    monthCalendar.set(Calendar.YEAR, calView.year);
                    // previous month; a lenient Calendar wraps month -1 to December of the year before
                    monthCalendar.set(Calendar.MONTH, calView.month - 2);
                    monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    daysInMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                    // This is the leading cell count minus one, so day becomes the first shown
                    // day. Example: Monday first, Sunday start gives 7 - 2 + 1 - 1 = 5; a 30-day
                    // previous month starts at 25, and cells 25 to 30 fill the six leading slots.
                    int offDays = firstDayOfWeek < startDay ? startDay - firstDayOfWeek - 1
                            : 7 - firstDayOfWeek + startDay - 1;
                    day = daysInMonth - offDays;
                    monthPhase = 0;
                    monthOffset = -1;
                }
            } else {
                // monthPhase = 0, still in the previous month
                if (monthPhase == 0) {
                    if (day < daysInMonth) {
                        day = day + 1;
                    } else {
                        // when reach last day, start a new month
                        day = 1;
                        monthPhase = 1;
                        monthOffset = 0;
                    }
                } else {
                    // monthPhase = 1, current month and then next month
                    if (day < calView.daysInMonth) {
                        day = day + 1;
                    } else {
                        // when reach last day, start a new month
                        day = 1;
                        monthOffset = 1;
                    }
                }
            }

            // The month passed is not wrapped, so it can be 0 or 13 while year stays the same.
            ub_2.p(calView.year, calView.month + monthOffset, day);

            // The parent only supplies layout parameters; attachToRoot is false because GridView
            // attaches the returned view itself.
            View v = inflater.inflate(LayoutIds.calendar_dayview, parent, false);

            FrameLayout mFrame = (FrameLayout) v.findViewById(ViewIds.dayview_frame);
            LinearLayout mLinear = (LinearLayout) v.findViewById(ViewIds.dayview_linear);
            TextView mAddRecord = (TextView) v.findViewById(ViewIds.dayview_addrecord);
            TextView mDate = (TextView) v.findViewById(ViewIds.dayview_date);
            TextView mRecord = (TextView) v.findViewById(ViewIds.dayview_record);

            // the cell cannot be completed
            throw new NullPointerException();
        }
    }

    /**
     * Parcel constructor reads year then month, in the same order writeToParcel writes them after
     * the superclass state.
     */
    public static class CalendarState extends BaseSavedState {
        public final int year;
        public final int month;

        public CalendarState(Parcelable superInstanceState, int year,
                int month) {
            super(superInstanceState);
            this.year = year;
            this.month = month;
        }

        public CalendarState(Parcel in) {
            super(in);
            this.year = in.readInt();
            this.month = in.readInt();
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.year);
            dest.writeInt(this.month);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<CalendarState> CREATOR
                = new Parcelable.Creator<CalendarState>() {
            @Override
            public final CalendarState createFromParcel(Parcel in) {
                return new CalendarState(in);
            }

            @Override
            public final CalendarState[] newArray(int size) {
                return new CalendarState[size];
            }
        };
    }
}
