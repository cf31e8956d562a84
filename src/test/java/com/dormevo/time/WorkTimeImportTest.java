/*
 * Imports CSV files through the time list and checks the saved TIMES rows. openImport writes the
 * file to the cache directory, adds the projects and clients it names, taps the list's Import
 * menu, answers the recorded document-pick request with the file's Uri, and builds the import
 * screen from the intent that follows. Each test may change the column mapping, taps Save and
 * reads back the rows; savedTimes flattens them into one string so a single assertion compares
 * date1, date2, project, client and worked minutes. Header names come from the app's own label
 * strings, so the screen's guessing by header maps each column without user picks unless a test
 * changes them.
 */
package com.dormevo.time;

import static com.dormevo.time.ProjectClientSummaryTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dao2.TimeTrackerDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
 * The time list's Import: the picked CSV file opens the import screen, which maps the columns by
 * their headers and saves each row as a time.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkTimeImportTest {

	@After
	public void tearDown() {
		// Clearing the static instance means the next getInstance call does not hand back this
		// test's database object.
		TimeTrackerDatabase.instance = null;
	}

	@Test
	public void importedCsvRowsAreSavedAsTimes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The header uses the app's own labels, so each column is matched by its header and this
		// test leaves every guess as it is.
		String header = app.getString(R.string.lbDate) + "," + app.getString(R.string.lbTimeIn) + ","
				+ app.getString(R.string.lbTimeOut) + "," + app.getString(R.string.projectName) + ","
				+ app.getString(R.string.projectClient);
		WorkTimeImportActivity importer = openImport(header + "\n2026-12-10,09:00,11:30,Website,Acme\n"
				+ "2026-12-11,13:00,14:00,Shop,Beta\n");
		// The path line is the filePath string formatted with the picked file's name.
		assertEquals(app.getString(R.string.filePath, "times.csv"),
				((TextView) importer.findViewById(R.id.tvPath)).getText().toString());
		importer.findViewById(R.id.btnSave).performClick();
		ShadowLooper.idleMainLooper();
		// Worked minutes: 09:00 to 11:30 gives 150 and 13:00 to 14:00 gives 60; rows come out in
		// start order.
		assertEquals("2026-12-10 09:00|2026-12-10 11:30|Website|Acme|150\n"
				+ "2026-12-11 13:00|2026-12-11 14:00|Shop|Beta|60\n", savedTimes());
	}

	@Test
	public void combinedStartAndEndKeepTheEndDateOfAMultiDayRow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String header = app.getString(R.string.lbStart) + "," + app.getString(R.string.lbEnd) + ","
				+ app.getString(R.string.projectName) + "," + app.getString(R.string.projectClient);
		WorkTimeImportActivity importer = openImport(header + "\n2024-03-01 09:00,2024-03-03 17:00,Website,Acme\n");
		// the user turns off "separate date/time" and picks the start and end columns
		importer.findViewById(R.id.cbSeparateDateTime).performClick();
		importer.findViewById(R.id.tvStart).performClick();
		clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), app.getString(R.string.lbStart));
		importer.findViewById(R.id.tvEnd).performClick();
		clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), app.getString(R.string.lbEnd));
		importer.findViewById(R.id.btnSave).performClick();
		ShadowLooper.idleMainLooper();
		// Running from 09:00 on the first day to 17:00 two days later is 2 × 1440 + 480 = 3360
		// minutes, and date2 keeps the later day.
		assertEquals("2024-03-01 09:00|2024-03-03 17:00|Website|Acme|3360\n", savedTimes());
	}

	@Test
	public void aGuessedOptionalColumnCanBeSetBackToBlank() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String header = app.getString(R.string.lbDate) + "," + app.getString(R.string.lbTimeIn) + ","
				+ app.getString(R.string.lbTimeOut) + "," + app.getString(R.string.projectName) + ","
				+ app.getString(R.string.projectClient) + "," + app.getString(R.string.lbNote);
		WorkTimeImportActivity importer = openImport(header + "\n2026-12-10,09:00,11:30,Website,Acme,old text\n");
		// the note column was guessed; the user picks the blank last entry to leave it out
		importer.findViewById(R.id.tvRemark).performClick();
		RecyclerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
		// Measured and laid out tall so the dialog's rows are bound as children and the last one
		// can be clicked.
		picker.measure(0, 0);
		picker.layout(0, 0, 1080, 20000);
		picker.getChildAt(picker.getChildCount() - 1).performClick();
		importer.findViewById(R.id.btnSave).performClick();
		ShadowLooper.idleMainLooper();
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		try (Cursor cursor = db.rawQuery("select remark from TIMES", null)) {
			cursor.moveToFirst();
			// A null remark shows the guessed note column was left out, so its text was not
			// imported.
			assertNull(cursor.getString(0));
		} finally {
			TimeTrackerDatabase.getInstance().close();
		}
	}

	/** Writes the CSV, adds the projects it names, and opens it from the time list's Import. */
	private static WorkTimeImportActivity openImport(String contents) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File csv = new File(app.getCacheDir(), "times.csv");
		Files.write(csv.toPath(), contents.getBytes(StandardCharsets.UTF_8));

		// the import takes the projects and clients the app already has
		SQLiteDatabase setup = TimeTrackerDatabase.getInstance().acquireDatabase();
		// Each client is inserted first, so the project's subquery finds its rowid by client name;
		// calling openImport twice in one test would insert the pairs again.
		for (String[] pair : new String[][] {{"Website", "Acme"}, {"Shop", "Beta"}}) {
			setup.execSQL("insert into CLIENT (client, archive) values (?, 0)", new Object[] {pair[1]});
			setup.execSQL("insert into PROJECT (name, clientId, archive) values (?, (select rowid from CLIENT where client = ?), 0)",
					new Object[] {pair[0], pair[1]});
		}
		TimeTrackerDatabase.getInstance().close();

		Activity list = Robolectric.buildActivity(WorkTimeListActivity.class).setup().get();
		shadowOf(list).clickMenuItem(R.id.menuImport);
		ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
		// RESULT_OK with the file's Uri stands for the user picking times.csv, which must make the
		// list start the import screen.
		shadowOf(list).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(csv)));
		Intent next = shadowOf(list).getNextStartedActivity();
		assertNotNull("the picked file opens the import screen", next);

		WorkTimeImportActivity importer = Robolectric.buildActivity(WorkTimeImportActivity.class, next).setup().get();
		// Runs posted main-thread work so the screen has read the file before a test inspects it.
		ShadowLooper.idleMainLooper();
		return importer;
	}

	/** The saved times as "date1|date2|project|client|working" lines, by start. */
	private static String savedTimes() {
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		StringBuilder saved = new StringBuilder();
		// date1 is stored as "yyyy-MM-dd HH:mm" text, so ordering by it is also ordering by time.
		try (Cursor cursor = db.rawQuery("select date1, date2, projectName, clientName, working from TIMES order by date1", null)) {
			while (cursor.moveToNext()) {
				saved.append(cursor.getString(0)).append('|').append(cursor.getString(1)).append('|')
						.append(cursor.getString(2)).append('|').append(cursor.getString(3)).append('|')
						.append(cursor.getInt(4)).append('\n');
			}
		} finally {
			TimeTrackerDatabase.getInstance().close();
		}
		return saved.toString();
	}
}
