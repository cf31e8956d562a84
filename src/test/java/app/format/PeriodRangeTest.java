/*
 * Checks the ranges PeriodHelper.getPeriodRange gives for week, two weeks, half month, month and
 * year, with fixed period settings. Since ranges are taken from the current day, each test checks
 * shape and position, not fixed dates.
 */
package app.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * The period ranges are computed from today, so each check is made against today's date.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodRangeTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final LocalDate today = LocalDate.now();

	@Before
	public void setUp() {
		// Weeks start on Monday here, two-week periods count from the stored start, and half
		// months split on the 1st and 16th; commit makes them visible before getPeriodRange runs.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("prefFirstDayOfWeek", "2")
				.putString("prefStartBiweek", "2024-01-01")
				.putString("pref1stSemiMonth", "1")
				.putString("pref2ndSemiMonth", "16")
				.putString("prefStartMonth", "1")
				.putString("prefStartYear", "2020-01-01")
				.commit();
	}

	private LocalDate[] range(int periodIndex, int offset) {
		// The range comes back as two ISO date strings, start then end, both inclusive.
		String[] range = PeriodHelper.getPeriodRange(periodIndex, offset, context, null, null);
		return new LocalDate[]{LocalDate.parse(range[0]), LocalDate.parse(range[1])};
	}

	private void assertContainsToday(LocalDate[] range) {
		assertTrue(range[0] + ".." + range[1], !today.isBefore(range[0]) && !today.isAfter(range[1]));
	}

	@Test
	public void weekStartsOnTheConfiguredDayAndOffsetMovesByAWeek() {
		LocalDate[] week = range(3, 0);
		assertEquals(DayOfWeek.MONDAY, week[0].getDayOfWeek());
		// Six days between start and end make seven days in all.
		assertEquals(6, ChronoUnit.DAYS.between(week[0], week[1]));
		assertContainsToday(week);
		assertEquals(week[0].plusWeeks(1), range(3, 1)[0]);
	}

	@Test
	public void twoWeeksAreFourteenDaysInStepWithTheStoredStart() {
		LocalDate[] twoWeeks = range(5, 0);
		assertEquals(13, ChronoUnit.DAYS.between(twoWeeks[0], twoWeeks[1]));
		assertContainsToday(twoWeeks);
		// The start lies a whole number of 14-day steps after the stored two-week start.
		assertEquals(0, ChronoUnit.DAYS.between(LocalDate.parse("2024-01-01"), twoWeeks[0]) % 14);
	}

	@Test
	public void halfMonthSplitsOnTheConfiguredDays() {
		LocalDate[] half = range(6, 0);
		assertContainsToday(half);
		// With the second half starting on the 16th, the first half ends on the 15th and the
		// second on the month's last day.
		if (today.getDayOfMonth() < 16) {
			assertEquals(today.withDayOfMonth(1), half[0]);
			assertEquals(today.withDayOfMonth(15), half[1]);
		} else {
			assertEquals(today.withDayOfMonth(16), half[0]);
			assertEquals(today.withDayOfMonth(today.lengthOfMonth()), half[1]);
		}
	}

	@Test
	public void monthAndYearCoverTheCalendarMonthAndYear() {
		LocalDate[] month = range(2, 0);
		assertEquals(today.withDayOfMonth(1), month[0]);
		assertEquals(today.withDayOfMonth(today.lengthOfMonth()), month[1]);
		LocalDate[] year = range(1, 0);
		assertEquals(today.withDayOfYear(1), year[0]);
		assertEquals(today.withDayOfYear(1).plusYears(1).minusDays(1), year[1]);
		// An offset of -1 moves the year range back one year.
		assertEquals(today.withDayOfYear(1).minusYears(1), range(1, -1)[0]);
	}
}
