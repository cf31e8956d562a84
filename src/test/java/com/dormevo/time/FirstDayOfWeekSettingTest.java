package com.dormevo.time;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import app.dao2.TimeTrackerDatabase;

import dates.WeekTitleFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Settings → Preference → First day of the week: the week calendar then starts its weeks on the
 * chosen day.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstDayOfWeekSettingTest {

	@After
	public void tearDown() {
		TimeTrackerDatabase.instance = null;
	}

	@Test
	public void weekCalendarStartsOnTheDayChosenInSettings() {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceFragmentCompat tab = StartTest.settingsTab(3);
		ListPreference firstDay = tab.findPreference("prefFirstDayOfWeek");
		// what the list dialog does when Monday is tapped
		if (firstDay.callChangeListener("2")) {
			firstDay.setValue("2");
		}
		ShadowLooper.idleMainLooper();

		Intent intent = new Intent(app, CalendarWeekActivity.class);
		intent.putExtra("chooseDate", "2026-12-17");
		CalendarWeekActivity week = Robolectric.buildActivity(CalendarWeekActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		ViewGroup weekDays = week.findViewById(R.id.weekDay);
		String[] names = app.getResources().getStringArray(R.array.shortWeekDayName);
		assertEquals(names[2], ((TextView) weekDays.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
		// Thursday 2026-12-17 lies in the week from Monday the 14th
		assertEquals(WeekTitleFormatter.format(app, "2026-12-14", "2026-12-20"), week.actionBarTitle.getText().toString());
	}
}
