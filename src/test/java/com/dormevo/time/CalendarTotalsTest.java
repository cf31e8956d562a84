package com.dormevo.time;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dao2.TimeTrackerDatabase;
import app.util.DurationFormatter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Calendar (month) and its menu Week: the day cell of a day with two times shows their summed
 * hours.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTotalsTest {

	@After
	public void tearDown() {
		TimeTrackerDatabase.instance = null;
	}

	/** Texts of the day cells' value rows in the shown calendar grid. */
	private static List<String> dayValues(View view, List<String> out) {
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

	@Test
	public void monthAndWeekDayCellsShowTheDayTotal() {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("prefNewHourFormat", 1).commit();
		StatisticChartTest.saveTime("Website", "09:00", "11:00", 120);
		StatisticChartTest.saveTime("Website", "12:00", "13:30", 90);

		CalendarMonthActivity month = Robolectric.buildActivity(CalendarMonthActivity.class,
				new Intent(app, CalendarMonthActivity.class)).setup().get();
		ShadowLooper.idleMainLooper();
		List<String> monthValues = dayValues(month.findViewById(R.id.layoutCalendar), new ArrayList<>());
		assertEquals(DurationFormatter.formatHour(210, 1), monthValues.get(0));

		shadowOf(month).clickMenuItem(R.id.menuWeek);
		ShadowActivity.IntentForResult week = shadowOf(month).getNextStartedActivityForResult();
		CalendarWeekActivity weekScreen = Robolectric.buildActivity(CalendarWeekActivity.class, week.intent).setup().get();
		ShadowLooper.idleMainLooper();
		List<String> weekValues = dayValues(weekScreen.findViewById(R.id.layoutCalendar), new ArrayList<>());
		assertEquals(DurationFormatter.format(app.getResources(), 210, 1), weekValues.get(0));
	}
}
