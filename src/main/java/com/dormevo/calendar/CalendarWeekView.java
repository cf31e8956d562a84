package com.dormevo.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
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

import app.date.DateUtils;
import app.format.SettingsReader;

import java.util.Calendar;

import res.ColorIds;
import res.LayoutIds;
import ids.ViewIds;

/**
 * Week-row grid of 8 columns per row. Besides the 7 day cells, each row has one extra cell that
 * does not advance the day.
 */
public class CalendarWeekView extends LinearLayout {
    public final Context context;

    public final Resources resources;

    // Start day of the week. (Sunday=1,Monday=2...)
    public final int firstDayOfWeek;

    // 5 or 6
    public int weekRows = 5;

    public int month = 0;
    public int year = 0;

    // Number of days in currently displayed month
    public int daysInMonth = 0;
    // Week day of first day of month (Sunday=1,Monday=2...)
    public int startDay = 0;

    // The selected day ("yyyy-MM-dd"); the grid shows its month.
    public String selectedDate;

    public CalendarListener listener;

    /**
     * Receives the taps of the grid and gives the hours shown in its cells.
     */
    public interface CalendarListener {
        void onDaySelected(String date);

        void onWeekChanged(String date);

        String getDayHours(String date);

        String getRangeHours(String startDate, String endDate);

        void onAddTime(String selectDate);
    }

    public CalendarWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.resources = context.getResources();
        SettingsReader prefs = new SettingsReader(context);
        firstDayOfWeek = prefs.getFirstDayOfWeek();
        prefs.getDateFormat();
        prefs.getTimeFormat();
        // Unlike CalendarView, month is passed to Calendar.MONTH unchanged, so here it is treated
        // as zero-based.
        selectedDate = j0_2.r();
        month = ub_2.F(j0_2.r());
        year = ub_2.P(j0_2.r());
        buildGrid();
    }

    /**
     * Lays out the weeks of the month and year in the fields.
     */
    public final void buildGrid() {
        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.set(Calendar.YEAR, year);
        monthCalendar.set(Calendar.MONTH, month);
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        startDay = monthCalendar.get(Calendar.DAY_OF_WEEK);
        daysInMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        if (startDay == firstDayOfWeek) {
            // month starts on the first column
            weekRows = 5;
        } else {
            // leading cells are filled with the previous month
            int offDays = firstDayOfWeek < startDay ? startDay - firstDayOfWeek
                    + daysInMonth :
                    startDay + (7 - firstDayOfWeek + daysInMonth);
            if (offDays <= 35) {
                // 5 rows hold all cells
                weekRows = 5;
            } else {
                // 6 rows are needed
                weekRows = 6;
            }
        }

        ExpandedGridView gridView = new ExpandedGridView(context);
        gridView.setBackgroundColor(0xFFD0D0D2);
        // With 8 columns fixed, the column width is left to fill the grid.
        gridView.setColumnWidth(GridView.LayoutParams.MATCH_PARENT);
        gridView.setNumColumns(8);
        gridView.setHorizontalSpacing(1);
        gridView.setVerticalSpacing(1);
        gridView.setScrollbarFadingEnabled(true);
        // Clearing first means the view holds only this grid.
        removeAllViews();
        addView(gridView);
        // The adapter is set after weekRows is known, since getCount depends on it.
        gridView.setAdapter(new WeekAdapter());
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        CalendarState cs = new CalendarState(superState, year, month);
        cs.selectedDate = selectedDate;
        return cs;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        CalendarState cs = (CalendarState) state;
        super.onRestoreInstanceState(cs.getSuperState());
        selectedDate = cs.selectedDate;
        year = cs.year;
        month = cs.month;
        buildGrid();
    }


    public void setCalendarListener(CalendarListener calendarListener) {
        this.listener = calendarListener;
    }

    /**
     * Selects the day ("yyyy-MM-dd") and shows its month.
     */
    public void setSelectedDate(String date) {
        selectedDate = date;
        month = ub_2.F(date);
        year = ub_2.P(date);
        buildGrid();
    }

    /**
     * Moves the selection one week back and tells the listener.
     */
    public void showPreviousWeek() {
        setSelectedDate(DateUtils.addDays(-7, selectedDate));
        listener.onWeekChanged(selectedDate);
    }

    /**
     * Moves the selection one week on and tells the listener.
     */
    public void showNextWeek() {
        setSelectedDate(DateUtils.addDays(7, selectedDate));
        listener.onWeekChanged(selectedDate);
    }

    /**
     * GridView that measures its height to fit all of its content.
     */
    public final class ExpandedGridView extends GridView {

        public ExpandedGridView(Context context) {
            super(context);
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top
            // two bits store the mode; AT_MOST with that size lets the grid report its full
            // content height.
            int expandSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

    /**
     * Fills 8 * weekRows cells in order, keeping the day counter in fields between calls, so
     * positions must arrive from 0 upward.
     */
    public final class WeekAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public int daysInMonth = 0;
        public int day = 0;

        // 0 previous month, 1 current or next month
        public int monthPhase = 0;

        // -1 previous month, 0 current month, +1 next month
        public int monthOffset = 0;

        public WeekAdapter() {
            j0_2.r();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            // Eight cells per row: one per weekday plus one extra column.
            return 8 * weekRows;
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
            View v = inflater.inflate(LayoutIds.calendar_dayview, parent, false);
            FrameLayout mFrame = (FrameLayout) v.findViewById(ViewIds.dayview_frame);
            LinearLayout mLinear = (LinearLayout) v.findViewById(ViewIds.dayview_linear);
            TextView mAddRecord = (TextView) v.findViewById(ViewIds.dayview_addrecord);
            TextView mDate = (TextView) v.findViewById(ViewIds.dayview_date);
            TextView mRecord = (TextView) v.findViewById(ViewIds.dayview_record);
            View mHoliday = v.findViewById(ViewIds.vHoliday);

            // Column within the current row of 8.
            int col = position % 8;
            // the second column does not advance the day
            if (col != 1) {
                if (position == 0) {
                    if (startDay == firstDayOfWeek) {
                        // first cell is the 1st of the current month
                        day = 1;
                        monthPhase = 1;
                        monthOffset = 0;
                    } else {
                        // first cells belong to the previous month
                        Calendar monthCalendar = Calendar.getInstance();
                        monthCalendar.set(Calendar.YEAR, year);
                        monthCalendar.set(Calendar.MONTH, month - 1);
                        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
                        daysInMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                        int offDays = firstDayOfWeek < startDay ? startDay - firstDayOfWeek - 1
                                : 7 - firstDayOfWeek + startDay - 1;
                        // The leading run ends on daysInMonth; with 6 leading cells and 30 days it
                        // covers 25 to 30.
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
                        if (day < CalendarWeekView.this.daysInMonth) {
                            day = day + 1;
                        } else {
                            // when reach last day, start a new month
                            day = 1;
                            monthOffset = 1;
                        }
                    }
                }
            }

            // Built from the values after this cell's advance, so a non-advancing column reuses
            // the previous day.
            String recordDate = ub_2.p(year,
                    month + monthOffset, day);

            if (col == 0) {
                // first column of each row: the week number and the hours of the row's 7 days
                mDate.setText("" + ub_2.L(firstDayOfWeek, recordDate));
                mRecord.setText(listener.getRangeHours(recordDate, DateUtils.addDays(6, recordDate)));
                return v;
            }

            mDate.setText("" + day);
            mDate.setTextColor(resources.getColor(ColorIds.fontColorCurr));
            mRecord.setTextColor(resources.getColor(ColorIds.fontColorGray));

            final String cellDate = recordDate;
            mRecord.setText(listener.getDayHours(cellDate));
            // The selected day offers to add a record on it.
            if (cellDate.equals(selectedDate)) {
                mFrame.setBackgroundColor(0xFFE3F2FD);
                mAddRecord.setVisibility(View.VISIBLE);
                mAddRecord.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAddTime(cellDate);
                    }
                });
            }
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelectedDate(cellDate);
                    listener.onDaySelected(cellDate);
                }
            });
            return v;
        }

    }

    /**
     * Saved view state holding the displayed year and month and the selected day; the read order
     * must match the write order.
     */
    public static class CalendarState extends BaseSavedState {
        public final int year;
        public final int month;
        public String selectedDate;

        public CalendarState(Parcelable superInstanceState, int year, int month) {
            super(superInstanceState);
            this.year = year;
            this.month = month;
        }

        public CalendarState(Parcel in) {
            super(in);
            this.year = in.readInt();
            this.month = in.readInt();
            this.selectedDate = in.readString();
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.year);
            dest.writeInt(this.month);
            dest.writeString(this.selectedDate);
        }

        public static final Creator<CalendarState> CREATOR
                = new Creator<CalendarState>() {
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
