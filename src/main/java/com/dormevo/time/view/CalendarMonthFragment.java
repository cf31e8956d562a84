/*
 * Shows one month (or one pay period, depending on settings) of recorded times as a calendar page
 * inside a pager, plus a bottom sheet listing the times of a chosen day. onActivityCreated works
 * out this page's date range from the page offset, loads holidays for that range and builds the
 * week-day header and the calendar view. It then loads data at once only if this page is the
 * pager's current one. onPageSelected shows a loading dialog and queues a CalendarTask on the
 * single-thread executor. DayCalendarCallback fills each day cell through showDayValues using
 * timesByDateKey, and DayCalendarListener records the tapped date and calls showTimes with that
 * day's list from timesByDate.
 */
package com.dormevo.time.view;

import app.punch.CalendarTask;
import ads_mobile_sdk.FilterUtils;
import ads_mobile_sdk.qx;
import ads_mobile_sdk.uv0;
import ads_mobile_sdk.v00;
import ads_mobile_sdk.xi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.util.DateHelper;
import app.export.AppHelper;
import app.format.DateFormatter;
import ads.util.DateUtils;
import ads.util.ThemeUtil;
import date.WeekUtils;

import dialogs.LoadingDialog;

import app.util.DurationFormatter;

import com.dormevo.finance.library.bean.HolidayDetail;
import com.dormevo.time.CalendarMonthActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.CalendarInfo;
import com.dormevo.time.bean.FilterCalendar;
import com.dormevo.time.bean.FilterList;
import com.dormevo.time.bean.Time;
import com.dormevo.ui.fragment.PageFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import timelist.TimeAdapter;
import app.nav.IntentNavigator;

import app.data.TimeRepository;
import app.data.HolidayDetailRepository;
import app.data.HolidayListQuery;

import calendar.CalendarView;
import calendar.MonthCalendarView;
import calendar.PeriodCalendarView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.format.Analytics;
import text.StringHelper;

import app.task.AsyncTaskRunner;

/**
 * Calendar UI with month calendar.
 */
public class CalendarMonthFragment extends AppPageFragment
        implements PageFragment.PageSelectListener {

    /**
     * Loads run one at a time, in the order onPageSelected submits them; the executor is shut down in
     * onDestroy.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public LinearLayout calendarLayout;
    public LinearLayout weekDayLayout;

    public TextView recordText, workHourText, amountText, overTimeText;
    public ImageView overTimeIcon;
    public RecyclerView timeListView;
    public View emptyView;
    public CalendarMonthActivity activity;
    public TimeRepository helper;
    /**
     * timesByDate is keyed by the plain date string, timesByDateKey by the DateKeys integer key
     * written as a decimal string, and holidayMap by each holiday's start date.
     */
    public HashMap timesByDate, timesByDateKey, holidayMap;
    /**
     * currentDate anchors this page; startDate and endDate bound its month, while rangeStart and
     * rangeEnd may be a week wider on each side for holiday lookups.
     */
    public String currentDate, startDate, endDate, rangeStart, rangeEnd;
    public FilterCalendar filter;
    public LayoutInflater inflater;
    public LoadingDialog progressDialog;
    public TextView numberText, hourText, overTimeHourText, breakText, filterText,
            summaryAmountText, paidText, unpaidText;
    public LinearLayout overTimeLayout, breakLayout, paidLayout, unpaidLayout;
    public ImageView filterIcon;
    /**
     * Holds a MonthCalendarView or a PeriodCalendarView, chosen by settings.isMonthMode().
     */
    public CalendarView calendarView;
    public List<Time> times;
    public boolean useLocaleWeekStart;
    public boolean showWeekNumber;
    public ConstraintLayout bottomSheetLayout;
    public BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    public ImageView grappleView;

    @Override
    public void onActivityCreated(Bundle inState) {
        super.onActivityCreated(inState);
        // The provider is tied to the view lifecycle at RESUMED, so its items act only while this
        // page's view is resumed and are dropped when the view is destroyed.
        this.requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.menuList) {
                    // Opens the filter screen with the current filter and this page's start and
                    // end dates; the result comes back through activity.filterLauncher.
                    FilterList FilterList = v00.f(filter);
                    qx.H(activity, activity.filterLauncher, getString(R.string.menuCalendar),
                            FilterList, 2, startDate, endDate, 0);

                    return true;
                }
                // Any other item is left to other providers.
                return false;
            }
        }, this.getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        if (settings.isMonthMode()) {
            currentDate = DateHelper.getToday();
        } else {
            currentDate = DateUtils.getPeriodDate(settings.getPeriodStartDay());
        }
        // Page 0 stays on today or the current period; other pages move the anchor by pageOffset
        // months, where a negative offset goes back.
        if (pageOffset != 0) {
            // A value longer than ten characters carries a time part, so it is shifted with the
            // date-time pattern; a bare date uses the date-only pattern.
            if (currentDate.length() > 10) {
                currentDate = v00.a(Calendar.MONTH, pageOffset, currentDate, "yyyy-MM-dd HH:mm");
            } else {
                currentDate = v00.a(Calendar.MONTH, pageOffset, currentDate, "yyyy-MM-dd");
            }
        }

        String[] dateRange = AppHelper.getMonthRange("1", currentDate);
        this.startDate = dateRange[0];
        this.endDate = dateRange[1];

        // With adjacent-month days shown, holidays are loaded for seven extra days on each side so
        // those cells have data too.
        if (dbHelper.prefs.getBoolean("prefCalendarShowPrevNextMonthData", false)) {
            rangeStart = app.date.DateUtils.addDays(-7, startDate);
            rangeEnd = app.date.DateUtils.addDays(7, endDate);
        } else {
            rangeStart = startDate;
            rangeEnd = endDate;
        }
        useLocaleWeekStart = ThemeUtil.useLocaleWeekStart(activity);
        helper = new TimeRepository(activity);
        // The result is the pattern that showTimes later passes to DateFormatter.format for the
        // day title.
        currencyName = StringHelper.getDateFormat(resources, currencyCode) + " E";
        inflater = LayoutInflater.from(activity);

        //Get holiday
        holidayMap = new HashMap<>();
        if (dbHelper.isShowHoliday()) {
            // The query result is used at once, so the holiday map is complete before the calendar
            // view is built below.
            List<HolidayDetail> holidayList = (List<HolidayDetail>) AsyncTaskRunner.runQuery(new HolidayListQuery(new HolidayDetailRepository(activity), rangeStart, rangeEnd));
            for (HolidayDetail holiday : holidayList) {
                // Holidays sharing a start date overwrite each other, so only the last one read is
                // kept for that date.
                holidayMap.put(holiday.getStartDate(), holiday);
            }
        }

        showWeekNumber = dbHelper.prefs.getBoolean("prefCalendarShowWeekNumber", true);

        // Entry 0 of the name array is placed first, then the names from the week-start index to
        // the end, then those from index 1 up to the week start; with a week start of 3, the order
        // is 0, 3, 4, and so on, then 1, 2.
        if (showWeekNumber) {
            int weekStartDay = date.WeekUtils.RANGES.firstDayOfWeek;
            String[] weekDayNames = activity.getResources().getStringArray(R.array.shortWeekDayName);
            weekDayLayout.removeAllViews();
            LayoutInflater weekInflater = LayoutInflater.from(activity);
            View header = weekInflater.inflate(R.layout.adapter_week_item, weekDayLayout, false);
            ((TextView) header.findViewById(R.id.tvName)).setText(weekDayNames[0]);
            weekDayLayout.addView(header);
            // days from the week start to the end of the list, then the days before it
            for (int i = weekStartDay; i < weekDayNames.length; i++) {
                View dayView = weekInflater.inflate(R.layout.adapter_week_item, weekDayLayout, false);
                ((TextView) dayView.findViewById(R.id.tvName)).setText(weekDayNames[i]);
                weekDayLayout.addView(dayView);
            }
            for (int i = 1; i < weekStartDay; i++) {
                View dayView = weekInflater.inflate(R.layout.adapter_week_item, weekDayLayout, false);
                ((TextView) dayView.findViewById(R.id.tvName)).setText(weekDayNames[i]);
                weekDayLayout.addView(dayView);
            }
        } else {
            int weekStartDay = date.WeekUtils.RANGES.firstDayOfWeek;
            xi.c(activity, weekDayLayout, weekStartDay);
        }

        // Initiate view
        if (settings.isMonthMode()) {
            MonthCalendarView monthView = new MonthCalendarView(activity, currentDate, showWeekNumber);
            monthView.startCalendar = DateUtils.getCalendar(monthView.date, monthView.weekStart, 1);
            monthView.endCalendar = (Calendar) monthView.startCalendar.clone();
            monthView.endCalendar.add(Calendar.MONTH, 1);
            monthView.endCalendar.add(Calendar.DAY_OF_MONTH, -1);
            // A position of -1 means no day starts out selected before refresh draws the grid.
            monthView.selectedPosition = -1;
            monthView.refresh();
            calendarView = monthView;
        } else {
            // Period mode starts on the adjusted period start day instead of the 1st; with a start
            // day of 15, the period runs from January 15 to February 14 before adjustDay is
            // applied to the end.
            PeriodCalendarView periodView = new PeriodCalendarView(activity, currentDate, showWeekNumber);
            Calendar calendar = WeekUtils.parseCalendar(periodView.date);
            DateUtils.adjustDay(calendar);
            int startDay = calendar.get(Calendar.DAY_OF_MONTH);
            periodView.startCalendar = DateUtils.getCalendar(periodView.date, periodView.weekStart, startDay);
            periodView.endCalendar = (Calendar) periodView.startCalendar.clone();
            periodView.endCalendar.add(Calendar.MONTH, 1);
            periodView.endCalendar.add(Calendar.DAY_OF_MONTH, -1);
            DateUtils.adjustDay(periodView.endCalendar);
            periodView.selectedPosition = -1;
            periodView.refresh();
            calendarView = periodView;
        }
        calendarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        calendarLayout.addView(calendarView);

        calendarView.setCalendarListener(new CalendarView.CalendarListener() {

        });

        // Only the page currently shown loads its data right away; other pages wait until
        // onPageSelected is called for them.
        if (activity.calendarFragment.getCurrentPosition() == pagePosition) {
            onPageSelected();
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a CalendarMonthActivity, or this cast throws ClassCastException; the
        // menu, the filter click and the loaders all go through this reference.
        activity = (CalendarMonthActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_calendar_month, container, false);
        calendarLayout = rootView.findViewById(R.id.layoutCalendar);
        weekDayLayout = rootView.findViewById(R.id.weekDay);
        recordText = rootView.findViewById(R.id.dayRecord);
        workHourText = rootView.findViewById(R.id.dayWorkHour);
        overTimeText = rootView.findViewById(R.id.dayOverTime);
        overTimeIcon = rootView.findViewById(R.id.dayImageOverTime);
        amountText = rootView.findViewById(R.id.dayAmount);

        // Summary list view
        summaryAmountText = rootView.findViewById(R.id.tvAmount);
        paidText = rootView.findViewById(R.id.tvPaid);
        unpaidText = rootView.findViewById(R.id.tvUnpaid);
        numberText = rootView.findViewById(R.id.tvNumber);
        hourText = rootView.findViewById(R.id.tvHour);
        overTimeHourText = rootView.findViewById(R.id.tvOTHour);
        breakText = rootView.findViewById(R.id.tvBreak);
        overTimeLayout = rootView.findViewById(R.id.layoutOTHour);
        breakLayout = rootView.findViewById(R.id.layoutBreak);
        paidLayout = rootView.findViewById(R.id.layoutPaid);
        unpaidLayout = rootView.findViewById(R.id.layoutUnpaid);
        filterText = rootView.findViewById(R.id.tvFilter);
        filterIcon = rootView.findViewById(R.id.ivFilter);
        LinearLayout filterLayout = rootView.findViewById(R.id.layoutFilter);

        // Clearing the filter reloads the pager's current page, which is not always this fragment.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.preferences.clearCalendarFilter();
                ((CalendarMonthFragment) activity.calendarFragment.getCurrentFragment()).onPageSelected();
            }
        });
        emptyView = rootView.findViewById(R.id.emptyView);
        timeListView = rootView.findViewById(R.id.recyclerView);
        // The list's own size does not change with its contents, so RecyclerView can skip relayout
        // when items change.
        timeListView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        timeListView.setLayoutManager(layoutManager);

        bottomSheetLayout = rootView.findViewById(R.id.layoutBottomSheet);
        // The bottom sheet stays hidden until showTimes makes it visible for the first selected
        // day.
        bottomSheetLayout.setVisibility(View.GONE);

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        grappleView = rootView.findViewById(R.id.bottomSheetGrapple);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Queued loads still finish, but an onPageSelected call after this is rejected by the executor.
        this.executor.shutdown();
        super.onDestroy();
    }


    @Override
    public void onPageSelected() {
        // loader data
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = LoadingDialog.show(activity, null);
        CalendarTask reloadTask = new CalendarTask(2, this);
        // Because the executor is single-threaded, quick repeated selections load one after
        // another rather than at the same time.
        executor.execute(reloadTask);
    }

    /**
     * Adds one value row per enabled metric to a day cell, always in the order work hours,
     * overtime, break, amount. A row is added even when its text stays empty, so every cell holds
     * the same number of rows. Work hours use getWorkHour when overtime is also shown, and
     * getTotalHour when only work hours are shown. The status color applies to every row except
     * the amount, and only when the day's isDay() is true.
     */
    public void showDayValues(LinearLayout layout, CalendarInfo customCalendar) {
        String hourText = "", overTime = "", breakTime = "";
        if (dbHelper.isShowWorkHour() && dbHelper.isShowOverTime()) {
            // A zero value keeps the text empty rather than formatting it.
            if (customCalendar.getOverTime() != 0) {
                overTime = DurationFormatter.formatHour(customCalendar.getOverTime(), firstDayOfWeek);
            }
            if (customCalendar.getWorkHour() != 0) {
                hourText = DurationFormatter.formatHour(customCalendar.getWorkHour(), firstDayOfWeek);
            }
        } else if (dbHelper.isShowOverTime()) {
            if (customCalendar.getOverTime() != 0) {
                overTime = DurationFormatter.formatHour(customCalendar.getOverTime(), firstDayOfWeek);
            }
        } else if (dbHelper.isShowWorkHour()) {
            if (customCalendar.getTotalHour() != 0) {
                hourText = DurationFormatter.formatHour(customCalendar.getTotalHour(), firstDayOfWeek);
            }
        }
        if (dbHelper.prefs.getBoolean("prefCalendarShowBreak", false)) {
            if (customCalendar.getBreakTime() != 0) {
                breakTime = DurationFormatter.formatHour(customCalendar.getBreakTime(), firstDayOfWeek);
            }
        }
        int layoutColor = FilterUtils.getStatusColor(customCalendar.getTimeStatus());
        if (dbHelper.isShowWorkHour()) {
            View view = inflater.inflate(R.layout.adapter_calendar_dayview_value, layout, false);
            layout.addView(view);
            TextView infoView = view.findViewById(R.id.tvInfo);
            infoView.setText(hourText);
            if (customCalendar.isDay()) infoView.setTextColor(resources.getColor(layoutColor));
        }
        if (dbHelper.isShowOverTime()) {
            View view = inflater.inflate(R.layout.adapter_calendar_dayview_value, layout, false);
            layout.addView(view);
            TextView infoView = view.findViewById(R.id.tvInfo);
            infoView.setText(overTime);
            if (customCalendar.isDay()) infoView.setTextColor(resources.getColor(layoutColor));
        }
        if (dbHelper.prefs.getBoolean("prefCalendarShowBreak", false)) {
            View view = inflater.inflate(R.layout.adapter_calendar_dayview_value, layout, false);
            layout.addView(view);
            TextView infoView = view.findViewById(R.id.tvInfo);
            infoView.setText(breakTime);
            if (customCalendar.isDay()) infoView.setTextColor(resources.getColor(layoutColor));
        }
        if (dbHelper.prefs.getBoolean("prefCalendarShowAmount", true)) {
            View view = inflater.inflate(R.layout.adapter_calendar_dayview_value, layout, false);
            layout.addView(view);
            TextView infoView = view.findViewById(R.id.tvInfo);
            // The amount row is always filled, even when the total is zero.
            infoView.setText(DurationFormatter.formatAmount(customCalendar.getTotalAmount(), dbHelper.getDecimalPlaces()));
        }

    }


    /**
     * Shows the selected day's times in the bottom sheet and totals their amount, work and
     * overtime for the header. A null or empty list shows the empty view, so all three totals stay
     * zero and their views are hidden.
     */
    public void showTimes(List<Time> timeList) {
        bottomSheetLayout.setVisibility(View.VISIBLE);
        grappleView.setVisibility(View.GONE);
        double totalAmount = 0;
        int totalWork = 0, totalOverTime = 0;
        if (timeList != null && !timeList.isEmpty()) {
            timeListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            TimeAdapter adapter = new TimeAdapter(activity, timeList, 4, 0);
            adapter.listener = new TimeAdapter.OnTimeClickListener() {
                @Override
                public void onItemClick(Time time, int position) {
                    IntentNavigator.launchWorkTimeAddWithDate(activity, activity.filterLauncher, time, null);
                    Analytics.logContentSelected("onItemClick", time.getProjectName() + "/" + time.getClientName(), time.isPicked() + "");
                }
            };
            timeListView.setAdapter(adapter);

            // The grapple shows only when there is more than one entry to scroll through.
            if (timeList.size() > 1) grappleView.setVisibility(View.VISIBLE);

            // Each new day opens the sheet collapsed, whatever state the last day left it in.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            for (Time time : timeList) {
                // Entries with status 4 stay in the list but are left out of every total.
                if (time.getStatus() != 4) {
                    // Each entry's amount is its work, expense and mileage amounts added together;
                    // for example, 80 + 15 + 5 gives 100.
                    totalAmount += time.getWorkAmount() + time.getExpenseAmount() + time.getMileageAmount();
                    totalWork += time.getWorking();
                    totalOverTime += time.getOverTimeHour();
                }
            }
        } else {
            timeListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }


        String title = DateFormatter.format(this.activity.selectedDate, currencyName);
        // A holiday on the selected date has its name appended to the title after a space.
        HolidayDetail holiday = (HolidayDetail) holidayMap.get(activity.selectedDate);
        if (holiday != null) {
            recordText.setText(uv0.e(title, " ").append(holiday.getName()).toString());
        } else {
            recordText.setText(title);
        }
        // Each total hides its view when zero, so a day with no overtime shows neither the
        // overtime text nor its icon.
        if (totalOverTime == 0) {
            overTimeText.setVisibility(View.GONE);
            overTimeIcon.setVisibility(View.GONE);
        } else {
            overTimeText.setVisibility(View.VISIBLE);
            overTimeIcon.setVisibility(View.VISIBLE);
            overTimeText.setText(DurationFormatter.formatHourText(resources, totalOverTime, firstDayOfWeek));
        }
        if (totalWork == 0) {
            workHourText.setVisibility(View.GONE);
        } else {
            workHourText.setVisibility(View.VISIBLE);
            workHourText.setText(DurationFormatter.formatHourText(resources, totalWork, firstDayOfWeek));
        }
        if (totalAmount == 0) {
            amountText.setVisibility(View.GONE);
        } else {
            amountText.setVisibility(View.VISIBLE);
            amountText.setText(dataManager.format(totalAmount));
        }
    }
}
