/*
 * Robolectric test of importing public holidays from the holiday screen's menu. The rule runs a
 * local holiday service for the test, the country is set to DE in preferences, and the import
 * dialog's confirm button is polled until it enables. holidays() then reads the saved start dates
 * of the DE calendar for the current year, sorted and joined with ';'.
 */
package com.dormevo.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import app.dao2.TimeTrackerDatabase;

import java.util.Calendar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Settings → General → Manage holidays, Import: the year's public holidays of the chosen country come
 * from the local holiday service and are saved into the holiday list.
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayImportTest {

	/**
	 * The rule is a public field, so JUnit applies it around each test.
	 */
	@Rule
	public final LocalServiceRule services = new LocalServiceRule();

	@After
	public void tearDown() {
		// Dropping the static instance makes the next test's getInstance open a new database
		// object instead of reusing this test's one.
		TimeTrackerDatabase.instance = null;
	}

	private static String holidays(int year) {
		StringBuilder all = new StringBuilder();
		try (Cursor cursor = TimeTrackerDatabase.getInstance().acquireDatabase().rawQuery(
				"select d.startDate from HOLIDAY_DETAIL d join HOLIDAY_MASTER m on d.calendarId = m.id"
						+ " where m.country = 'DE' and m.year = ? order by d.startDate",
				new String[] {String.valueOf(year)})) {
			while (cursor.moveToNext()) {
				all.append(cursor.getString(0)).append(';');
			}
		} finally {
			TimeTrackerDatabase.getInstance().close();
		}
		return all.toString();
	}

	@Test
	public void countryHolidaysAreImportedIntoTheList() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefChooseHoliday", "DE").commit();
		HolidayActivity holidays = Robolectric.buildActivity(HolidayActivity.class, new Intent(app, HolidayActivity.class))
				.setup().get();
		ShadowLooper.idleMainLooper();

		shadowOf(holidays).clickMenuItem(R.id.menu_import);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Up to 300 waits of 50 ms, about 15 seconds, for the loaded list to enable the confirm
		// button; idling between waits delivers results posted to the main thread.
		for (int i = 0; i < 300 && !dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		int year = Calendar.getInstance().get(Calendar.YEAR);
		String saved = holidays(year);
		// New Year, German Unity Day and Christmas are public holidays in every German state
		assertTrue(saved, saved.contains(year + "-01-01;") && saved.contains(year + "-10-03;") && saved.contains(year + "-12-25;"));
		// split drops the trailing empty piece after the last ';', so the length is the number of
		// saved dates, and at least 9 are expected.
		assertTrue(saved, saved.split(";").length >= 9);
	}
}
