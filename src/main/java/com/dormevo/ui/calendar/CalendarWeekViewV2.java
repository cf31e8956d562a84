/*
 * Shows one month as a RecyclerView grid of day cells, optionally with a week-number cell at the
 * start of each row. The constructor reads week-start and digit preferences and takes year and
 * month from the selected date. It then sizes the grid through updateWeekRows and attaches a
 * CalendarAdapter laid out by a GridLayoutManager with one span per column. The adapter walks
 * dates one step per bound position through advanceDay, keeping counter state between calls, so
 * the dates come out right only when positions bind in order starting from 0. Cells pull hour,
 * overtime and amount totals from the listener cast to WorkTimeCalendarActivity, and tapping a
 * current-month day selects it or, when tapped again, opens a new timesheet entry for that date.
 */
package com.dormevo.ui.calendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.finance.library.bean.HolidayDetail;
import com.dormevo.finance.library.bean.HolidayMaster;
import com.dormevo.time.R;
import com.dormevo.time.WorkTimeCalendarActivity;
import com.dormevo.time.bean.CalendarInfo;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import app.ads.StringUtils;
import app.dates.ByteUtil;
import app.format.NumberFormatUtils;
import app.date.MiscUtils;
import app.export.ActivityLauncher;
import app.dao.HolidayDetailService;

import java.util.Calendar;
import java.util.List;

public class CalendarWeekViewV2 extends LinearLayout {

    public Context context;
    public Resources resources;
    /**
     * Raw prefStartYear string, passed on to ByteUtil.getWeekNumber when the default week
     * numbering is used.
     */
    public String startYearPref;
    /**
     * Week start on the Calendar.DAY_OF_WEEK scale (1 to 7), parsed from prefFirstDayOfWeek with
     * "1" as default; every offset in updateWeekRows and advanceDay is counted from it.
     */
    public int firstDayOfWeek;
    /**
     * True when ByteUtil.getDigitMode returns 1 for the start-year preference; it makes week cells
     * use getWeekNumberAlt instead of getWeekNumber.
     */
    public boolean useAlternateDigits;
    /**
     * Date string compared with each day cell's formatted date; the matching current-month cell is
     * clicked programmatically when bound, and taps overwrite this field.
     */
    public String selectedDate;
    public int year = 0;
    /**
     * Used unchanged as Calendar.MONTH, so it shares that field's zero-based numbering; the
     * adapter adds dayOffset to it for neighbouring-month cells.
     */
    public int month = 0;
    /**
     * Either 5 or 6, set by updateWeekRows; it fixes both the item count and each row's height.
     */
    public int weekRows = 5;
    /**
     * Seven day columns, or eight when the first column of each row holds the week number.
     */
    public int columns;
    public String today;
    /**
     * Length of the shown month, set by updateWeekRows and used by advanceDay to know when to roll
     * into the next month.
     */
    public int daysInMonth = 0;
    /**
     * Calendar.DAY_OF_WEEK of the month's first day, set by updateWeekRows and compared against
     * firstDayOfWeek to count leading days.
     */
    public int firstWeekday = 0;
    public RecyclerView recyclerView;
    /**
     * Must be a WorkTimeCalendarActivity, because the adapter casts it to that class on every bind
     * and on every tap.
     */
    public CalendarListener listener;

    public CalendarWeekViewV2(Context context, String selectedDate, boolean showWeekNum) {
        super(context, null);
        this.context = context;
        this.resources = context.getResources();
        context.getResources();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.firstDayOfWeek = Integer.parseInt(prefs.getString("prefFirstDayOfWeek", "1"));
        this.useAlternateDigits = ByteUtil.getDigitMode(prefs.getString("prefStartYear", StringUtils.getPreferenceDefaults(1, 0)[0])) == 1;
        this.startYearPref = prefs.getString("prefStartYear", StringUtils.getPreferenceDefaults(1, 0)[0]);
        this.columns = showWeekNum ? 8 : 7;
        this.today = MiscUtils.todayDate();
        this.selectedDate = selectedDate;
        // Year and month must be set before updateWeekRows runs, since that method builds its
        // Calendar from them.
        this.month = ByteUtil.getMonth(selectedDate);
        this.year = ByteUtil.getYear(selectedDate);
        removeAllViews();
        // weekRows has to be known before the adapter is attached, because getItemCount and
        // onCreateViewHolder both depend on it.
        updateWeekRows();
        recyclerView = new RecyclerView(this.context, null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        SpacingItemDecoration spacingDecor = new SpacingItemDecoration(1);
        recyclerView.addItemDecoration(spacingDecor);
        recyclerView.setAdapter(new CalendarAdapter());
        // One span per column, so positions fill left to right and row by row, which is the order
        // advanceDay assumes.
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, columns));
        addView(recyclerView);
    }

    /**
     * Finds the month's first weekday and length, then picks 5 or 6 rows from the leading days
     * plus the month's days. For example, a 31-day month starting on Saturday (7) with weeks
     * starting Sunday (1) has 6 leading days, giving 37 > 35 and therefore 6 rows.
     */
    public final void updateWeekRows() {
        Calendar temp = Calendar.getInstance();
        temp.set(Calendar.YEAR, year);
        temp.set(Calendar.MONTH, month);
        temp.set(Calendar.DAY_OF_MONTH, 1);
        firstWeekday = temp.get(Calendar.DAY_OF_WEEK);
        daysInMonth = temp.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (firstWeekday != firstDayOfWeek) {
            // Leading days before day 1: firstWeekday - firstDayOfWeek when the week start comes
            // earlier in the Calendar numbering, otherwise 7 - firstDayOfWeek + firstWeekday. For
            // example, Monday start (2) with the month beginning on Sunday (1) gives 7 - 2 + 1 =
            // 6.
            int totalDays = firstDayOfWeek < firstWeekday ?
                    firstWeekday - firstDayOfWeek + daysInMonth :
                    Calendar.DAY_OF_WEEK - firstDayOfWeek + daysInMonth + firstWeekday;
            if (totalDays > 35) {
                weekRows = 6;
            } else {
                weekRows = 5;
            }
        } else {
            // With no leading days even a 31-day month fits in 5 rows; shorter months also get 5.
            weekRows = 5;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcel) {
        // Expects the CalendarState produced by onSaveInstanceState; only year and month come back
        // from it.
        CalendarState state = (CalendarState) parcel;
        super.onRestoreInstanceState(state.getSuperState());
        this.year = state.year;
        this.month = state.month;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only year and month are saved; everything else is rebuilt from preferences and the
        // selected date.
        return new CalendarState(super.onSaveInstanceState(), year, month);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldW, int oldH) {
        super.onSizeChanged(width, height, oldW, oldH);
        if (recyclerView != null) {
            // A fresh adapter makes onCreateViewHolder recompute row heights from the new size and
            // restarts the date walk from position 0.
            recyclerView.setAdapter(new CalendarAdapter());
        }
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    /**
     * Saved-state parcel carrying year and month beside the superclass state; writeToParcel and
     * the Parcel constructor must use the same field order.
     */
    public static class CalendarState extends BaseSavedState {
        public static final Parcelable.Creator<CalendarState>
                CREATOR = new Parcelable.Creator<CalendarState>() {
            public CalendarState createFromParcel(Parcel parcel) {
                return new CalendarState(parcel);
            }
            public CalendarState[] newArray(int i) {
                return new CalendarState[i];
            }
        };
        public final int year;
        public final int month;

        public CalendarState(Parcel parcel) {
            super(parcel);
            // Read order year then month mirrors the write order in writeToParcel.
            year = parcel.readInt();
            month = parcel.readInt();
        }

        public CalendarState(Parcelable superState, int year, int month) {
            super(superState);
            this.year = year;
            this.month = month;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(year);
            parcel.writeInt(month);
        }
    }

    /**
     * Has no methods; the adapter reaches the host by casting the stored listener to
     * WorkTimeCalendarActivity.
     */
    public interface CalendarListener {}

    /**
     * Caches the views of one day cell inflated from calendar_dayview_v2.
     */
    public static class DayHolder extends RecyclerView.ViewHolder {
        public final FrameLayout dayFrame;
        public final TextView info1View;
        public final TextView info2View;
        public final TextView info3View;
        public final TextView dateView;
        public final FlexboxLayout infoLayout;
        public final TextView addRecordView;
        public final View holidayView;

        public DayHolder(View view) {
            super(view);
            dayFrame = (FrameLayout) view.findViewById(com.dormevo.time.R.id.frameLayout);
            LinearLayout dataView = (LinearLayout) view.findViewById(com.dormevo.time.R.id.dayview_linear);
            dateView = (TextView) view.findViewById(com.dormevo.time.R.id.tvDate);
            holidayView = view.findViewById(com.dormevo.time.R.id.vHoliday);
            addRecordView = (TextView) view.findViewById(com.dormevo.time.R.id.dayview_addrecord);
            info1View = (TextView) view.findViewById(com.dormevo.time.R.id.tvInfo1);
            info2View = (TextView) view.findViewById(com.dormevo.time.R.id.tvInfo2);
            info3View = (TextView) view.findViewById(com.dormevo.time.R.id.tvInfo3);
            infoLayout = (FlexboxLayout) view.findViewById(com.dormevo.time.R.id.layoutInfo);
        }
    }

    /**
     * Caches the views of one week-number cell inflated from calendar_weekview_v2.
     */
    public static class WeekNumberHolder extends RecyclerView.ViewHolder {
        public final TextView weekNumView;
        public final TextView info1View;
        public final TextView info2View;
        public final TextView info3View;

        public WeekNumberHolder(View view) {
            super(view);
            weekNumView = (TextView) view.findViewById(com.dormevo.time.R.id.tvWeekNum);
            info1View = (TextView) view.findViewById(com.dormevo.time.R.id.tvInfo1);
            info2View = (TextView) view.findViewById(com.dormevo.time.R.id.tvInfo2);
            info3View = (TextView) view.findViewById(com.dormevo.time.R.id.tvInfo3);
        }
    }

    /**
     * Adds a 1-pixel gap on the left, right and bottom of every cell; only the item at adapter
     * position 0 also gets a top gap.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        public SpacingItemDecoration(int spacing) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 1;
            outRect.right = 1;
            outRect.bottom = 1;
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            // Without a holder the position falls back to -1, which never matches 0, so no top gap
            // is added.
            int position = holder != null ? holder.getAdapterPosition() : -1;
            if (position == 0) {
                outRect.top = 1;
            }
        }
    }

    public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Day holder most recently tapped; its add-record view is hidden when another day is
         * selected.
         */
        public DayHolder selectedHolder;
        /**
         * Length of the month before the shown one, set at position 0 when the grid starts
         * mid-week.
         */
        public int prevMonthDays = 0;
        /**
         * Day-of-month of the cell currently being bound, advanced by advanceDay.
         */
        public int dayCounter = 0;
        /**
         * 0 while the walk is still in previous-month days, 1 once it has reached day 1 of the
         * shown month.
         */
        public int inCurrentMonth = 0;
        /**
         * -1, 0 or 1 months relative to month for the cell being bound; non-zero cells are dimmed
         * and not clickable.
         */
        public int dayOffset = 0;
        /**
         * Starts at 52 and is replaced by the measured parent height divided by weekRows on every
         * view creation.
         */
        public int itemHeight = 52;

        @Override
        public int getItemViewType(int position) {
            // With eight columns, positions 0, 8, 16 and so on are week-number cells (type 0); all
            // other positions are day cells (type 1).
            if (columns == 8 && position % 8 == 0) {
                return 0;
            }
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            View view;
            if (viewType == 0) {
                view = LayoutInflater.from(context).inflate(com.dormevo.time.R.layout.calendar_weekview_v2, parent, false);
                holder = new WeekNumberHolder(view);
            } else {
                view = LayoutInflater.from(context).inflate(com.dormevo.time.R.layout.calendar_dayview_v2, parent, false);
                holder = new DayHolder(view);
            }
            // Rows share the parent height equally; for example, 600 px over 6 rows gives 100 px
            // per cell.
            itemHeight = parent.getMeasuredHeight() / weekRows;
            view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // with a week-number column, the row's first day reuses the date computed for its week cell
            if (columns == 8) {
                if (position % columns != 1) {
                    advanceDay(position);
                }
            } else {
                // With seven columns every position steps one day, and position 0 resets the walk.
                advanceDay(position);
            }
            // month + dayOffset selects the previous, current or next month. In a month starting
            // mid-week, position 0 gets dayOffset -1 and a dayCounter near the end of the previous
            // month.
            final String strDate = ByteUtil.formatDate(year, month + dayOffset, dayCounter);
            int viewType = getItemViewType(position);
            String info1 = "";
            String info2 = "";
            if (viewType == 0) {
                // The week cell's date is the row's first day, so the week start and week number
                // are derived from that date.
                String weekStart = ByteUtil.getWeekStartDate(strDate, firstDayOfWeek);
                int weekNum = useAlternateDigits ?
                        ByteUtil.getWeekNumberAlt(weekStart, firstDayOfWeek) :
                        ByteUtil.getWeekNumber(weekStart, startYearPref, firstDayOfWeek);
                WeekNumberHolder weekHolder = (WeekNumberHolder) holder;
                weekHolder.weekNumView.setText("" + weekNum);
                WorkTimeCalendarActivity activity = (WorkTimeCalendarActivity) listener;
                // Totals cover the seven days from weekStart through weekStart plus 6.
                CalendarInfo info = activity.summarize(activity.getTimesInRange(weekStart, ByteUtil.addDays(weekStart, 6)));
                TextView info1Tv = weekHolder.info1View;
                TextView info2Tv = weekHolder.info2View;
                // With both work-hour and overtime display on, work hours go to info1 and overtime
                // to info2. With overtime only, just info2 is filled. With work hours only, the
                // total hours go to info1. Zero values leave the text empty.
                if (activity.prefs.isShowWorkHour() && activity.prefs.isShowOverTime()) {
                    if (info.getOverTime() != 0.0D) {
                        info2 = NumberFormatUtils.formatTime(info.getOverTime(), activity.timeFormat);
                    }
                    if (info.getWorkHour() != 0.0D) {
                        info1 = NumberFormatUtils.formatTime(info.getWorkHour(), activity.timeFormat);
                    }
                } else if (activity.prefs.isShowOverTime()) {
                    if (info.getOverTime() != 0.0D) {
                        info2 = NumberFormatUtils.formatTime(info.getOverTime(), activity.timeFormat);
                    }
                } else if (activity.prefs.isShowWorkHour() && info.getTotalHour() != 0.0D) {
                    info1 = NumberFormatUtils.formatTime(info.getTotalHour(), activity.timeFormat);
                }
                if (!TextUtils.isEmpty(info1)) {
                    info1Tv.setVisibility(VISIBLE);
                    info1Tv.setText(info1);
                } else {
                    // An empty first line stays INVISIBLE, keeping its space, while an empty
                    // second line below becomes GONE and collapses.
                    info1Tv.setVisibility(INVISIBLE);
                }
                if (!TextUtils.isEmpty(info2)) {
                    info2Tv.setVisibility(VISIBLE);
                    info2Tv.setText(info2);
                } else {
                    info2Tv.setVisibility(GONE);
                }
                TextView amountView = weekHolder.info3View;
                // The amount line appears only when the preference is on and the amount is
                // non-zero.
                if (activity.prefs.getBoolean("prefCalendarShowAmount")) {
                    if (info.getAmount() != 0.0D) {
                        amountView.setVisibility(VISIBLE);
                        amountView.setText(activity.helper.formatAmount(info.getAmount()));
                    } else {
                        amountView.setVisibility(GONE);
                    }
                } else {
                    amountView.setVisibility(GONE);
                }
            } else {
                final DayHolder dayHolder = (DayHolder) holder;
                dayHolder.dateView.setText("" + dayCounter);
                // Holiday mark, date colour and background are reset first because holders are
                // recycled; otherwise a reused cell could keep another date's today circle or
                // holiday dot.
                dayHolder.holidayView.setVisibility(GONE);
                dayHolder.dateView.setTextColor(resources.getColor(com.dormevo.time.R.color.primary_text));
                dayHolder.dateView.setBackgroundResource(com.dormevo.time.R.color.transparent);
                WorkTimeCalendarActivity activity = (WorkTimeCalendarActivity) listener;
                HolidayMaster holidayMaster = activity.holiday;
                // The holiday lookup runs only when the activity has a holiday master; a non-null
                // detail for this date shows the holiday circle.
                if (holidayMaster != null) {
                    HolidayDetailService loader = activity.holidayDetailDao;
                    long holidayId = holidayMaster.getId();
                    HolidayDetail detail;
                    // The lookup runs while holding the loader and also stores its result in
                    // loader.holidayDetail.
                    synchronized (loader) {
                        detail = loader.holidayDetail = loader.holidayDao.loadHolidayDetail(holidayId, strDate);
                    }
                    if (detail != null) {
                        dayHolder.holidayView.setVisibility(VISIBLE);
                        dayHolder.holidayView.setBackgroundResource(R.drawable.circle_holiday);
                    }
                }
                CalendarInfo info = activity.summarize(activity.getTimesByDate(strDate));
                FlexboxLayout infoView = dayHolder.infoLayout;
                // Clearing first keeps a recycled holder from piling up color chips from earlier
                // binds.
                infoView.removeAllViews();
                boolean showProjectColor = activity.preferences.getBoolean("prefCalendarShowProjectColor", false);
                if (showProjectColor) {
                    // One 28-px-tall chip is added per non-zero project color, and NOWRAP keeps
                    // the chips on a single line; an empty list hides the strip but keeps its
                    // space.
                    List<Integer> colorList = info.getProjectColorList();
                    if (colorList.isEmpty()) {
                        infoView.setVisibility(INVISIBLE);
                    } else {
                        infoView.setVisibility(VISIBLE);
                        infoView.setFlexWrap(FlexWrap.NOWRAP);
                    }
                    for (int color : colorList) {
                        if (color != 0) {
                            AppCompatImageView imageView = new AppCompatImageView(activity, null);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT, 28);
                            imageView.setLayoutParams(params);
                            imageView.setColorFilter(color);
                            imageView.setImageResource(R.drawable.shape_rectangular);
                            infoView.addView(imageView);
                        }
                    }
                } else {
                    infoView.setVisibility(INVISIBLE);
                }
                TextView info1Tv = dayHolder.info1View;
                TextView info2Tv = dayHolder.info2View;
                if (activity.prefs.isShowWorkHour() && activity.prefs.isShowOverTime()) {
                    if (info.getOverTime() != 0.0D) {
                        info2 = NumberFormatUtils.formatTime(info.getOverTime(), activity.timeFormat);
                    }
                    if (info.getWorkHour() != 0.0D) {
                        info1 = NumberFormatUtils.formatTime(info.getWorkHour(), activity.timeFormat);
                    }
                } else if (activity.prefs.isShowOverTime()) {
                    if (info.getOverTime() != 0.0D) {
                        info2 = NumberFormatUtils.formatTime(info.getOverTime(), activity.timeFormat);
                    }
                } else if (activity.prefs.isShowWorkHour() && info.getTotalHour() != 0.0D) {
                    info1 = NumberFormatUtils.formatTime(info.getTotalHour(), activity.timeFormat);
                }
                if (!TextUtils.isEmpty(info1)) {
                    info1Tv.setVisibility(VISIBLE);
                    info1Tv.setText(info1);
                    // Status picks the text colour: 0 open, 1 followup, 2 invoiced, 3 paid, 4
                    // punch, 5 non-invoice resource colours; any other value keeps the open
                    // colour.
                    int status = info.getTimeStatus();
                    int colorResId = R.color.timesheetStatusOpen;
                    if (status == 0) {
                        colorResId = R.color.timesheetStatusOpen;
                    } else if (status == 1) {
                        colorResId = R.color.timesheetStatusFollowup;
                    } else if (status == 2) {
                        colorResId = R.color.timesheetStatusInvoiced;
                    } else if (status == 3) {
                        colorResId = R.color.timesheetStatusPaid;
                    } else if (status == 5) {
                        colorResId = R.color.timesheetStatusNonInvoice;
                    } else if (status == 4) {
                        colorResId = R.color.timesheetStatusPunch;
                    }
                    info1Tv.setTextColor(activity.resources.getColor(colorResId));
                } else {
                    info1Tv.setVisibility(INVISIBLE);
                }
                if (!TextUtils.isEmpty(info2)) {
                    info2Tv.setVisibility(VISIBLE);
                    info2Tv.setText(info2);
                } else {
                    info2Tv.setVisibility(GONE);
                }
                TextView amountView = dayHolder.info3View;
                if (activity.prefs.getBoolean("prefCalendarShowAmount")) {
                    if (info.getAmount() != 0.0D) {
                        amountView.setVisibility(VISIBLE);
                        amountView.setText(activity.helper.formatAmount(info.getAmount()));
                    } else {
                        amountView.setVisibility(GONE);
                    }
                } else {
                    amountView.setVisibility(GONE);
                }
                // Cells from the neighbouring months are dimmed, and their click listener is
                // cleared so a recycled holder cannot keep a current-month handler.
                if (dayOffset != 0) {
                    dayHolder.dateView.setTextColor(resources.getColor(com.dormevo.time.R.color.fontColorNotCurr));
                    dayHolder.dayFrame.setOnClickListener(null);
                } else {
                    if (today.equals(strDate)) {
                        dayHolder.dateView.setBackgroundResource(com.dormevo.time.R.drawable.circle_today);
                        dayHolder.dateView.setTextColor(resources.getColor(com.dormevo.time.R.color.today_text));
                    }
                    // Checked after the today styling, so for a holiday the holiday colour
                    // replaces the today text colour while the today circle stays.
                    if (ByteUtil.isHoliday(strDate)) {
                        dayHolder.dateView.setTextColor(resources.getColor(com.dormevo.time.R.color.holidayColor));
                    }
                    // A new listener is made on each bind, so lastClickTime belongs to that bind
                    // only.
                    dayHolder.dayFrame.setOnClickListener(new View.OnClickListener() {
                        public long lastClickTime = 0L;
                        @Override
                        public void onClick(View view) {
                            CalendarWeekViewV2.this.selectedDate = strDate;
                            // A tap on the already-selected cell opens a new timesheet for
                            // strDate. lastClickTime is set only on such taps, so the first repeat
                            // tap after selecting opens at once, and later ones must be at least
                            // 700 ms apart.
                            if (selectedHolder == dayHolder) {
                                long currentTime = System.currentTimeMillis();
                                long spent = currentTime - lastClickTime;
                                lastClickTime = System.currentTimeMillis();
                                // ignore a repeated tap within 700 ms
                                if (spent < 700L) {
                                    return;
                                }
                                WorkTimeCalendarActivity calendarActivity = (WorkTimeCalendarActivity) listener;
                                ActivityLauncher.addTimesheet(calendarActivity, null, strDate, 1, true);
                            } else {
                                // A first tap shows this cell's add-record view, stores the date
                                // in the activity and shows that day's records, then hides the
                                // previous selection's add-record view.
                                dayHolder.addRecordView.setVisibility(VISIBLE);
                                WorkTimeCalendarActivity calendarActivity = (WorkTimeCalendarActivity) listener;
                                calendarActivity.chosenDate = strDate;
                                calendarActivity.showDayRecords(strDate);
                                if (selectedHolder != null) {
                                    selectedHolder.addRecordView.setVisibility(INVISIBLE);
                                }
                            }
                            selectedHolder = dayHolder;
                        }
                    });
                    if (strDate.equals(selectedDate)) {
                        // Rebinding the selected date re-runs the tap logic, so the activity shows
                        // that day's records again without user input.
                        dayHolder.dayFrame.performClick();
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // For example, 6 rows with a week-number column give 6 × 8 = 48 cells.
            return weekRows * columns;
        }

        /**
         * Position 0 sets the starting date, and every later call moves one day forward, rolling
         * from the previous month into the shown month and then into the next. For example, with
         * weeks starting Sunday (1), a month starting Wednesday (4) and a 30-day previous month,
         * the walk starts at 30 - (4 - 1 - 1) = 28, runs 28, 29, 30 and reaches day 1 on
         * Wednesday.
         */
        public final void advanceDay(int position) {
            if (position == 0) {
                if (firstWeekday != firstDayOfWeek) {
                    Calendar temp = Calendar.getInstance();
                    temp.set(Calendar.YEAR, year);
                    // For January, month - 1 is -1, which Calendar's default lenient mode rolls
                    // into December of the previous year.
                    temp.set(Calendar.MONTH, month - 1);
                    temp.set(Calendar.DAY_OF_MONTH, 1);
                    prevMonthDays = temp.getActualMaximum(Calendar.DAY_OF_MONTH);
                    int fdw = prevMonthDays - (firstDayOfWeek < firstWeekday ?
                            firstWeekday - firstDayOfWeek - 1 :
                            Calendar.DAY_OF_WEEK - firstDayOfWeek + firstWeekday - 1);
                    dayCounter = fdw;
                    inCurrentMonth = 0;
                    dayOffset = -1;
                } else {
                    // When the month starts on the week start, the grid opens directly on day 1 of
                    // the shown month.
                    dayCounter = 1;
                    inCurrentMonth = 1;
                    dayOffset = 0;
                }
            } else {
                if (inCurrentMonth == 0) {
                    // After the previous month's last day the walk moves to day 1 of the shown
                    // month.
                    if (dayCounter < prevMonthDays) {
                        ++dayCounter;
                    } else {
                        dayCounter = 1;
                        inCurrentMonth = 1;
                        dayOffset = 0;
                    }
                } else if (dayCounter < daysInMonth) {
                    ++dayCounter;
                } else {
                    // After the shown month's last day the walk restarts at 1 with dayOffset 1 for
                    // next-month cells.
                    dayCounter = 1;
                    dayOffset = 1;
                }
            }
        }
    }
}
