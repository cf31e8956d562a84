/*
 * Shows one month of work time records as a calendar, with a summary strip and a list of one day's
 * records, all limited by the filter saved in preferences. onCreate restores or defaults the
 * chosen date and loads that month's records into timeList. It then builds the weekday header, the
 * summary and the calendar, and lists the chosen day's records. Month changes from the menu and
 * accepted activity results both go through loadTimes and then updateSummary. That order matters
 * because updateSummary reads timeList and the filter that loadTimes refreshes from preferences.
 * The day list is cleared whenever the month data changes, until showDayRecords fills it again.
 */
package com.dormevo.time;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.j0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import text.ResourceJoiner;

import com.dormevo.finance.library.bean.HolidayDetail;
import com.dormevo.finance.library.bean.HolidayMaster;
import com.dormevo.time.bean.CalendarInfo;
import com.dormevo.time.bean.Filter;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;
import com.dormevo.ui.calendar.CalendarWeekViewV2;
import com.google.android.gms.ads.AdView;

import strings.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.dao.HolidayDetailService;
import app.dao.ProjectService;
import app.dao.TimeCalculator;
import app.data.HolidayRepository;
import app.data.TimeTotalAmount;
import app.date.MiscUtils;
import app.export.AppHelper;
import app.export.ReportUtils;
import app.util.DateCalculator;
import app.db.DatabaseHelper;
import app.format.DateFormatUtils;
import app.export.Navigator;
import res.ArrayRes;
import app.timelist.WorkTimeListAdapter;
import ads.AdLoader;
import adrequest.AdRequestSpec;
import text.NameFormatter;
import androidx.core.content.ContextCompat;

public class WorkTimeCalendarActivity extends AppActivity implements CalendarWeekViewV2.CalendarListener {

    public TimeCalculator timeDao;
    public ProjectService projectDao;
    public HolidayDetailService holidayDetailDao;

    public TextView amountText;
    public TextView numberText;
    public TextView hourText;
    public TextView overTimeText;
    public TextView breakText;
    public TextView filterText;
    public TextView periodText;
    public RecyclerView recyclerView;

    public LinearLayout overTimeLayout;
    public LinearLayout breakLayout;
    public ImageView filterIcon;

    public TextView dayRecordText;
    public TextView dayWorkHourText;
    public TextView dayAmountText;
    public TextView dayOverTimeText;
    public ImageView dayOverTimeIcon;
    public LinearLayout dayHeaderLayout;

    public CalendarWeekViewV2 calendarView;

    public String todayDate;
    /**
     * Date whose month is loaded and whose records fill the day list. It is saved under the key
     * chooseDate across recreation and replaced by the value switchMonth receives.
     */
    public String chosenDate;

    /**
     * Records loaded by loadTimes, padded by seven days on each side of the month unless viewMode
     * is 2. getTimesByDate and getTimesInRange both filter this list.
     */
    public List<Time> timeList;
    /**
     * Replaced on every showDayRecords call and cancelled in onDestroy; nothing in this class
     * schedules a task on it.
     */
    public Timer timer;
    public int timeFormat;
    public Filter filter;
    /**
     * Total read from timeDao after loadTimes runs the TimeTotalAmount task. updateSummary shows
     * it in front of the income sum only when it is above zero.
     */
    public double balanceAmount;

    /**
     * Stays null unless holidays are enabled; while null, the day header carries no holiday name.
     */
    public HolidayMaster holiday;
    public HolidayRepository holidayMasterDao;
    /** Layout of the month data: 2 keeps exactly the month, any other value (this grid) adds 7 days each side. */
    public int viewMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_time_calendar);
        setTitle(R.string.app_name);

        AdView adView = findViewById(R.id.adView);
        if (FinanceApp.hasPurchased() || FinanceApp.hasInvoicePurchase()) {
            adView.setVisibility(View.GONE);
        } else {
            AdLoader.load(new AdRequestSpec.Builder(), adView);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        timeDao = new TimeCalculator(this);
        projectDao = new ProjectService(this);
        holidayDetailDao = new HolidayDetailService(this);
        timeFormat = prefs.getNewHourFormat();

        dayRecordText = (TextView) findViewById(R.id.dayRecord);
        dayWorkHourText = (TextView) findViewById(R.id.dayWorkHour);
        dayOverTimeText = (TextView) findViewById(R.id.dayOverTime);
        dayOverTimeIcon = (ImageView) findViewById(R.id.dayImageOverTime);
        dayAmountText = (TextView) findViewById(R.id.dayAmount);
        dayHeaderLayout = (LinearLayout) findViewById(R.id.layoutDayHeader);
        amountText = (TextView) findViewById(R.id.tvAmount);
        numberText = (TextView) findViewById(R.id.tvNumber);
        hourText = (TextView) findViewById(R.id.tvHour);
        overTimeText = (TextView) findViewById(R.id.tvOTHour);
        breakText = (TextView) findViewById(R.id.tvBreak);
        overTimeLayout = (LinearLayout) findViewById(R.id.layoutOTHour);
        breakLayout = (LinearLayout) findViewById(R.id.layoutBreak);
        filterText = (TextView) findViewById(R.id.tvFilter);
        periodText = (TextView) findViewById(R.id.tvPeriod);
        filterIcon = (ImageView) findViewById(R.id.ivFilter);

        // Restores the date stored by onSaveInstanceState, so a recreated screen reopens on the
        // same month and day.
        if (savedInstanceState != null) {
            chosenDate = savedInstanceState.getString("chooseDate");
        }

        todayDate = MiscUtils.todayDate();
        if (chosenDate == null) {
            chosenDate = todayDate;
        }


        // init holiday info
        this.holidayMasterDao = new HolidayRepository(this);
        // The holiday master is first loaded for today's date; switchMonth reloads it for each
        // newly shown month.
        if (prefs.isHolidayEnabled()) {
            holiday = holidayMasterDao.masterDao.loadHolidayMaster(j0_2.S(todayDate), prefs.getHolidayRegion(), MiscUtils.languageCode(prefs.getLanguage()));
        }

        //load data
        loadTimes(chosenDate);

        //init week day
        LinearLayout layout = (LinearLayout) findViewById(R.id.weekDay);
        String[] weekDays = resources.getStringArray(R.array.shortWeekDayName);

        int firstDay = prefs.getFirstDayOfWeek();
        layout.removeAllViews();
        // Index 0 of the name array is added first in every case, ahead of the order that starts
        // at firstDay.
        TextView firstDayView = new TextView(this);
        firstDayView.setText(weekDays[0]);
        firstDayView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        firstDayView.setTextSize(12.0f);
        firstDayView.setGravity(Gravity.CENTER);
        layout.addView(firstDayView);
        // days from the first day of week to the end of the array, then the ones before it
        for (int i = firstDay; i < weekDays.length; i++) {
            TextView dayView = new TextView(this);
            dayView.setText(weekDays[i]);
            dayView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            dayView.setTextSize(12.0f);
            dayView.setGravity(Gravity.CENTER);
            layout.addView(dayView);
        }
        // Starts at 1 because index 0 already went in as the first cell.
        for (int i = 1; i < firstDay; i++) {
            TextView dayView = new TextView(this);
            dayView.setText(weekDays[i]);
            dayView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            dayView.setTextSize(12.0f);
            dayView.setGravity(Gravity.CENTER);
            layout.addView(dayView);
        }

        //init summary
        updateSummary(chosenDate);

        //set layout ratio
        SharedPreferences sharedPreferences = prefs.sharedPreferences;
        // Preference values 0 to 3 map to calendar weights 5, 4, 3 and 2; any other value falls
        // back to 3, the same as the default 2.
        int ratio = sharedPreferences.getInt("prefCalendarScreenRatio", 2);
        int calendarScale;
        switch (ratio) {
            case 0:
                calendarScale = 5;
                break;
            case 1:
                calendarScale = 4;
                break;
            case 2:
                calendarScale = 3;
                break;
            case 3:
                calendarScale = 2;
                break;
            default:
                calendarScale = 3;
                break;
        }

        // The list gets the rest of 10 weight units. For example, ratio 2 gives calendar 3 and
        // list 7, and ratio 0 gives 5 and 5.
        LinearLayout.LayoutParams listLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 10 - calendarScale);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutParams(listLayoutParams);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Repeats the same mapping for the calendar's own weight. Both switches must stay in step,
        // or the two weights no longer add up to 10.
        ratio = prefs.sharedPreferences.getInt("prefCalendarScreenRatio", 2);
        int listScale;
        switch (ratio) {
            case 0:
                listScale = 5;
                break;
            case 1:
                listScale = 4;
                break;
            case 2:
                listScale = 3;
                break;
            case 3:
                listScale = 2;
                break;
            default:
                listScale = 3;
                break;
        }
        LinearLayout calendarLayout = (LinearLayout) findViewById(R.id.layoutCalendar);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, listScale);
        calendarLayout.setLayoutParams(layoutParams);
        calendarLayout.removeAllViews();
        calendarView = new CalendarWeekViewV2(this, chosenDate, prefs.prefs.getBoolean("prefCalendarShowWeekNumber", true));
        calendarView.setCalendarListener(this);
        calendarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        calendarLayout.addView(calendarView);

        // Fills the day list for the restored or current date once the calendar exists.
        showDayRecords(chosenDate);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request codes 10 and 14 that return an intent cause a reload; any other result
        // leaves the loaded data as it is.
        if ((requestCode == 10 || requestCode == 14) && intent != null) {
            loadTimes(chosenDate);
            updateSummary(chosenDate);
            // The day list is emptied because its records may have changed. The calendar gets a
            // fresh adapter so that its cells are redrawn from the reloaded data.
            recyclerView.setAdapter(null);
            calendarView.recyclerView.setAdapter(calendarView.new CalendarAdapter());
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_prev_next, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * calculate summary by timeList.
     */
    public final void updateSummary(String activeMonth) {


        CalendarInfo filterInfo;
        List<Time> monthTimes = this.timeList;
        // With viewMode 2, timeList already covers just the month and is used as is. Otherwise the
        // padding days are dropped by filtering timeList to the month range of activeMonth.
        if (2 == viewMode) {
            filterInfo = summarize(this.timeList);
        } else {
            String[] range = AppHelper.getMonthRange("1", activeMonth);
            monthTimes = getTimesInRange(range[0], range[1]);
            filterInfo = summarize(monthTimes);
        }

        if (prefs.isShowWorkHour() && prefs.isShowOverTime()) {
            if (filterInfo.getOverTime() != 0) {
                j0_2.o(resources, filterInfo.getOverTime(), timeFormat);
            }
            if (filterInfo.getWorkHour() != 0) {
                j0_2.o(resources, filterInfo.getWorkHour(), timeFormat);
            }

        } else if (prefs.isShowOverTime()) {
            if (filterInfo.getOverTime() != 0) {
                j0_2.o(resources, filterInfo.getOverTime(), timeFormat);
            }

        } else if (prefs.isShowWorkHour()) {
            if (filterInfo.getTotalHour() != 0) {
                j0_2.o(resources, filterInfo.getTotalHour(), timeFormat);
            }

        }


        // These totals run over the records of the period only, without any padding days. numberText
        // also counts that list.
        int hour = 0;
        int overTime = 0;
        int breakHour = 0;
        double incomeAmount = 0;
        for (Time t : monthTimes) {
            // Income adds the record's amount, expense amount and mileage amount; records with
            // status 4 count here, unlike in the day totals of showDayRecords.
            incomeAmount += t.getAmount() + t.getExpenseAmount() + t.getMileageAmount();
            hour += t.getWorking();
            overTime += t.getOverTimeHour();
            breakHour += t.getBreaks();
        }
        hourText.setText(j0_2.o(resources, hour, timeFormat));
        // The overtime and break rows are hidden when their sums are zero or below.
        if (overTime > 0) {
            overTimeLayout.setVisibility(View.VISIBLE);
            overTimeText.setText(j0_2.o(resources, overTime, timeFormat));
        } else {
            overTimeLayout.setVisibility(View.GONE);
        }
        if (breakHour > 0) {
            breakLayout.setVisibility(View.VISIBLE);
            breakText.setText(j0_2.o(resources, breakHour, timeFormat));
        } else {
            breakLayout.setVisibility(View.GONE);
        }
        String amountStr = helper.formatAmount(incomeAmount);
        // With a balance of 500 and income of 320, the text reads "500 / 320", each part formatted
        // by helper.formatAmount.
        if (balanceAmount > 0) {
            amountStr = helper.formatAmount(balanceAmount) + " / " + amountStr;
        }
        amountText.setText(amountStr);
        numberText.setText("#" + monthTimes.size());
        periodText.setText(this.getResources().getStringArray(ArrayRes.shortMonthName)[j0_2.I(activeMonth)] + " " + DateFormatUtils.formatYear(activeMonth));

        // The label starts with the project label when projects are filtered. Each further active
        // criterion passes the label so far through StringUtils.appendSeparator with ", " and
        // joins its own label resource onto it.
        String filterName = "";
        if (!TextUtils.isEmpty(this.filter.getProjectNames())) {
            filterName = resources.getString(R.string.projectName);
        }
        if (!TextUtils.isEmpty(this.filter.getClientNames())) {
            StringBuilder builder = StringUtils.appendSeparator(filterName, ", ");
            filterName = ResourceJoiner.join(resources, R.string.projectClient, builder);
        }
        if (!TextUtils.isEmpty(this.filter.getExpenseNames())) {
            StringBuilder builder = StringUtils.appendSeparator(filterName, ", ");
            filterName = ResourceJoiner.join(resources, R.string.lbExpense, builder);
        }
        if (!TextUtils.isEmpty(this.filter.getTagIds())) {
            StringBuilder builder = StringUtils.appendSeparator(filterName, ", ");
            filterName = ResourceJoiner.join(resources, R.string.lbTag, builder);
        }
        // Overtime counts as filtered when any of the daily, weekly, biweekly or monthly ids is
        // nonzero.
        if (this.filter.getOverTimeIdDaily() != 0 || this.filter.getOverTimeIdWeekly() != 0 || this.filter.getOverTimeIdBiweekly() != 0 || this.filter.getOverTimeIdMonthly() != 0) {
            StringBuilder builder = StringUtils.appendSeparator(filterName, ", ");
            filterName = ResourceJoiner.join(resources, R.string.prefOverTimeTitle, builder);
        }
        if (!TextUtils.isEmpty(this.filter.getPremiumHourIds())) {
            StringBuilder builder = StringUtils.appendSeparator(filterName, ", ");
            filterName = ResourceJoiner.join(resources, R.string.prefPremiumHourTitle, builder);
        }
        if (!TextUtils.isEmpty(this.filter.getWorkAdjustIds())) {
            StringBuilder builder = StringUtils.appendSeparator(filterName, ", ");
            filterName = ResourceJoiner.join(resources, R.string.prefWorkAdjustTitle, builder);
        }
        if (this.filter.isStatusNotAll()) {
            StringBuilder builder = StringUtils.appendSeparator(filterName, ", ");
            filterName = ResourceJoiner.join(resources, R.string.lbStatus, builder);
        }
        if (!TextUtils.isEmpty(filterName)) {
            // Removes the separator that can lead the label when the first active criterion was
            // not the project one.
            filterName = NameFormatter.trimLeadingSeparator(filterName);
            filterIcon.setVisibility(View.VISIBLE);
            LinearLayout layout = (LinearLayout) findViewById(R.id.layoutFilter);
            // Clearing the saved filter and then calling loadTimes makes this.filter empty. The
            // following updateSummary then shows the none label and hides the icon.
            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    prefs.clearFilter();
                    loadTimes(chosenDate);
                    updateSummary(chosenDate);
                    recyclerView.setAdapter(null);

                }
            });
        } else {
            filterName = resources.getString(R.string.none);
            filterIcon.setVisibility(View.GONE);
        }
        filterText.setText(String.format(resources.getString(R.string.filterWith), filterName));
    }


    /**
     * summarize hours and amount.
     *
     * @param timeList time list
     */
    public final CalendarInfo summarize(List<Time> timeList) {
        // Distinct colours in first-seen order. Records with no project, or a project colour of 0,
        // add the primary text colour once.
        ArrayList<Integer> projectColorList = new ArrayList<>();
        CalendarInfo obj = new CalendarInfo();
        int timeStatus;
        // 3 ranks lowest in the order below, so an empty list reports status 3 with zero hours,
        // zero amount and no colours.
        timeStatus = 3;
        int workHour = 0;
        int overTime = 0;
        double amount = 0;
        for (Time t : timeList) {
            Project project = projectDao.getProject(t.getProjectId());
            if (project != null && project.getColor() != 0) {
                // add color to project color list
                if (!projectColorList.contains(project.getColor())) {
                    projectColorList.add(project.getColor());
                }
            } else {
                // if project is null or has no color, use the theme primary text color.
                int primaryTxTColor = ContextCompat.getColor(this, R.color.primary_text);
                if (!projectColorList.contains(primaryTxTColor)) {
                    projectColorList.add(primaryTxTColor);
                }
            }

            // check time status to calendar symbol:
            // keep the status that comes first in the order 0, 1, 2, 5, 3
            int status = t.getStatus();
            // Example: statuses 3, 2, 5 give 3, then 2, and then 2 is kept against 5. A status
            // outside 0, 1, 2, 5 and 3, such as 4, never replaces the current one.
            if (timeStatus != status) {
                if (status == 0 || timeStatus == 0) {
                    timeStatus = 0;
                } else if (status == 1 || timeStatus == 1) {
                    timeStatus = 1;
                } else if (status == 2 || timeStatus == 2) {
                    timeStatus = 2;
                } else if (status == 5 || timeStatus == 5) {
                    timeStatus = 5;
                } else if (status == 3 || timeStatus == 3) {
                    timeStatus = 3;
                }
            }
            int work = t.getWorking();
            workHour += work;
            int ot = t.getOverTimeHour();
            overTime += ot;

            amount += t.getAmount() + t.getExpenseAmount() + t.getMileageAmount();
        }
        obj.setWorkHour(workHour);
        obj.setOverTime(overTime);
        // Total hours add overtime on top of regular working hours.
        obj.setTotalHour(workHour + overTime);
        obj.setAmount(amount);
        obj.setTimeStatus(timeStatus);
        obj.setProjectColorList(projectColorList);
        return obj;
    }

    /**
     * load time list.
     */
    public final void loadTimes(String date) {
        // range[0] and range[1] are the start and end of the month that contains date.
        String[] range = AppHelper.getMonthRange("1", date);
        String startDate = range[0];
        String endDate = range[1];

        if (2 != viewMode) {
            // forward 7 days to include maximum left
            startDate = j0_2.g(-7, startDate);
            // delay 7 days to include maximum right
            endDate = j0_2.g(7, endDate);
        }

        // build time where clause
        this.filter = prefs.getFilter();
        String whereClause = ReportUtils.buildFilterWhereClause(filter, startDate, endDate);
        // Replaces the whole list; earlier records are not merged in.
        timeList = timeDao.loadTimes(whereClause, "date1");
        // timeRecalculator is the same object as timeDao, so the task built on it and the
        // totalAmount field read after run refer to one calculator.
        TimeCalculator timeRecalculator = timeDao;
        DatabaseHelper taskExecutor = new DatabaseHelper();
        TimeTotalAmount totalAmount = new TimeTotalAmount(timeRecalculator, whereClause);
        taskExecutor.run(totalAmount);
        balanceAmount = timeRecalculator.totalAmount;

    }

    /**
     * get days time list.
     *
     * @param date date
     * @return List
     */
    public final ArrayList<Time> getTimesByDate(String date) {
        ArrayList<Time> times = new ArrayList<>();
        for (Time time : timeList) {
            // Exact string match, so date must use the same format as the stored date1. The result
            // keeps timeList order and is empty when nothing matches.
            if (time.getDate1().equals(date)) {
                times.add(time);
            }
        }
        return times;
    }

    public final ArrayList<Time> getTimesInRange(String startDate, String endDate) {
        ArrayList<Time> includeTime = new ArrayList<>();
        for (Time time : timeList) {
            // A record is kept only when it passes both j0_2.k checks, one against endDate and one
            // against startDate. timeList itself is left unchanged.
            if (j0_2.k(time.getDate1(), endDate) && j0_2.k(startDate, time.getDate1())) {
                includeTime.add(time);
            }
        }
        return includeTime;
    }

    /**
     * show work day records.
     *
     * @param selectedDate date
     */
    public final void showDayRecords(String selectedDate) {
        List<Time> times = getTimesByDate(selectedDate);
        // Any earlier timer is cancelled before a new one replaces it, so at most one is held at a
        // time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The adapter receives its own copy of the day's records.
        WorkTimeListAdapter adapter = new WorkTimeListAdapter(this, new ArrayList<>(times), 4, 0);
        adapter.timeClickListener = new WorkTimeListAdapter.TimeClickListener() {

            @Override
            public void onTimeClick(Time t) {
                // Opening an entry (action type 2) asks for no result, so onActivityResult does not reload on it.
                Navigator.openWorkTimeAdd(WorkTimeCalendarActivity.this, t, null, 2, false);
            }
        };
        recyclerView.setAdapter(adapter);
        dayHeaderLayout.setVisibility(View.VISIBLE);

        int hour = 0;
        int overTime = 0;
        double incomeAmount = 0;
        // Calculate total hour and amount by time list.
        for (Time t : times) {
            // Records with status 4 are left out of the day's hour, overtime and amount totals.
            if (t.getStatus() != 4) {
                incomeAmount += t.getAmount() + t.getExpenseAmount() + t.getMileageAmount();
                hour += t.getWorking();
                overTime += t.getOverTimeHour();
            }
        }

        // The localized day pattern with an E field appended after a space.
        String dateFormat = DateCalculator.buildDayPattern(resources, dateFormatPattern) + " E";
        String selectedDateStr = DateFormatUtils.reformatDate(chosenDate, dateFormat);
        String holidayName = "";
        if (this.holiday != null) {
            HolidayDetailService holidayDetailDao = this.holidayDetailDao;
            // The detail is looked up by the loaded master's id and the date. Its name, when not
            // empty, is appended after the formatted date.
            HolidayDetail holidayDetail = holidayDetailDao.holidayDao.loadHolidayDetail(holiday.getId(), chosenDate);
            if (holidayDetail != null) {
                holidayName = holidayDetail.getName();
            }
        }
        if (!TextUtils.isEmpty(holidayName)) {
            selectedDateStr = selectedDateStr + " " + holidayName;
        }
        dayRecordText.setText(selectedDateStr);
        // Each header value is hidden when its sum is zero, so a day with no records shows only
        // the date.
        if (overTime == 0) {
            dayOverTimeText.setVisibility(View.GONE);
            dayOverTimeIcon.setVisibility(View.GONE);
        } else {
            dayOverTimeText.setVisibility(View.VISIBLE);
            dayOverTimeIcon.setVisibility(View.VISIBLE);
            dayOverTimeText.setText(j0_2.o(resources, overTime, timeFormat));
        }
        if (hour == 0) {
            dayWorkHourText.setVisibility(View.GONE);
        } else {
            dayWorkHourText.setVisibility(View.VISIBLE);
            dayWorkHourText.setText(j0_2.o(resources, hour, timeFormat));
        }
        if (incomeAmount == 0) {
            dayAmountText.setVisibility(View.GONE);
        } else {
            dayAmountText.setVisibility(View.VISIBLE);
            dayAmountText.setText(helper.formatAmount(incomeAmount));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels the timer so it does not outlive the screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuFilter:
                // Opens the filter screen with the filter that loadTimes last read.
                Navigator.openFilter(this, filter, false);
                return true;
            case R.id.menuNext:
                // The day header is hidden because no day is selected after a month change.
                dayHeaderLayout.setVisibility(View.GONE);
                // Months run from 0 to 11 here; moving past 11 wraps to 0 and increments the year.
                if (calendarView.month == 11) {
                    calendarView.month = 0;
                    calendarView.year++;
                } else {
                    calendarView.month = calendarView.month + 1;
                }
                ((WorkTimeCalendarActivity) calendarView.listener).switchMonth(j0_2.l(calendarView.year, calendarView.month, 1));
                calendarView.updateWeekRows();
                calendarView.recyclerView.setAdapter(calendarView.new CalendarAdapter());

                return true;
            case R.id.menuPrev:
                dayHeaderLayout.setVisibility(View.GONE);
                // Moving back from 0 wraps to 11 and decrements the year.
                if (calendarView.month == 0) {
                    calendarView.month = 11;
                    calendarView.year--;
                } else {
                    calendarView.month = calendarView.month - 1;
                }
                ((WorkTimeCalendarActivity) calendarView.listener).switchMonth(j0_2.l(calendarView.year, calendarView.month, 1));
                calendarView.updateWeekRows();
                calendarView.recyclerView.setAdapter(calendarView.new CalendarAdapter());

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Makes startDate the chosen date and reloads the holiday master for it when holidays are
     * enabled. It then reloads records and summary, and empties the day list until a day is
     * picked.
     */
    public final void switchMonth(String startDate) {
        chosenDate = startDate;
        if (prefs.isHolidayEnabled()) {
            holiday = holidayMasterDao.masterDao.loadHolidayMaster(j0_2.S(startDate), prefs.getHolidayRegion(), MiscUtils.languageCode(prefs.getLanguage()));
        }
        loadTimes(startDate);
        updateSummary(startDate);
        recyclerView.setAdapter(null);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Uses the same key that onCreate reads back from savedInstanceState.
        outState.putString("chooseDate", chosenDate);
        super.onSaveInstanceState(outState);
    }
}
