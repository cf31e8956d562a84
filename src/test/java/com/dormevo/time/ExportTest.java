package com.dormevo.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.dao2.TimeRepository;
import app.dao2.TimeTrackerDatabase;

import com.dormevo.time.bean.Time;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The export screen as the time list opens it (behind its purchase check) with the shown page's
 * dates: the e-mail action writes the CSV time sheet and hands it to a mail app.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {

	@After
	public void tearDown() {
		TimeTrackerDatabase.instance = null;
	}

	private static void saveTime(String date, String notes) {
		Time time = new Time();
		time.setClientName("Acme");
		time.setProjectName("Website");
		time.setDate1(date);
		time.setTime1("09:00");
		time.setDate2(date);
		time.setTime2("11:30");
		time.setWorking(150);
		time.setNotes(notes);
		new TimeRepository(TimeTrackerDatabase.getInstance().acquireDatabase()).save(time);
		TimeTrackerDatabase.getInstance().close();
	}

	@Test
	public void emailExportSendsTheCsvOfThePeriod() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("prefExportFileType", 2).commit();
		saveTime("2026-12-17", "design review");
		saveTime("2027-01-05", "next period");

		Intent intent = new Intent(app, ExportEmailActivity.class);
		Bundle period = new Bundle();
		period.putString("dateStart", "2026-12-01");
		period.putString("dateEnd", "2026-12-31");
		period.putInt("periodType", 3);
		intent.putExtras(period);
		ExportEmailActivity export = Robolectric.buildActivity(ExportEmailActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		shadowOf(export).clickMenuItem(R.id.menuEmail);

		Intent chooser = shadowOf(export).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/csv", send.getType());
		Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// the provider's "cache" path is the app's cache folder
		assertEquals("cache", file.getPathSegments().get(0));
		String csv = new String(Files.readAllBytes(new File(app.getCacheDir(), file.getLastPathSegment()).toPath()),
				StandardCharsets.UTF_8);
		assertTrue(csv, csv.contains("\"2026-12-17\",\"09:00\",\"11:30\""));
		assertTrue(csv, csv.contains("\"design review\""));
		assertTrue("a time outside the period is left out", !csv.contains("next period"));
	}
}
