/*
 * Shows one week of a paged calendar. The week's start and end dates come from today or a
 * configured first date, shifted by the page offset. Holidays for that range are loaded and a
 * CalendarView is built inside the layout. DayBinder fills day cells from holidayMap and
 * timesByDate, and tapping a day stores it on the host activity and lists its times with totals
 * through showTimes. A MultiTaskRunnable given this fragment runs on the single-thread executor:
 * at creation only for the page currently on screen, and otherwise when the page is selected.
 * onCreateView must find the views before onActivityCreated uses them, and the host must be a
 * CalendarWeekActivity.
 */
package com.dormevo.time.view;

import ads_mobile_sdk.qx;
import ads_mobile_sdk.sh0;
import ads_mobile_sdk.v00;
import ads_mobile_sdk.xi;

import android.content.Context;
import android.os.Bundle;

import androidx.core.view.MenuProvider;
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
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import timelist.TimeAdapter;

import calendar.CalendarView;

import com.dormevo.finance.library.bean.HolidayDetail;
import com.dormevo.time.CalendarWeekActivity;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.bean.CalendarInfo;
import com.dormevo.time.bean.FilterCalendar;
import com.dormevo.time.bean.FilterList;
import com.dormevo.time.bean.Time;
import com.dormevo.ui.fragment.PageFragment;
import com.dormevo.ui.util.ViewDelegates;

import app.data.HolidayDetailRepository;
import app.data.HolidayListQuery;
import app.data.TimeRepository;

import app.ui.CalendarItemClickListener;
import app.ui.MultiTaskRunnable;

import text.StringHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.task.AsyncTaskRunner;

import app.util.DurationFormatter;

import ads.util.DateHelper;
import date.DateUtils;
import app.format.DateFormatter;
import date.WeekUtils;
import ads.util.ThemeUtil;

/**
 * For calendar layout for week view.
 */
public class CalendarWeekFragment extends AppPageFragment implements PageFragment.PageSelectListener {

    /**
     * A single thread runs data loads one at a time, in the order they were submitted. It is shut
     * down in onDestroy, so no load can be queued after that.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Vertical list of the selected day's times; each call to showTimes gives it a new
     * TimeAdapter.
     */
    public RecyclerView dayList;
    public LinearLayout calendarLayout;
    public LinearLayout weekDayLayout;

    public LinearLayout unpaidLayout;
    public LinearLayout paidLayout;
    public LinearLayout breakLayout;
    public LinearLayout overTimeLayout;
    /**
     * Header above the day list; every call to showTimes makes it visible.
     */
    public LinearLayout dayHeaderLayout;
    public LinearLayout filterLayout;

    public TextView unpaidText;
    public TextView amountText;
    public TextView paidText;
    public TextView breakText;
    public TextView hourText;
    public TextView numberText;
    public TextView dayRecordText;
    public TextView overTimeHourText;
    public TextView dayWorkHourText;
    public TextView dayOverTimeText;
    public TextView dayAmountText;
    public TextView filterText;

    public ImageView filterIcon;
    public ImageView dayOverTimeIcon;
    public View emptyView;

    public CalendarView calendarView;

    /**
     * Read from the fragment arguments in onCreate; DayBinder calls its billing methods for every
     * day with times, so it must be present by then.
     */
    public FilterCalendar filter;
    public CalendarWeekActivity activity;
    public TimeRepository dataLoader;
    /**
     * Anchor date of this page: today or the configured first date, then moved by pageOffset
     * weeks; it may carry an HH:mm part.
     */
    public String currentDate;
    /**
     * Bounds of the week containing currentDate, used for the holiday query and passed along when
     * the list menu item is chosen.
     */
    public String startDate;
    public String endDate;
    /**
     * Holiday details keyed by their start date, so a holiday appears only on the day it starts,
     * and of two holidays with the same start date only the last one read is kept.
     */
    public HashMap holidayMap;
    /**
     * Created empty in onActivityCreated; DayBinder and the tap handler read it by the same date
     * string, and a missing day counts as no times.
     */
    public HashMap timesByDate;
    public List<Time> times;
    public LayoutInflater layoutInflater;
    public boolean isCompact;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        isCompact = ThemeUtil.isCompact(activity);

        dataLoader = new TimeRepository(activity);
        String currencyName1 = StringHelper.getFormat(resources, currencyCode);
        currencyName = currencyName1 + " E";
        layoutInflater = LayoutInflater.from(activity);

        // With useCurrentDate the week is based on today; otherwise it is based on the parsed
        // first date from settings.
        if (settings.useCurrentDate()) {
            currentDate = DateHelper.getToday();
        } else {
            String firstDateStr = settings.getFirstDate();
            currentDate = DateConverter.parseDate(firstDateStr);
        }
        // Page 0 is the base week; each page offset moves the date by seven days, so an offset of
        // -2 passes -14 with Calendar.DAY_OF_MONTH.
        if (pageOffset != 0) {
            // A plain yyyy-MM-dd date is exactly ten characters, so a longer string has a time
            // part and needs the pattern with HH:mm.
            if (currentDate.length() > 10) {
                currentDate = v00.a(Calendar.DAY_OF_MONTH, pageOffset * 7, currentDate, "yyyy-MM-dd HH:mm");
            } else {
                currentDate = v00.a(Calendar.DAY_OF_MONTH, pageOffset * 7, currentDate, "yyyy-MM-dd");
            }
        }
        // The range follows WeekUtils.RANGES, which also supplies the first day of week for the
        // week bar below, so the two stay aligned.
        WeekUtils.WeekRange range = WeekUtils.RANGES.forDate(currentDate);
        startDate = DateUtils.format(range.start);
        endDate = DateUtils.format(range.end);

        timesByDate = new HashMap<>();

        // get holiday days
        holidayMap = new HashMap<>();
        // The query runs only when the database reports holidays; runQuery returns the list, so
        // holidayMap is filled before the calendar is built.
        if (dbHelper.hasHolidays()) {
            HolidayDetailRepository repository = new HolidayDetailRepository(activity);
            HolidayListQuery query = new HolidayListQuery(repository, startDate, endDate);
            List<HolidayDetail> holidayList = (List<HolidayDetail>) AsyncTaskRunner.runQuery(query);
            for (HolidayDetail detail : holidayList) {
                holidayMap.put(detail.getStartDate(), detail);
            }
        }

        // display week bar
        xi.c(activity, weekDayLayout, WeekUtils.RANGES.firstDayOfWeek);

        // Built after holidayMap exists, so holiday lookups made when day cells are bound can find
        // their entries.
        calendarView = new CalendarView(activity, currentDate);
        calendarView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        calendarLayout.addView(calendarView);
        calendarView.setCalendarListener(new CalendarView.Listener() {
            @Override
            public void onDateSelected(String date) {
                // The tapped day becomes the selected date and its times show below the week.
                activity.calendarDate = date;
                // A day with no entry gives null, which showTimes turns into an empty list,
                // showing the empty view.
                showTimes((List<Time>) timesByDate.get(date));
            }
        });

        // Only the page on screen starts its load now; other pages wait until onPageSelected is
        // called for them.
        if (activity.getCurrentPage() == pagePosition) {
            onPageSelected();
        }
        // Registered with the view lifecycle owner at RESUMED, so the handler works only while the
        // view is resumed and is removed again when the view drops below that state.
        requireActivity().addMenuProvider(new MenuProvider() {
                                          @Override
                                          public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {

                                          }

                                          @Override
                                          public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                                              int itemId = menuItem.getItemId();
                                              // Only the list item is consumed; returning false
                                              // for any other item lets the activity or other
                                              // providers handle it.
                                              if (itemId == R.id.menuList) {
                                                  FilterList filterList = v00.f(filter);
                                                  // This page's own startDate and endDate go with the
                                                  // call, so the range always matches the week shown
                                                  // here.
                                                  qx.H(activity, activity.filterLauncher, getString(R.string.menuCalendar), filterList, 3, startDate, endDate, 0);
                                                  return true;
                                              }
                                              return false;
                                          }
                                      }
                , this.getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires a CalendarWeekActivity host; any other host throws ClassCastException
        // here, before other callbacks use activity.
        this.activity = (CalendarWeekActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, filter stays null.
        Bundle args = getArguments();
        if (args != null) {
            filter = args.getParcelable("filter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calendar_week, container, false);

        calendarLayout = v.findViewById(R.id.layoutCalendar);
        weekDayLayout = v.findViewById(R.id.weekDay);
        dayHeaderLayout = v.findViewById(R.id.layoutDayHeader);
        dayRecordText = v.findViewById(R.id.dayRecord);
        dayWorkHourText = v.findViewById(R.id.dayWorkHour);
        dayOverTimeText = v.findViewById(R.id.dayOverTime);
        dayOverTimeIcon = v.findViewById(R.id.dayImageOverTime);
        dayAmountText = v.findViewById(R.id.dayAmount);

        amountText = v.findViewById(R.id.tvAmount);
        paidText = v.findViewById(R.id.tvPaid);
        unpaidText = v.findViewById(R.id.tvUnpaid);
        numberText = v.findViewById(R.id.tvNumber);
        hourText = v.findViewById(R.id.tvHour);
        overTimeHourText = v.findViewById(R.id.tvOTHour);
        breakText = v.findViewById(R.id.tvBreak);
        overTimeLayout = v.findViewById(R.id.layoutOTHour);
        breakLayout = v.findViewById(R.id.layoutBreak);
        paidLayout = v.findViewById(R.id.layoutPaid);
        unpaidLayout = v.findViewById(R.id.layoutUnpaid);

        filterText = v.findViewById(R.id.tvFilter);
        filterIcon = v.findViewById(R.id.ivFilter);

        LinearLayout layoutFilter = filterLayout = v.findViewById(R.id.layoutFilter);
        // Tapping the filter bar resets the activity's settings and asks the activity to refresh,
        // rather than changing this page's state itself.
        layoutFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.settings.reset();
                activity.refreshData();
            }
        });

        emptyView = v.findViewById(R.id.emptyView);

        dayList = v.findViewById(R.id.recyclerView);
        // Tablets and foldables get the default delegate on the list; other devices keep the plain
        // list.
        if (FinanceApp.isTablet() || FinanceApp.isFoldable()) {
            ViewDelegates.setDefaultDelegate(dayList);
        }

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        dayList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL, false);
        dayList.setLayoutManager(layoutManager);

        return v;
    }

    @Override
    public void onDestroy() {
        // shutdown lets a load that is already queued finish but refuses new ones, so a later
        // onPageSelected would throw RejectedExecutionException.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onPageSelected() {
        // Each selection queues another load; with one thread, repeated selections run one after
        // another and never at the same time.
        executor.execute(new MultiTaskRunnable(0, this));
    }

    /**
     * Fills a week day cell: the holiday starting that day, then the day's work hours and amount
     * (nothing for a day without times).
     */
    public static final class DayBinder implements CalendarView.DayCallback {
        public final CalendarWeekFragment fragment;

        public DayBinder(CalendarWeekFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void bindDay(String date, TextView dayText, LinearLayout valueLayout, boolean inRange,
                            boolean selected) {
            // The holiday row goes first, so it still shows on a day with no times.
            HolidayDetail holiday = (HolidayDetail) fragment.holidayMap.get(date);
            if (holiday != null) {
                addValue(valueLayout, holiday.getName());
            }
            List<Time> dayTimes = (List<Time>) fragment.timesByDate.get(date);
            // Days without times stop after the holiday, so they get no hours or amount rows.
            if (dayTimes == null || dayTimes.isEmpty()) {
                return;
            }
            // The day summary is built from the times, inRange and the filter's two billing flags;
            // filter must not be null here.
            CalendarInfo info = sh0.e(dayTimes, fragment.activity, null, inRange,
                    fragment.filter.isBillingAll(), fragment.filter.isBillable());
            // Each value is a separate inflated row: hours first, then the total amount.
            addValue(valueLayout, DurationFormatter.format(fragment.resources, info.getWorkHour(),
                    fragment.firstDayOfWeek));
            addValue(valueLayout, fragment.dataManager.format(info.getTotalAmount()));
        }

        private void addValue(LinearLayout valueLayout, String text) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params; addView then attaches it exactly once.
            View view = fragment.layoutInflater.inflate(R.layout.adapter_calendar_dayview_value, valueLayout, false);
            ((TextView) view.findViewById(R.id.tvInfo)).setText(text);
            valueLayout.addView(view);
        }
    }

    /**
     * loop all record to load its data.
     *
     * @param pojos all records
     */
    public void showTimes(List<Time> pojos) {
        dayHeaderLayout.setVisibility(View.VISIBLE);

        boolean isEmpty = true;
        // A null list, as for a tapped day with no entry, becomes empty, so the adapter and the
        // loop below need no null checks.
        if (pojos == null) {
            pojos = new ArrayList<>();
        }
        if (!pojos.isEmpty()) {
            isEmpty = false;
        }
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        TimeAdapter adapter;
        // A new adapter replaces the previous day's list on every call; its click listener points
        // back to this fragment.
        adapter = new TimeAdapter(activity, pojos, 4, 0);
        adapter.listener = new CalendarItemClickListener(this);
        dayList.setAdapter(adapter);

        int workHour = 0;
        int overTimeHour = 0;
        double amount = 0;

        // Status 4 records are listed but left out of every total. For example, two times each
        // with work 50, expense 10 and mileage 5, one of them with status 4, give amount 65 and
        // only the other one's hours.
        for (Time pojo : pojos) {
            if (pojo.getStatus() != 4) {
                double workAmount = pojo.getWorkAmount();
                double expenseAmount = pojo.getExpenseAmount();
                double mileageAmount = pojo.getMileageAmount();
                amount += mileageAmount + (expenseAmount + workAmount);
                workHour += pojo.getWorking();
                overTimeHour += pojo.getOverTimeHour();
            }
        }
        // The header uses activity.calendarDate rather than the list passed in, so that date must
        // be set before the call, as the tap handler does.
        String dateStr = DateFormatter.format(activity.calendarDate, currencyName);
        //show holiday day
        HolidayDetail detail = (HolidayDetail) holidayMap.get(activity.calendarDate);
        // A holiday starting that day is appended after a space.
        if (detail != null) {
            StringBuilder sb = new StringBuilder(dateStr);
            sb.append(" ");
            sb.append(detail.getName());
            dateStr = sb.toString();
        }
        dayRecordText.setText(dateStr);

        // Each total row is hidden when its value is zero and shown with its formatted value
        // otherwise; the overtime icon follows the overtime text.
        if (overTimeHour == 0) {
            dayOverTimeText.setVisibility(View.GONE);
            dayOverTimeIcon.setVisibility(View.GONE);
        } else {
            dayOverTimeText.setVisibility(View.VISIBLE);
            dayOverTimeIcon.setVisibility(View.VISIBLE);
            dayOverTimeText.setText(DurationFormatter.format(resources, overTimeHour, firstDayOfWeek));
        }
        if (workHour == 0) {
            dayWorkHourText.setVisibility(View.GONE);
        } else {
            dayWorkHourText.setVisibility(View.VISIBLE);
            dayWorkHourText.setText(DurationFormatter.format(resources, workHour, firstDayOfWeek));
        }
        if (amount == 0) {
            dayAmountText.setVisibility(View.GONE);
        } else {
            dayAmountText.setVisibility(View.VISIBLE);
            dayAmountText.setText(
                    dataManager.format(amount));
        }
    }
}
