/*
 * Shows a week calendar and the time entries of one chosen day, with their count and totals, and
 * opens TranxAddActivity to add or edit entries. chosenDate is the shared state: onCreate restores
 * it from the saved bundle or falls back to today, loadTimes queries that day's entries into
 * times, and showTimeList sums and lists them, so loadTimes must run before showTimeList. The
 * CalendarWeekView reports day and week changes back through the listener methods, which refresh
 * the week title and the day list. It also asks getDayHours and getRangeHours for the hour text it
 * displays. Both the add and edit paths use request code 10, and a successful result refreshes the
 * whole screen.
 */
package com.dormevo.time;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.calendar.CalendarWeekView;
import com.dormevo.finance.library.BaseFragmentActivity;
import com.dormevo.time.bean.Time;

import app.dao.TimeCalculator;
import app.date.MiscUtils;
import app.export.AppHelper;
import app.format.PeriodHelper;
import app.timelist.TimeAdapter;
import app.util.DurationFormatter;
import lib.base.common.finance.util.FinanceUtil;

import java.util.List;

public class TranxCalendarActivity extends BaseFragmentActivity
        implements AdapterView.OnItemClickListener, CalendarWeekView.CalendarListener {

    /**
     * Read once in onCreate from the prefHourFormat preference and passed to every
     * FinanceUtil.formatHour call in this activity.
     */
    private boolean useHourFormat;

    private CalendarWeekView calendarWeekView;

    private TextView recordLabel; 
    private TextView hourLabel;
    private TextView amountLabel;
    private ListView listView;
    /**
     * Entries of chosenDate, replaced on each loadTimes call; onItemClick positions index into
     * this list.
     */
    private List<Time> times;

    /**
     * Day whose entries the list shows; saved and restored under the key chooseDate.
     */
    private String chosenDate;

    private TextView dateTitle;
    private TextView hourTitle;

    private TimeCalculator timeDao;

    /**
     * Set once in onCreate; onWeekChanged compares the new week's date against it.
     */
    private String todayDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tranx_calendar_week);
        setTitle(R.string.app_name);
        getSupportActionBar();
        timeDao = new TimeCalculator(this);

        //get settings from sharedPreferences
        useHourFormat = preferences.getBoolean("prefHourFormat", false);

        listView = (ListView) findViewById(R.id.listView);
        dateTitle = (TextView) findViewById(R.id.dateTitle);
        hourTitle = (TextView) findViewById(R.id.hourTitle);
        recordLabel = (TextView) findViewById(R.id.lbRecord);
        hourLabel = (TextView) findViewById(R.id.lbHour);
        amountLabel = (TextView) findViewById(R.id.lbAmount);

        // Restores the day after the activity is recreated; the key must match the one written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            chosenDate = savedInstanceState.getString("chooseDate");
        }
        todayDate = MiscUtils.todayDate();
        if (chosenDate == null) {
            chosenDate = todayDate;
        }

        // loadTimes must come first, because showTimeList iterates times, which stays null until
        // it is loaded.
        loadTimes();
        showTimeList();

        //set selected week title
        String[] week = AppHelper.getWeekRange(appSettings.getFirstDayOfWeek(), chosenDate);
        // Elements 0 and 1 of the week range serve as start and end for both the title label and
        // the hour total.
        dateTitle.setText(PeriodHelper.formatRangeLabel(this, 3, week[0], week[1]));
        int totalHour = timeDao.getTotalTimeBetween(week[0], week[1]);
        hourTitle.setText("(" + FinanceUtil.formatHour(useHourFormat, totalHour) + "h)");

        initCalendarWeekView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // put the date into bundle
        outState.putString("chooseDate", chosenDate);
        super.onSaveInstanceState(outState);
    }

    /**
     * Finds the week view, registers this activity as its listener, and rebuilds the weekday
     * header from shortDayName. Index 0 is added first, then indices startDay to the end, then 1
     * up to startDay - 1; with seven names and startDay 2 the bar reads 0, 2, 3, 4, 5, 6, 1. Each
     * label has weight 1, so the labels share the bar width equally.
     */
    private void initCalendarWeekView() {
        calendarWeekView = (CalendarWeekView) findViewById(R.id.calendarWeekView);
        // use activity to handle the click event
        calendarWeekView.setCalendarListener(this);
        LinearLayout weekdayBar = (LinearLayout) findViewById(R.id.weekDay);
        String[] shortDayName = resources.getStringArray(R.array.shortDayName);
        int startDay = appSettings.getFirstDayOfWeek();
        // This method runs again from onActivityResult, so old labels are cleared to avoid a
        // doubled header.
        weekdayBar.removeAllViews();
        TextView sunday = new TextView(this);
        sunday.setText(shortDayName[0]);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        sunday.setLayoutParams(params);
        sunday.setTextSize(12);
        sunday.setGravity(Gravity.CENTER);
        weekdayBar.addView(sunday);
        // loop through, starting from first day of week, to populate the weekday
        // labels
        for (int i = startDay; i < shortDayName.length; i++) {
            TextView label = new TextView(this);
            label.setText(shortDayName[i]);
            label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
            label.setTextSize(12);
            label.setGravity(Gravity.CENTER);
            weekdayBar.addView(label);
        }
        for (int i = 1; i < startDay; i++) {
            TextView label = new TextView(this);
            label.setText(shortDayName[i]);
            label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
            label.setTextSize(12);
            label.setGravity(Gravity.CENTER);
            weekdayBar.addView(label);
        }
    }

    /**
     * Only request code 10 with RESULT_OK is handled; onAddTime and onItemClick both start
     * TranxAddActivity with that code, so a save there refreshes the header, weekday bar and day
     * list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                String operator = intent.getStringExtra("chooseDate");
                // move the calendar to the returned date
                calendarWeekView.setSelectedDate(operator);
                // set selected week title
                String[] week = AppHelper.getWeekRange(appSettings.getFirstDayOfWeek(), chosenDate);
                dateTitle.setText(PeriodHelper.formatRangeLabel(this, 3, week[0], week[1]));
                int totalHour = timeDao.getTotalTimeBetween(week[0], week[1]);
                hourTitle.setText("(" + FinanceUtil.formatHour(useHourFormat, totalHour) + "h)");

                initCalendarWeekView();
                // fill the list
                loadTimes();
                showTimeList();
            }
        }
    }

    /**
     * Sums the loaded entries, shows the count, hours and amount, then binds a new TimeAdapter.
     * Each entry adds amount, expense and mileage to the money total, and working plus overtime to
     * the hours; entries of 8+1 and 6+0 hours give 15. An empty list shows 0 with the singular
     * entry string, and any other count uses the plural string.
     */
    private void showTimeList() {
        int totalHour = 0;
        double totalExpense = 0;
        for (Time t : times) {
            totalExpense = totalExpense + t.getAmount() + t.getExpenseAmount() + t.getMileageAmount();
            totalHour = totalHour + t.getWorking() + t.getOverTimeHour();
        }

        if (times.size() == 0) {
            recordLabel.setText("0 " + resources.getString(R.string.entry));
        } else {
            recordLabel.setText(times.size() + " " + resources.getString(R.string.entries));
        }
        hourLabel.setText(FinanceUtil.formatHour(useHourFormat, totalHour) + resources.getString(R.string.hrs));
        amountLabel.setText(DurationFormatter.formatAmount(totalExpense, appSettings.getDecimalPlaces()));

        TimeAdapter adapter = new TimeAdapter(this, times);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Matches date1 values from chosenDate 00:00 through chosenDate 24:00 inclusive, and passes
     * date1 as the second argument to loadTimes.
     */
    private void loadTimes() {
        String where = " date1>='" + chosenDate + " 00:00' and date1<='"
                + chosenDate + " 24:00' ";
        times = timeDao.loadTimes(where, "date1");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes times directly, because the adapter was built on this same list.
        Time time = times.get(position);
        Intent intent = new Intent();
        intent.setClass(this, TranxAddActivity.class);
        Bundle b = new Bundle();
        // Edit mode: action_type 2 carries the selected Time as a parcelable, while onAddTime
        // sends 1 with only a date.
        b.putInt("action_type", 2);
        b.putParcelable("time", time);
        intent.putExtras(b);
        startActivityForResult(intent, 10);
    }

    /**
     * Calendar callback for a tapped day; updates chosenDate and rebuilds the day list but leaves
     * the week title unchanged.
     */
    @Override
    public void onDaySelected(String date) {
        chosenDate = date;
        loadTimes(); 
        showTimeList(); 
    }

    /**
     * Recomputes the title and hour total for the week containing date. It selects today only when
     * date equals todayDate; otherwise it passes null to onDaySelected.
     */
    @Override
    public void onWeekChanged(String date) {
        // set selected week title
        String[] week = AppHelper.getWeekRange(appSettings.getFirstDayOfWeek(), date);
        int totalHour = timeDao.getTotalTimeBetween(week[0], week[1]);
        dateTitle.setText(PeriodHelper.formatRangeLabel(this, 3, week[0], week[1]));
        hourTitle.setText("(" + FinanceUtil.formatHour(useHourFormat, totalHour) + "h)");
        if (date.equals(todayDate)) {
            onDaySelected(todayDate);
        } else {
            onDaySelected(null);
        }
    }

    /**
     * Returns the day's total followed by h, or an empty string when the total is zero, so days
     * without time show no label.
     */
    @Override
    public String getDayHours(String date) {
        int totalTime = timeDao.getTotalTimeBetween(date, date);
        if (totalTime != 0) {
            return FinanceUtil.formatHour(useHourFormat, totalTime) + "h";
        } else {
            return "";
        }
    }

    /**
     * Same as getDayHours, but totals the range from startDate to endDate.
     */
    @Override
    public String getRangeHours(String startDate, String endDate) {
        int totalTime = timeDao.getTotalTimeBetween(startDate, endDate);
        if (totalTime != 0) {
            return FinanceUtil.formatHour(useHourFormat, totalTime) + "h";
        } else {
            return "";
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Create the menu from the xml file
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.tranx_prev_next, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // Prev and next only move the calendar by one week; any other item is passed to the base
        // activity.
        if (itemId == R.id.menu_prev) {
            calendarWeekView.showPreviousWeek();
            return true;
        } else if (itemId == R.id.menu_next) {
            calendarWeekView.showNextWeek();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onAddTime(String selectDate) {
        Bundle b = new Bundle();
        b.putInt("action_type", 1);
        b.putString("chooseDate", selectDate);
        Intent intent = new Intent();
        intent.setClass(this, TranxAddActivity.class);
        intent.putExtras(b);
        startActivityForResult(intent, 10);

    }

}
