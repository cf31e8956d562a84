/*
 * Saves two of today's times for different projects, then opens the pie chart from the statistic
 * category screen. It reads the chart's first data set to check that there is one slice per
 * project, holding its percent share of the minutes. saveTime is package-visible for the calendar
 * tests and closes the database after each save.
 */
package com.dormevo.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.dao2.TimeRepository;
import app.dao2.TimeTrackerDatabase;
import app.date.DateUtil;

import com.dormevo.time.bean.Time;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Statistics → Pie: the current period's times make one slice per project, sized by its share of
 * the hours.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticChartTest {

	@After
	public void tearDown() {
		TimeTrackerDatabase.instance = null;
	}

	/** Saves a time of today for client Acme (also used by the calendar tests). */
	static void saveTime(String project, String start, String end, int minutes) {
		Time time = new Time();
		time.setClientName("Acme");
		time.setProjectName(project);
		time.setDate1(DateUtil.getToday());
		time.setTime1(start);
		time.setDate2(DateUtil.getToday());
		time.setTime2(end);
		time.setWorking(minutes);
		new TimeRepository(TimeTrackerDatabase.getInstance().acquireDatabase()).save(time);
		TimeTrackerDatabase.getInstance().close();
	}

	private static PieChart findChart(View view) {
		if (view instanceof PieChart) {
			return (PieChart) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				PieChart found = findChart(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void pieChartHasASlicePerProjectOfThePeriod() {
		// The worked minutes are passed directly and agree with the span: 120 for 09:00–11:00 and
		// 90 for 12:00–13:30.
		saveTime("Website", "09:00", "11:00", 120);
		saveTime("Shop", "12:00", "13:30", 90);

		Activity category = Robolectric.buildActivity(StatisticCategoryActivity.class).setup().get();
		category.findViewById(R.id.btnPie).performClick();
		Intent next = shadowOf(category).getNextStartedActivity();
		// The pie screen is built from the intent the Pie button fired, so it gets the same
		// extras.
		StatisticPieChartActivity pie = Robolectric.buildActivity(StatisticPieChartActivity.class, next).setup().get();
		ShadowLooper.idleMainLooper();

		// The chart sits inside a pager page, so it is found by walking the pager's view tree.
		PieChart chart = findChart(pie.findViewById(R.id.viewPager));
		List<PieEntry> entries = chart.getData().getDataSets().get(0).entries;
		assertEquals(2, entries.size());
		float website = 0;
		float shop = 0;
		for (PieEntry entry : entries) {
			// Labels are matched by prefix, which allows text after the project name.
			if (entry.getLabel().startsWith("Website")) {
				website = entry.getValue();
			} else if (entry.getLabel().startsWith("Shop")) {
				shop = entry.getValue();
			}
		}
		// Values are percents of the 210 total minutes: 120 gives about 57.14 and 90 about 42.86,
		// checked to within 0.01.
		assertEquals(120 * 100f / 210, website, 0.01f);
		assertEquals(90 * 100f / 210, shop, 0.01f);
		View nonBillable = pie.findViewById(R.id.switchNonBillable);
		nonBillable.measure(0, 0);
		// Measured with an unspecified size, the non-billable switch must still take some width.
		assertTrue(nonBillable.getMeasuredWidth() > 0);
	}
}
