/*
 * Draws a home-screen month calendar of time entries and handles its navigation buttons.
 * updateWidget reads the displayed month and year from shared preference keys, falling back to the
 * current month. It loads the entries covering a six-week grid from TimeRepository and builds a
 * weekday header plus six rows. Each row has a week-number cell and seven day cells, each cell
 * showing a formatted hour total. The previous, next and reset broadcasts rewrite or clear those
 * month and year keys and then redraw every instance through updateAllWidgets, so all instances
 * show the same month.
 */
package com.dormevo.time.view;

import app.export.AppHelper;
import ads_mobile_sdk.TimeReports;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import date.DateUtils;
import date.WeekUtils;

import app.util.DurationFormatter;

import com.dormevo.time.R;
import com.dormevo.time.SplashActivity;
import com.dormevo.time.bean.CalendarInfo;
import com.dormevo.time.bean.Time;

import app.data.TimeRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class WidgetMonthCalendar extends AppWidgetProvider {

    /**
     * Update widget view.
     *
     * @param context     context
     * @param appWidgetId widget id
     */
    public static void updateWidget(Context context, int appWidgetId) {
        // The month and year keys live in the file named after the package plus _preferences,
        // which onReceive and onDeleted also edit; that name is also the default preferences file
        // that PreferenceManager returns below.
        SharedPreferences prefWidgetSetting = context.getSharedPreferences(
                context.getPackageName()
                        + "_preferences", Activity.MODE_PRIVATE);
        Resources resource = context.getResources();
        SharedPreferences prefSetting = PreferenceManager
                .getDefaultSharedPreferences(context);
        // This format code is handed to DurationFormatter.formatHour for every week and day total;
        // it is 0 when the setting was never stored.
        int currentHourFormat = prefSetting.getInt("prefNewHourFormat", 0);

        Calendar oneDay = Calendar.getInstance();
        int today = oneDay.get(Calendar.DAY_OF_YEAR);
        int thisYear = oneDay.get(Calendar.YEAR);
        // Absent keys fall back to the current month and year, so a new widget, or one whose keys
        // were removed by RESET_MONTH or onDeleted, shows today's month.
        int mMonth = prefWidgetSetting.getInt("month", oneDay.get(Calendar.MONTH));
        int mYear = prefWidgetSetting.getInt("year", oneDay.get(Calendar.YEAR));

        // The day is set to 1 before the month changes so the lenient Calendar cannot roll over:
        // on the 31st, switching straight to February would land in March.
        oneDay.set(Calendar.DAY_OF_MONTH, 1);
        oneDay.set(Calendar.MONTH, mMonth);
        oneDay.set(Calendar.YEAR, mYear);
        String startDateStr = DateUtils.format(oneDay);
        String[] dateRangeArr = AppHelper.getMonthRange("1", startDateStr);
        // The grid starts at most 7 days before the 1st and ends at most 40 days after it, so
        // entries are loaded for that whole span.
        Calendar gridStart = (Calendar) oneDay.clone();
        gridStart.add(Calendar.DATE, -7);
        Calendar gridEnd = (Calendar) oneDay.clone();
        gridEnd.add(Calendar.DATE, 40);
        String startDate = DateUtils.format(gridStart);
        String endDate = DateUtils.format(gridEnd);
        // Both bounds are inclusive, and the single result list feeds both the week totals and the
        // per-day filtering below, so no further queries run while the grid is built.
        String whereClause = " date1>='" + startDate + " 00:00' and " +
                "date1<='" + endDate + " 24:00' and status !=4";
        TimeRepository timeDao = new TimeRepository(context);
        List<Time> times = timeDao.query(whereClause, "date1", true, true);
        Objects.toString(times);

        RemoteViews view = new RemoteViews(context.getPackageName(),
                R.layout.widget_calendar);
        // The title shows the abbreviated name of the displayed month, read while oneDay still
        // holds its 1st.
        view.setTextViewText(R.id.btnMonthLabel, DateFormat.format(
                "MMM", oneDay));

        // Rows are only ever added below, so the container is emptied first.
        view.removeAllViews(R.id.calendar);
        // set week header
        int firstDayOfWeek = Integer.parseInt(prefSetting.getString("prefFirstDayOfWeek", "1"));
        // The grid rows start on this day, so the week ranges summed in column 0 must too.
        WeekUtils.RANGES.firstDayOfWeek = firstDayOfWeek;
        String[] shortWeekDayName = resource.getStringArray(R.array.shortWeekDayName);
        RemoteViews rowHeader = new RemoteViews(context.getPackageName(),
                R.layout.widget_calendar_row_week);
        RemoteViews headerDay = new RemoteViews(context.getPackageName(),
                R.layout.widget_calendar_cell_week_header);
        // Entry 0 heads the week-number column; then come the entries from firstDayOfWeek to the
        // end, then those from 1 up to firstDayOfWeek minus one. With firstDayOfWeek 2, for
        // example, entry 1 moves to the end, so the header starts on the same weekday as the grid.
        headerDay.setTextViewText(R.id.tvWeekNum, shortWeekDayName[0]);
        rowHeader.addView(R.id.row_container, headerDay);

        // set headers which have bigger number than range
        for (int i = firstDayOfWeek; i < shortWeekDayName.length; i++) {
            headerDay = new RemoteViews(context.getPackageName(),
                    R.layout.widget_calendar_cell_week_header);
            headerDay.setTextViewText(R.id.tvWeekNum, shortWeekDayName[i]);
            rowHeader.addView(R.id.row_container, headerDay);
        }
        // set headers which have smaller number than range
        for (int j = 1; j < firstDayOfWeek; j++) {
            headerDay = new RemoteViews(context.getPackageName(),
                    R.layout.widget_calendar_cell_week_header);
            headerDay.setTextViewText(R.id.tvWeekNum, shortWeekDayName[j]);
            rowHeader.addView(R.id.row_container, headerDay);
        }
        view.addView(R.id.calendar, rowHeader);

        oneDay.set(Calendar.DAY_OF_MONTH, 1);
        // get weekday of the first day of month
        int day = oneDay.get(Calendar.DAY_OF_WEEK);
        // set first day to the last weekday of previous month
        int move;
        // DAY_OF_WEEK counts Sunday as 1 through Saturday as 7. With firstDayOfWeek 1 and the 1st
        // on a Wednesday (4), move is 1-4 = -3, so the grid starts on the Sunday before. If the
        // 1st is a Sunday, move is 1-1-7 = -7 and a whole earlier week is shown. With
        // firstDayOfWeek 2 and the 1st on a Sunday, move is 2-1-7 = -6. So the start always lies 1
        // to 7 days before the 1st.
        if (firstDayOfWeek < day) {
            move = firstDayOfWeek - day;
        } else {
            move = firstDayOfWeek - day - 7;
        }
        oneDay.add(Calendar.DATE, move);
        // Six rows of seven days cover 42 days, enough for any month at any start offset. The last
        // cell falls 34 to 40 days after the 1st, inside the span loaded above.
        for (int j = 0; j < 6; j++) {
            RemoteViews rowDay = new RemoteViews(context.getPackageName(),
                    R.layout.widget_calendar_row_day);
            // Column 0 does not advance oneDay, so it sees the same date as the row's first day
            // cell; only the seven day cells step the calendar forward.
            for (int i = 0; i < 8; ++i) {
                String date = DateUtils.format(oneDay);
                if (i == 0) {
                    // The week number comes from the row's first displayed day.
                    int weekNum = WeekUtils.weekNumber(date);
                    RemoteViews dayColumn = new RemoteViews(context.getPackageName(),
                            R.layout.widget_calendar_cell_week);
                    dayColumn.setTextViewText(R.id.tvDate, weekNum + "");

                    // calculate total hour
                    List<Time> summarizedTimes = TimeReports.timesOnDate(times, date,
                            DateUtils.format(WeekUtils.RANGES.forDate(date).end));
                    // The week total summarizes the entries timesOnDate returns from the row's
                    // first date through the end of the WeekUtils week range that contains it.
                    CalendarInfo calendarInfo = TimeReports.summarize(summarizedTimes,
                            null, null, false, true, true);
                    // A zero total hides the info line rather than showing a zero duration.
                    if (calendarInfo.getTotalHour() == 0) {
                        dayColumn.setViewVisibility(R.id.tvInfo, View.GONE);
                    } else {
                        dayColumn.setViewVisibility(R.id.tvInfo, View.VISIBLE);
                        String numString = DurationFormatter.formatHour(calendarInfo.getTotalHour(),
                                currentHourFormat);
                        dayColumn.setTextViewText(R.id.tvInfo, numString);
                    }
                    rowDay.addView(R.id.row_container, dayColumn);
                } else {
                    int layoutResource;
                    // Cells before and after the displayed month get the plain layout. The today
                    // layout requires the current year, the displayed month and the current day of
                    // year all to match.
                    boolean isThisMonth = oneDay.get(Calendar.MONTH) == mMonth;
                    boolean isToday = oneDay.get(Calendar.YEAR) == thisYear &&
                            isThisMonth && oneDay.get(Calendar.DAY_OF_YEAR) == today;

                    if (isToday) {
                        layoutResource = R.layout.widget_calendar_cell_day_today;
                    } else {
                        if (isThisMonth) {
                            layoutResource = R.layout.widget_calendar_cell_day_this_month;
                        } else {
                            layoutResource = R.layout.widget_calendar_cell_day;
                        }
                    }
                    RemoteViews dayCell = new RemoteViews(context.getPackageName(),
                            layoutResource);
                    dayCell.setTextViewText(R.id.tvDate,
                            Integer.toString(oneDay.get(Calendar.DATE)));

                    // Day totals keep only entries whose date1 string equals this cell's formatted
                    // date exactly. summarize then gets true as its fourth argument, where the
                    // week cell passes false.
                    List<Time> summarizedTimes = new ArrayList<>();
                    for (Time time : times) {
                        if (time.getDate1().equals(date)) {
                            summarizedTimes.add(time);
                        }
                    }
                    CalendarInfo calendarInfo = TimeReports.summarize(summarizedTimes,
                            null, null, true, true, true);

                    if (calendarInfo.getTotalHour() == 0) {
                        dayCell.setViewVisibility(R.id.tvInfo, View.GONE);
                    } else {
                        dayCell.setViewVisibility(R.id.tvInfo, View.VISIBLE);
                        String numString = DurationFormatter.formatHour(calendarInfo.getTotalHour(),
                                currentHourFormat);
                        dayCell.setTextViewText(R.id.tvInfo, numString);
                    }
                    // Every 1st inside the grid, including the next month's 1st in trailing rows,
                    // gets the abbreviated month name in the cell's own label.
                    if (oneDay.get(Calendar.DATE) == 1) {
                        dayCell.setTextViewText(R.id.btnMonthLabel,
                                DateFormat.format("MMM", oneDay));
                    }
                    rowDay.addView(R.id.row_container, dayCell);
                    // Advancing only here keeps each row at seven days and carries the date into
                    // the next row.
                    oneDay.add(Calendar.DATE, 1);
                }
            }
            view.addView(R.id.calendar, rowDay);
        }

        // Three buttons open SplashActivity with different actions. Intent equality compares
        // actions, so the shared request code 0 still yields three separate PendingIntents, and
        // FLAG_UPDATE_CURRENT refreshes each on every redraw.
        Intent configIntent = new Intent(context, SplashActivity.class);
        configIntent.setAction("com.dormevo.time.action.MAIN");
        PendingIntent configPendingIntent = PendingIntent.getActivity(
                context,
                0, configIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
        view.setOnClickPendingIntent(R.id.btnIcon,
                configPendingIntent);

        Intent configIntent2 = new Intent(context, SplashActivity.class);
        configIntent2.setAction("com.dormevo.time.action.ADD");
        configPendingIntent = PendingIntent.getActivity(
                context,
                0, configIntent2,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
        view.setOnClickPendingIntent(R.id.btnAdd,
                configPendingIntent);

        Intent configIntent3 = new Intent(context, SplashActivity.class);
        configIntent3.setAction("com.dormevo.time.action.CALENDAR");
        configPendingIntent = PendingIntent.getActivity(
                context,
                0, configIntent3,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
        view.setOnClickPendingIntent(R.id.btnMonthLabel,
                configPendingIntent);


        // The month arrows broadcast back to this provider, where onReceive shifts the stored
        // month.
        Intent configIntent4 = new Intent(context, WidgetMonthCalendar.class);
        configIntent4.setAction("com.dormevo.time.action.PREVIOUS_MONTH");
        configPendingIntent = PendingIntent.getBroadcast(context,
                0, configIntent4,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
        view.setOnClickPendingIntent(R.id.btnMonthPrev,
                configPendingIntent);

        configIntent4 = new Intent(context, WidgetMonthCalendar.class);
        configIntent4.setAction("com.dormevo.time.action.NEXT_MONTH");
        configPendingIntent = PendingIntent.getBroadcast(context,
                0, configIntent4,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
        view.setOnClickPendingIntent(R.id.btnMonthNext,
                configPendingIntent);

        // Only the given instance is redrawn here; updateAllWidgets loops over every id.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(appWidgetId, view);
    }

    /**
     * Redraws every placed instance of this provider. It is used after the shared month keys
     * change, so all instances stay on the same month.
     */
    public static void updateAllWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, WidgetMonthCalendar.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        for (int widgetId : appWidgetIds) {
            updateWidget(context, widgetId);
        }
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                                int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // Any size or option change rebuilds the whole calendar for that instance.
        updateWidget(context, appWidgetId);
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        SharedPreferences prefWidget = context.getSharedPreferences(context.getPackageName()
                + "_preferences", Activity.MODE_PRIVATE);
        // The keys are shared by all instances, so deleting any one of them returns the remaining
        // ones to the current month at their next redraw.
        prefWidget.edit().remove("month").remove("year").apply();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if ("com.dormevo.time.action.PREVIOUS_MONTH".equals(action)) {
            SharedPreferences prefWidget = context.getSharedPreferences(context.getPackageName()
                    + "_preferences", Activity.MODE_PRIVATE);
            // The calendar starts from the stored month, or the current one if none is stored,
            // with its day set to 1 first so the month change cannot overflow. Adding -1 month
            // carries across years, turning January into December of the year before.
            Calendar nextCal = Calendar.getInstance();
            int mMonth = prefWidget.getInt("month", nextCal.get(Calendar.MONTH));
            int mYear = prefWidget.getInt("year", nextCal.get(Calendar.YEAR));
            nextCal.set(Calendar.DATE, 1);
            nextCal.set(Calendar.MONTH, mMonth);
            nextCal.set(Calendar.YEAR, mYear);
            nextCal.add(Calendar.MONTH, -1);
            prefWidget.edit()
                    .putInt("month", nextCal.get(Calendar.MONTH))
                    .putInt("year", nextCal.get(Calendar.YEAR))
                    .apply();
            WidgetMonthCalendar.updateAllWidgets(context);
        } else if ("com.dormevo.time.action.NEXT_MONTH".equals(action)) {
            SharedPreferences prefWidget = context.getSharedPreferences(context.getPackageName()
                    + "_preferences", Activity.MODE_PRIVATE);
            Calendar nextCal = Calendar.getInstance();
            int mMonth = prefWidget.getInt("month", nextCal.get(Calendar.MONTH));
            int mYear = prefWidget.getInt("year", nextCal.get(Calendar.YEAR));
            nextCal.set(Calendar.DATE, 1);
            nextCal.set(Calendar.MONTH, mMonth);
            nextCal.set(Calendar.YEAR, mYear);
            // Adding one month likewise carries December into January of the next year.
            nextCal.add(Calendar.MONTH, 1);
            prefWidget.edit()
                    .putInt("month", nextCal.get(Calendar.MONTH))
                    .putInt("year", nextCal.get(Calendar.YEAR))
                    .apply();
            WidgetMonthCalendar.updateAllWidgets(context);
        } else if ("com.dormevo.time.action.RESET_MONTH".equals(action)) {
            SharedPreferences prefWidget = context.getSharedPreferences(context.getPackageName()
                    + "_preferences", Activity.MODE_PRIVATE);
            // Removing the keys, rather than writing today's month, lets updateWidget fall back to
            // whatever the current month is at each later redraw.
            prefWidget.edit()
                    .remove("month")
                    .remove("year").apply();
            WidgetMonthCalendar.updateAllWidgets(context);
        } else if ("com.dormevo.time.action.UPDATE".equals(action)) {
            // UPDATE only redraws and keeps whichever month is displayed.
            WidgetMonthCalendar.updateAllWidgets(context);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
                               int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each id the system lists is redrawn on its own from the shared month keys.
        for (int widgetID : appWidgetIds) {
            updateWidget(context, widgetID);
        }
    }
}
