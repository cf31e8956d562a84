/*
 * Draws one month as a RecyclerView grid of weekRows rows by eight columns: a week-summary cell
 * followed by seven day cells, padded with days from the neighboring months. computeRowCount fixes
 * the row count from the month's first weekday and the user's first day of week. As cells bind in
 * order, the adapter walks a shared day cursor through computeDay. Each bind formats the cell's
 * date and reads hours, amounts, project colors and holidays from the hosting CalendarActivity to
 * set text and visibility. Tapping a day selects it and shows its details; tapping the selected
 * day again opens the add-entry screen.
 */
package app.calendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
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

import androidx.activity.z_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.finance.library.bean.HolidayMaster;
import com.dormevo.time.CalendarActivity;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.bean.CalendarInfo;
import com.google.android.flexbox.FlexboxLayout;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

import app.date.DateUtils;
import app.dao.HolidayDetailService;
import app.export.Navigator;
import app.export.ReportUtils;
import app.format.CrashReporter;
import app.format.NumberFormatUtils;
import app.time.CalendarFormats;
import n.o_2;

/**
 * The constructor's year, month and firstDayOfWeek fix the grid; the view holds one RecyclerView
 * child and gives it a new adapter whenever its size changes.
 */
public final class CalendarView extends LinearLayout {

    /**
     * Listener set by the hosting activity.
     */
    public interface CalendarListener {

    }

    /**
     * A 1-pixel gap around each cell.
     */
    public final class DaySpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels; because both left and right are set, neighboring cells end up 2 pixels
         * apart horizontally while the outer edges get 1.
         */
        public final int spacing = 1;

        public DaySpacingDecoration() {
        }

        /**
         * Every cell gets left, right and bottom gaps, so rows are separated by each cell's bottom
         * gap; only adapter position 0 also gets a top gap.
         */
        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;

            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            // The top gap is added only when holder.getAdapterPosition() returns 0; a view without a holder gets
            // none.
            if (holder != null && holder.getAdapterPosition() == 0) {
                outRect.top = spacing;
            }
        }
    }

    /**
     * Cells must bind in ascending position from 0, because computeDay mutates dayCursor,
     * inCurrentMonth and monthOffset as it goes and only position 0 resets them; building a new
     * adapter restarts the walk.
     */
    public final class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // Variables used on computing the content displayed on each Date cell
        public int prevMonthDays = 0;
        /**
         * dayCursor is the day of month shown by the cell being bound. inCurrentMonth stays 0
         * while walking the previous month's tail. monthOffset is -1, 0 or 1 for the previous,
         * current or next month and is added to month when the date is formatted.
         */
        public int dayCursor = 0;
        public int inCurrentMonth = 0;
        public int monthOffset = 0;
        /**
         * Day holder whose add-record marker is showing; a click on this same holder opens the add
         * screen instead of selecting it.
         */
        public DayViewHolder selectedHolder;
        /**
         * Stays 52 until onCreateViewHolder replaces it with the measured height split across weekRows.
         */
        public int cellHeight = 52;
        /**
         * One Calendar and DateFormat are shared by all binds; the calendar is overwritten on
         * every bind and again by the weekend check.
         */
        public final CalendarFormats formats = new CalendarFormats();

        public CalendarAdapter() {
            super();
        }

        /**
         * With eight columns, positions 0, 8, 16 and so on are week cells; for example, position
         * 17 is column 1 and so a day cell.
         */
        @Override
        public final int getItemViewType(int position) {
            if (columns == 8 && position % 8 == 0) {
                return VIEW_TYPE_WEEK;
            }
            return VIEW_TYPE_DAY;
        }

        /**
         * For example, 5 rows times 8 columns gives 40 cells, so weekRows must be set before this
         * adapter is attached.
         */
        @Override
        public final int getItemCount() {
            return weekRows * columns;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;
            View v;

            if (viewType == VIEW_TYPE_WEEK) {
                v = LayoutInflater.from(context).inflate(R.layout.calendar_weekview_v2, parent, false);
                vh = new WeekViewHolder(v);
            } else {
                v = LayoutInflater.from(context).inflate(R.layout.calendar_dayview_v2, parent, false);
                vh = new DayViewHolder(v);
            }
            // Each row takes an equal share of the parent's measured height, for example 600 / 5 =
            // 120 pixels; onSizeChanged installs a new adapter so this is measured again.
            cellHeight = parent.getMeasuredHeight() / weekRows;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellHeight);
            v.setLayoutParams(lp);
            return vh;
        }

        /**
         * Moves the shared cursor, formats the cell's date, then fills either a week cell or a day
         * cell from the hosting activity's data.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // In eight-column mode the week cell at column 0 advances the cursor to its row's
            // first day, column 1 shows that same day, and columns 2 to 7 each advance one more,
            // giving seven days per row.
            if (columns == 8) {
                // The first day column reuses the day computed for the week cell before it.
                if (position % columns != 1) {
                    computeDay(position);
                }
            } else {
                computeDay(position);
            }

            Calendar dayCal = formats.calendar;
            dayCal.set(Calendar.YEAR, year);
            // Calendar's default lenient mode rolls an out-of-range month over: month 0 with
            // offset -1 becomes December of the previous year, and month 11 with offset 1 becomes
            // January of the next.
            dayCal.set(Calendar.MONTH, month + monthOffset);
            dayCal.set(Calendar.DAY_OF_MONTH, dayCursor);
            DateFormat dateFormat = formats.dateFormat;
            String date = dateFormat.format(dayCal.getTime());

            int id = getItemViewType(position);
            if (id == VIEW_TYPE_WEEK) {
                final int fd = firstDayOfWeek;
                // date is the row's first day; the week cell totals entries from that date to the
                // date getWeekEndDate returns, and that end date also gives the week number.
                String sundayToDisplay = DateUtils.getWeekEndDate(fd, date);
                int weekOfYear = DateUtils.getWeekOfYear(fd, sundayToDisplay);
                WeekViewHolder weekHolder = (WeekViewHolder) holder;
                weekHolder.weekNum.setText("" + weekOfYear);

                // Week totals are built without a project list, unlike day cells.
                CalendarActivity weekActivity = (CalendarActivity) listener;
                CalendarInfo info = ReportUtils.buildCalendarInfo(weekActivity,
                        ReportUtils.filterTimesByDateRange(date, sundayToDisplay, weekActivity.times), null);

                int info1Visibility;
                String info1Str = "";
                String info2Str = "";

                // Pro with the show-work-hour preference puts work hours in info1 and overtime in
                // info2; Pro without it shows only overtime; non-Pro shows total hours in info1
                // when the preference is on. A zero value leaves its string empty.
                if (weekActivity.adHelper.preferences.getBoolean("prefCalendarShowWorkHour", true)
                        && FinanceApp.isPro()) {
                    if (info.getOverTime() != 0) {
                        info2Str = NumberFormatUtils.formatTime(info.getOverTime(), weekActivity.workHoursPerDay);
                    }
                    if (info.getWorkHour() != 0) {
                        info1Str = NumberFormatUtils.formatTime(info.getWorkHour(), weekActivity.workHoursPerDay);
                    }
                } else if (FinanceApp.isPro()) {
                    if (info.getOverTime() != 0) {
                        info2Str = NumberFormatUtils.formatTime(info.getOverTime(), weekActivity.workHoursPerDay);
                    }
                } else {
                    if (weekActivity.adHelper.preferences.getBoolean("prefCalendarShowWorkHour", true) && info
                            .getTotalHour() != 0) {
                        info1Str = NumberFormatUtils.formatTime(info.getTotalHour(), weekActivity.workHoursPerDay);
                    }
                }

                // An empty info1 is made INVISIBLE rather than GONE, so it still takes its space.
                if (TextUtils.isEmpty(info1Str)) {
                    info1Visibility = View.INVISIBLE;
                } else {
                    info1Visibility = View.VISIBLE;
                    weekHolder.info1.setText(info1Str);
                }
                weekHolder.info1.setVisibility(info1Visibility);

                int info2Visibility;
                // An empty overtime line keeps its space for Pro users and collapses with GONE
                // otherwise, since only the Pro branches ever fill info2Str.
                if (TextUtils.isEmpty(info2Str)) {
                    if (FinanceApp.isPro()) {
                        info2Visibility = View.INVISIBLE;
                    } else {
                        info2Visibility = View.GONE;
                    }
                } else {
                    info2Visibility = View.VISIBLE;
                    weekHolder.info2.setText(info2Str);
                }
                weekHolder.info2.setVisibility(info2Visibility);

                int info3Visibility;
                // Amount is shown only when prefCalendarShowAmount is on; a zero amount keeps its
                // space, while the preference being off removes the line.
                if (weekActivity.adHelper.preferences.getBoolean("prefCalendarShowAmount", false)) {
                    if (info.getAmount() != 0) {
                        info3Visibility = View.VISIBLE;
                        weekHolder.info3.setText(weekActivity.settingsHelper.formatAmount(info.getAmount()));
                    } else {
                        info3Visibility = View.INVISIBLE;
                    }
                } else {
                    info3Visibility = View.GONE;
                }
                weekHolder.info3.setVisibility(info3Visibility);
            } else {
                DayViewHolder dayHolder = (DayViewHolder) holder;

                // show date number
                String dateStr = "" + dayCursor;

                dayHolder.dateView.setText(dateStr);

                // reset every field
                dayHolder.holidayMark.setVisibility(View.GONE);
                // Holders are recycled, so color and background left from an earlier today or
                // weekend cell must be cleared before the checks below apply their own.
                dayHolder.dateView.setTextColor(resources.getColor(R.color.primary_text));
                dayHolder.dateView.setBackgroundResource(R.color.transparent);

                CalendarActivity calendarActivity = (CalendarActivity) listener;
                HolidayMaster h = calendarActivity.holiday;
                if (h != null) {
                    HolidayDetailService holidayService = calendarActivity.holidayRepository;
                    long holidayId = h.getId();
                    // The lookup result is stored in the service's shared holidayDetail field, so
                    // after binding it holds the detail of the last day bound, or null.
                    holidayService.holidayDetail = holidayService.holidayDao.loadHolidayDetail(holidayId, date);
                    if (holidayService.holidayDetail != null) {
                        // Show the holiday icon.
                        dayHolder.holidayMark.setVisibility(View.VISIBLE);
                        dayHolder.holidayMark.setBackgroundResource(R.drawable.circle_holiday);
                    }
                }

                // Load normal time card entries
                CalendarInfo info = ReportUtils.buildCalendarInfo(calendarActivity,
                        ReportUtils.filterTimesByDate(date, calendarActivity.times), calendarActivity.projects);
                // Chips from the holder's previous binding are removed first, otherwise they would
                // pile up on each rebind.
                dayHolder.infoLayout.removeAllViews();

                final List<Integer> colors = info.getProjectColorList();
                if (!colors.isEmpty()) {
                    dayHolder.infoLayout.setVisibility(View.VISIBLE);
                    // 0 is flexbox's no-wrap setting, so all chips stay on a single line.
                    dayHolder.infoLayout.setFlexWrap(0);
                    for (int color : colors) {
                        // A color of 0 adds no chip, so a list holding only zeros leaves the
                        // layout visible but empty.
                        if (color != 0) {
                            o_2 c = new o_2(calendarActivity);
                            // 28 is a height in pixels; the width wraps the drawable.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 28);
                            c.setLayoutParams(lp);
                            c.setColorFilter(color);
                            c.setImageResource(R.drawable.shape_rectangular);
                            dayHolder.infoLayout.addView(c);
                        }
                    }
                } else {
                    // With no colors the chip row keeps its space, so the lines below stay aligned
                    // with other cells.
                    dayHolder.infoLayout.setVisibility(View.INVISIBLE);
                }

                int info1Visibility;
                String info1Str = "";
                String info2Str = "";

                // Same choice of strings as for the week cell, but from the single day's totals.
                if (calendarActivity.adHelper.preferences.getBoolean("prefCalendarShowWorkHour", true)
                        && FinanceApp.isPro()) {
                    if (info.getOverTime() != 0) {
                        info2Str = NumberFormatUtils.formatTime(info.getOverTime(), calendarActivity.workHoursPerDay);
                    }
                    if (info.getWorkHour() != 0) {
                        info1Str = NumberFormatUtils.formatTime(info.getWorkHour(), calendarActivity.workHoursPerDay);
                    }
                } else if (FinanceApp.isPro()) {
                    if (info.getOverTime() != 0) {
                        info2Str = NumberFormatUtils.formatTime(info.getOverTime(), calendarActivity.workHoursPerDay);
                    }
                } else {
                    if (calendarActivity.adHelper.preferences.getBoolean("prefCalendarShowWorkHour", true) && info
                            .getTotalHour() != 0) {
                        info1Str = NumberFormatUtils.formatTime(info.getTotalHour(), calendarActivity.workHoursPerDay);
                    }
                }

                if (TextUtils.isEmpty(info1Str)) {
                    info1Visibility = View.INVISIBLE;
                } else {
                    info1Visibility = View.VISIBLE;
                    dayHolder.info1.setText(info1Str);

                    // Text color follows the day's time status: 0 open, 1 follow-up, 2 invoiced, 3
                    // paid, 4 punch, 5 non-invoice; any other value keeps the open color.
                    int status = info.getTimeStatus();
                    int colorId = R.color.timesheetStatusOpen;
                    switch (status) {
                        case 0:
                            colorId = R.color.timesheetStatusOpen;
                            break;
                        case 1:
                            colorId = R.color.timesheetStatusFollowup;
                            break;
                        case 2:
                            colorId = R.color.timesheetStatusInvoiced;
                            break;
                        case 3:
                            colorId = R.color.timesheetStatusPaid;
                            break;
                        case 4:
                            colorId = R.color.timesheetStatusPunch;
                            break;
                        case 5:
                            colorId = R.color.timesheetStatusNonInvoice;
                            break;
                    }
                    dayHolder.info1.setTextColor(calendarActivity.resources.getColor(colorId));
                }
                dayHolder.info1.setVisibility(info1Visibility);

                int info2Visibility;
                if (TextUtils.isEmpty(info2Str)) {
                    if (FinanceApp.isPro()) {
                        info2Visibility = View.INVISIBLE;
                    } else {
                        info2Visibility = View.GONE;
                    }

                } else {
                    info2Visibility = View.VISIBLE;
                    dayHolder.info2.setText(info2Str);
                }
                dayHolder.info2.setVisibility(info2Visibility);

                int info3Visibility;
                if (calendarActivity.adHelper.preferences.getBoolean("prefCalendarShowAmount", false)) {
                    if (info.getAmount() != 0) {
                        info3Visibility = View.VISIBLE;
                        dayHolder.info3.setText(calendarActivity.settingsHelper.formatAmount(info.getAmount()));
                    } else {
                        info3Visibility = View.INVISIBLE;
                    }
                } else {
                    info3Visibility = View.GONE;
                }
                dayHolder.info3.setVisibility(info3Visibility);

                if (monthOffset != 0) {
                    // The cursor's pointed to any date that presents previous or next month,
                    // the tone of color will adjust according.
                    dayHolder.dateView.setTextColor(resources.getColor(R.color.fontColorNotCurr));
                    // Clearing the listener stops a recycled holder from keeping the click handler
                    // it had as a current-month day.
                    dayHolder.frame.setOnClickListener(null);

                } else {
                    // set today's date in specific color
                    if (todayKey.equals(date)) {
                        dayHolder.dateView.setBackgroundResource(R.drawable.circle_today);
                        dayHolder.dateView.setTextColor(resources.getColor(R.color.today_text));
                    }
                    // Weekday is read by parsing the formatted date back; because this runs after
                    // the today styling, a today on Saturday or Sunday keeps the today circle but
                    // gets the weekend text color.
                    Calendar cal = formats.calendar;
                    boolean weekend = false;
                    try {
                        cal.setTime(formats.dateFormat.parse(date));
                        final int dow = cal.get(Calendar.DAY_OF_WEEK);
                        weekend = dow == Calendar.SUNDAY || dow == Calendar.SATURDAY;
                    } catch (Exception e) {
                        // A parse failure is reported and the day is treated as a weekday.
                        CrashReporter.logException(e);
                    }
                    if (weekend) {
                        dayHolder.dateView.setTextColor(resources.getColor(R.color.holidayColor));
                    }

                    // Implements click on the Date Cell listener.
                    dayHolder.frame.setOnClickListener(new View.OnClickListener() {
                        // Time of the last click on an already-selected cell, kept per listener;
                        // it starts at 0, so the first such click always passes.
                        public long lastClickTime = 0L;

                        @Override
                        public void onClick(View v) {

                            // selectedDate is updated on every click so that a later rebind finds
                            // and re-selects this day.
                            selectedDate = date;
                            if (selectedHolder == dayHolder) {
                                // Repeat taps on the selected cell within 700 ms of the previous
                                // one are dropped; for example, taps at 1000 ms and 1500 ms open
                                // the add screen once.
                                boolean ignore = (System.currentTimeMillis() - lastClickTime < 700);
                                lastClickTime = System.currentTimeMillis();
                                if (ignore) return;

                                CalendarActivity clickActivity = (CalendarActivity) listener;
                                Navigator.openWorkTimeAdd(clickActivity, null, date, 1, true);
                            } else {
                                // single click
                                dayHolder.addRecordView.setVisibility(VISIBLE);
                                // Hiding the previous holder's marker keeps at most one day
                                // showing the add-record marker.
                                if (selectedHolder != null) {
                                    selectedHolder.addRecordView.setVisibility(INVISIBLE);
                                }
                                CalendarActivity clickActivity = (CalendarActivity) listener;
                                clickActivity.chosenDate = date;
                                clickActivity.showDayDetails(date);
                            }
                            selectedHolder = dayHolder;
                        }
                    });

                    // re-select the previously selected date
                    if (date.equals(selectedDate)) {

                        // The click runs 100 ms after binding; on a new adapter selectedHolder is
                        // null, so it takes the single-click branch and shows that day's details
                        // again.
                        new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        dayHolder.frame.performClick();
                                    }
                                },
                                100
                        );
                    }
                }
            }
        }

        /**
         * Advances the shared cursor by one cell. For position 0, a month starting Wednesday (4)
         * with weeks starting Sunday (1) and a 31-day previous month gives offsetDay 4 - 1 - 1 = 2
         * and dayCursor 29, so the leading cells read 29, 30, 31 before the 1st.
         */
        public final void computeDay(int position) {
            // For the first day cell, we need to detect the number of days from previous
            // month if any, so they can be grayed out for differentiation.
            if (position == 0) {
                if (firstWeekday != firstDayOfWeek) {
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, year);
                    // month - 1 relies on lenient Calendar, so for January it reads December of
                    // the previous year.
                    cal.set(Calendar.MONTH, month - 1);
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                    prevMonthDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                    int offsetDay = 0;
                    if (firstDayOfWeek < firstWeekday) {
                        offsetDay = firstWeekday - firstDayOfWeek - 1;
                    } else {
                        // A week start later than the month's first weekday wraps around: weeks
                        // starting Monday (2) and a month starting Sunday (1) give 7 - 2 + 1 - 1 =
                        // 5 and six leading days, 26 to 31 of a 31-day month.
                        offsetDay = 7 - firstDayOfWeek + firstWeekday - 1;
                    }
                    dayCursor = prevMonthDays - offsetDay;
                    inCurrentMonth = 0;
                    monthOffset = -1;
                } else {
                    // A month starting on the first day of the week needs no leading days.
                    dayCursor = 1;
                    inCurrentMonth = 1;
                    monthOffset = 0;
                }
            } else {
                if (inCurrentMonth == 0) {
                    // Leading days count up to prevMonthDays, then the cursor switches to the 1st
                    // of the current month.
                    if (dayCursor < prevMonthDays) {
                        dayCursor++;
                    } else {
                        // When reaches the max days of previous month, continue counting
                        // from 1.
                        dayCursor = 1;
                        inCurrentMonth = 1;
                        monthOffset = 0;
                    }
                } else {
                    // After the last day the cursor restarts at 1 with monthOffset 1 while
                    // inCurrentMonth stays 1, so every remaining cell is a next-month day.
                    if (dayCursor < daysInMonth) {
                        dayCursor++;
                    } else {
                        // When iterating from the beginning until reaches the days_in_month,
                        // continue counting from 1 for the next month.
                        dayCursor = 1;
                        monthOffset = 1;
                    }
                }
            }
        }
    }

    /**
     * Looks up the day cell's views once so each bind only sets text, colors and visibility.
     */
    public static final class DayViewHolder extends RecyclerView.ViewHolder {

        public final FlexboxLayout infoLayout;
        public final TextView dateView;
        public final TextView addRecordView;
        public final TextView info1;
        public final TextView info2;
        public final TextView info3;
        public final View holidayMark;
        public final FrameLayout frame;

        public DayViewHolder(View v) {
            super(v);
            frame = v.findViewById(R.id.frameLayout);
            LinearLayout layout = v.findViewById(R.id.dayview_linear);
            infoLayout = v.findViewById(R.id.layoutInfo);
            dateView = v.findViewById(R.id.tvDate);
            holidayMark = v.findViewById(R.id.vHoliday);
            addRecordView = v.findViewById(R.id.dayview_addrecord);
            info1 = v.findViewById(R.id.tvInfo1);
            info2 = v.findViewById(R.id.tvInfo2);
            info3 = v.findViewById(R.id.tvInfo3);
        }
    }

    /**
     * Week-cell views: the week number plus three summary lines using the same info ids as the day
     * cell.
     */
    public static final class WeekViewHolder extends RecyclerView.ViewHolder {

        public final TextView weekNum;
        public final TextView info1;
        public final TextView info2;
        public final TextView info3;

        public WeekViewHolder(View v) {
            super(v);
            weekNum = v.findViewById(R.id.tvWeekNum);
            info1 = v.findViewById(R.id.tvInfo1);
            info2 = v.findViewById(R.id.tvInfo2);
            info3 = v.findViewById(R.id.tvInfo3);
        }
    }

    /**
     * Must be the hosting CalendarActivity before any cell binds, since binds and clicks cast it
     * to that type to reach its entries, preferences and screens.
     */
    public CalendarListener listener;

    public final Context context;
    public final Resources resources;
    public final RecyclerView recyclerView;
    /**
     * Date string in the cell date format; the cell whose date equals it is clicked again after
     * binding.
     */
    public String selectedDate;

    /**
     * Uses Calendar's numbering, 1 for Sunday to 7 for Saturday, and is compared directly with
     * DAY_OF_WEEK.
     */
    public final int firstDayOfWeek;
    /**
     * One week-summary column plus seven day columns; getItemViewType only makes week cells when
     * this is 8.
     */
    public final int columns;
    /**
     * Compared against each current-month cell's formatted date; the matching day gets the today
     * circle and color.
     */
    public final String todayKey;

    private static final int VIEW_TYPE_DAY = 1;
    private static final int VIEW_TYPE_WEEK = 0;
    /**
     * Set by computeRowCount; the item count and the cell height both use it.
     */
    public int weekRows = 5;
    public int month = 0;
    public int year = 0;
    public int daysInMonth = 0;
    public int firstWeekday = 0;

    public CalendarView(CalendarActivity context, String selectedDate) {
        super(context, null);
        this.context = context;
        resources = context.getResources();
        context.getResources();

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference holds a number string; a non-numeric value makes parseInt throw here.
        firstDayOfWeek = Integer.parseInt(prefs.getString("prefFirstDayOfWeek", "1"));

        columns = 8;
        todayKey = z_2.c();
        this.selectedDate = selectedDate;

        // Used directly as Calendar.MONTH, so it must be zero-based.
        month = DateUtils.getMonth(selectedDate);
        year = DateUtils.getYear(selectedDate);

        removeAllViews();

        // Must run after year and month are set and before the adapter is attached, because
        // getItemCount and onCreateViewHolder read weekRows.
        computeRowCount();

        recyclerView = new RecyclerView(context, null);
        recyclerView.setHasFixedSize(true);
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(pm);
        recyclerView.addItemDecoration(new DaySpacingDecoration());
        recyclerView.setAdapter(new CalendarAdapter());
        // Span count equals columns, so each run of eight positions forms one grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        addView(recyclerView);
    }

    /**
     * offsetDay counts leading neighbor-month days plus daysInMonth. A 31-day month starting
     * Wednesday (4) with weeks starting Sunday (1) gives 4 - 1 + 31 = 34, five rows; one starting
     * Sunday (1) with weeks starting Monday (2) gives 1 + 7 - 2 + 31 = 37, six rows.
     */
    public final void computeRowCount() {
        Calendar cal = Calendar.getInstance();
        // firstWeekday = 1(Sunday)~7(Saturday)
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        firstWeekday = cal.get(Calendar.DAY_OF_WEEK);

        daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (firstWeekday != firstDayOfWeek) {
            int offsetDay = 0;
            if (firstDayOfWeek < firstWeekday) {
                offsetDay = firstWeekday - firstDayOfWeek + daysInMonth;
            } else {
                offsetDay = firstWeekday + (7 - firstDayOfWeek + daysInMonth);
            }
            weekRows = (offsetDay <= 35 ? 5 : 6);
        } else {
            // Starting on the first day of the week, even a 31-day month fits in 35 cells; a
            // 28-day February still gets a fifth row of next-month days.
            weekRows = 5;
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // Only year and month are saved alongside the superclass state.
        return new SavedState(super.onSaveInstanceState(), year, month);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable ss) {
        // The cast assumes the state came from onSaveInstanceState above.
        SavedState state = (SavedState) ss;
        super.onRestoreInstanceState(state.getSuperState());
        // Restore views by using saved month & year
        year = state.year;
        month = state.month;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recreate the adapter so the cells are laid out for the new size.
        if (recyclerView != null) {
            // A new adapter also resets the day cursor and selectedHolder, and onCreateViewHolder
            // reads the new measured height.
            recyclerView.setAdapter(new CalendarAdapter());
        }
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    // Saved year and month used for recreating the view.
    public static final class SavedState extends BaseSavedState {
        public final int year;
        public final int month;

        /**
         * Writes year then month; the Parcel constructor must read them in this same order.
         */
        @Override
        public final void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(year);
            out.writeInt(month);
        }

        public SavedState(Parcelable superState, int year, int month) {
            super(superState);
            this.year = year;
            this.month = month;
        }

        public SavedState(Parcel in) {
            super(in);
            this.year = in.readInt();
            this.month = in.readInt();
        }

        /**
         * Lets the framework rebuild a SavedState from a parcel when state is restored.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
