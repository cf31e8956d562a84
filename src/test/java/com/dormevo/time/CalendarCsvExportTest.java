package com.dormevo.time;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.dao2.TimeTrackerDatabase;
import app.export.ExportRowBuilder;

import com.dormevo.time.bean.Time;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The calendar CSV (file type 3) of the export screen: each row has one cell per header, the
 * subject first and the start date second.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarCsvExportTest {

	@After
	public void tearDown() {
		TimeTrackerDatabase.instance = null;
	}

	/** A record of Acme's Website from 09:00 to 11:30. */
	static Time record() {
		Time time = new Time();
		time.setClientName("Acme");
		time.setProjectName("Website");
		time.setDate1("2026-12-17");
		time.setTime1("09:00");
		time.setDate2("2026-12-17");
		time.setTime2("11:30");
		time.setWorking(150);
		return time;
	}

	@Test
	public void calendarRowsMatchTheirHeader() {
		Application app = RuntimeEnvironment.getApplication();
		Time time = record();

		ExportRowBuilder builder = new ExportRowBuilder(app);
		builder.exportFileType = 3;
		String[] headers = builder.calendarHeaders();
		List<String[]> rows = builder.calendarRows(Collections.singletonList(time));

		assertEquals(app.getString(R.string.calendarSubject), headers[0]);
		assertEquals(headers.length, rows.get(0).length);
		assertEquals("2026-12-17", rows.get(0)[1]);
		assertEquals("09:00", rows.get(0)[2]);
		assertEquals("11:30", rows.get(0)[4]);
	}
}
