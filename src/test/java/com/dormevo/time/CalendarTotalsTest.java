/*
 * Robolectric tests that save times, open the month calendar and read the texts its day cells
 * show. settle drains the main looper, waits on each calendar fragment's executor and walks down
 * into child fragment managers, so day cells filled by background loads are on screen before
 * dayValues collects the visible info texts from the view tree. The first test saves times of 120
 * and 90 minutes and expects 210 in the month and in the week opened from its menu. The second
 * saves one 90-minute time for a second client and expects only that total after the filter
 * screen's result is fed back to the month.
 */
package com.dormevo.time;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dao2.TimeRepository;
import app.dao2.TimeTrackerDatabase;
import app.date.DateUtil;
import app.util.DurationFormatter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dormevo.time.bean.Time;
import com.dormevo.time.view.CalendarMonthFragment;
import com.dormevo.time.view.CalendarWeekFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Calendar (month) and its menu Week: the day cell of a day with two times shows their summed
 * hours; the menu Filter narrows the month to the chosen client.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTotalsTest {

	@After
	public void tearDown() {
		// Dropping the static instance makes the next test's getInstance open a new database
		// object instead of reusing this test's one.
		TimeTrackerDatabase.instance = null;
	}

	/** Texts of the day cells' value rows in the shown calendar grid. */
	private static List<String> dayValues(View view, List<String> out) {
		// Only views with the info id that are actually shown are collected, and the walk is
		// depth-first in child order, which is the order the tests rely on when they read get(0).
		if (view.getId() == R.id.tvInfo && view.isShown()) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				dayValues(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	/** Lets the shown pages' background loads finish and post their day cells. */
	private static void settle(FragmentManager manager) {
		// The first idle runs what the activity setup posted to the main thread, such as the
		// transactions that add the calendar pages.
		ShadowLooper.idleMainLooper();
		for (Fragment fragment : manager.getFragments()) {
			ExecutorService executor = fragment instanceof CalendarMonthFragment ? ((CalendarMonthFragment) fragment).executor
					: fragment instanceof CalendarWeekFragment ? ((CalendarWeekFragment) fragment).executor : null;
			try {
				if (executor != null) {
					// Submitting an empty task and blocking on get() returns once the executor has
					// reached it; for an executor that runs tasks in order, the page's earlier
					// load has then finished.
					executor.submit(() -> { }).get();
				}
			} catch (Exception e) {
				// get() throws checked exceptions, such as an interrupt or a failed task, so they
				// are wrapped to fail the test with their cause.
				throw new RuntimeException(e);
			}
			// Calendar pages can sit in a fragment's own child manager, so each level is settled
			// in turn.
			settle(fragment.getChildFragmentManager());
		}
		// The last idle delivers what the finished loads posted back to the main thread, so the
		// day cell texts are in place.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void monthAndWeekDayCellsShowTheDayTotal() {
		Application app = RuntimeEnvironment.getApplication();
		// Format 1 is also passed to the formatters in the assertions, so the shown and expected
		// texts use the same format whatever it looks like.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("prefNewHourFormat", 1).commit();
		StatisticChartTest.saveTime("Website", "09:00", "11:00", 120);
		StatisticChartTest.saveTime("Website", "12:00", "13:30", 90);

		CalendarMonthActivity month = Robolectric.buildActivity(CalendarMonthActivity.class,
				new Intent(app, CalendarMonthActivity.class)).setup().get();
		settle(month.getSupportFragmentManager());
		List<String> monthValues = dayValues(month.findViewById(R.id.layoutCalendar), new ArrayList<>());
		// 120 + 90 = 210 minutes; the month cell is checked against formatHour, while the week
		// below is checked against format with the resources.
		assertEquals(DurationFormatter.formatHour(210, 1), monthValues.get(0));

		shadowOf(month).clickMenuItem(R.id.menuWeek);
		// The menu starts the week screen for a result; Robolectric does not launch it, so its
		// intent is replayed in a separately built activity.
		ShadowActivity.IntentForResult week = shadowOf(month).getNextStartedActivityForResult();
		CalendarWeekActivity weekScreen = Robolectric.buildActivity(CalendarWeekActivity.class, week.intent).setup().get();
		settle(weekScreen.getSupportFragmentManager());
		List<String> weekValues = dayValues(weekScreen.findViewById(R.id.layoutCalendar), new ArrayList<>());
		assertEquals(DurationFormatter.format(app.getResources(), 210, 1), weekValues.get(0));
	}

	@Test
	public void monthFilterKeepsTheChosenClient() {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("prefNewHourFormat", 1).commit();
		// Beta is written straight into the CLIENT table, and the database is closed before the
		// repository opens it again for the time.
		TimeTrackerDatabase.getInstance().acquireDatabase().execSQL("insert into CLIENT (client, archive) values ('Beta', 0)");
		TimeTrackerDatabase.getInstance().close();
		StatisticChartTest.saveTime("Website", "09:00", "11:00", 120);
		Time beta = new Time();
		beta.setClientName("Beta");
		beta.setProjectName("Shop");
		beta.setDate1(DateUtil.getToday());
		beta.setTime1("12:00");
		beta.setDate2(DateUtil.getToday());
		beta.setTime2("13:30");
		beta.setWorking(90);
		new TimeRepository(TimeTrackerDatabase.getInstance().acquireDatabase()).save(beta);
		TimeTrackerDatabase.getInstance().close();

		CalendarMonthActivity month = Robolectric.buildActivity(CalendarMonthActivity.class,
				new Intent(app, CalendarMonthActivity.class)).setup().get();
		settle(month.getSupportFragmentManager());
		shadowOf(month).clickMenuItem(R.id.menuFilter);
		ShadowActivity.IntentForResult open = shadowOf(month).getNextStartedActivityForResult();
		FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, open.intent).setup().get();
		filter.findViewById(R.id.layoutClient).performClick();
		ShadowLooper.idleMainLooper();
		TimeRecordsTest.tickAndConfirm(ShadowDialog.getLatestDialog(), "Beta");
		filter.findViewById(R.id.btnConfirm).performClick();
		// The filter activity was built on its own, so its result code and intent are handed to
		// the month by hand, as the system would do once the filter finishes.
		shadowOf(month).receiveResult(open.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		settle(month.getSupportFragmentManager());
		List<String> monthValues = dayValues(month.findViewById(R.id.layoutCalendar), new ArrayList<>());
		// Only Beta's 12:00 to 13:30 time of 90 minutes is counted; the 120-minute time saved
		// through StatisticChartTest is filtered out.
		assertEquals(DurationFormatter.formatHour(90, 1), monthValues.get(0));
	}
}
