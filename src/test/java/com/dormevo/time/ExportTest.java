/*
 * Robolectric tests of the export screen's e-mail action, which writes a time report for December
 * 2026 and shares it through a chooser. emailedFile sets the export file type, opens the screen
 * with the period, picks a grouping, taps e-mail, checks the chooser's mime type and maps the
 * shared content URI back to a file in the app's cache folder. Times are saved through the
 * repository and then changed with SQL to set tags, amounts, expenses and mileage. The CSV, HTML
 * and Excel outputs are parsed back into headers and rows to check that each total sits under its
 * own header. tearDown resets the database singleton and the file provider's static cache between
 * tests.
 */
package com.dormevo.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import android.database.sqlite.SQLiteDatabase;

import app.dao2.TimeRepository;
import app.dao2.TimeTrackerDatabase;
import app.export.PreferenceStore;
import app.util.DateUtils;

import com.dormevo.time.bean.Time;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The export screen as the time list opens it (behind its purchase check) with the shown page's
 * dates: the e-mail action writes the CSV time sheet, or the HTML report, and hands it to a mail app.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {

	@After
	public void tearDown() throws Exception {
		TimeTrackerDatabase.instance = null;
		// the file provider keeps the first test's cache folder; the next test has another one
		Field roots = FileProvider.class.getDeclaredField("sCache");
		// sCache is a private static field, so it is made accessible before it is read.
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
	}

	private static void saveTime(String date, String notes) {
		Time time = new Time();
		time.setClientName("Acme");
		time.setProjectName("Website");
		time.setDate1(date);
		time.setTime1("09:00");
		time.setDate2(date);
		time.setTime2("11:30");
		// 09:00 to 11:30 is 150 working minutes, which the totals below start from.
		time.setWorking(150);
		time.setNotes(notes);
		new TimeRepository(TimeTrackerDatabase.getInstance().acquireDatabase()).save(time);
		TimeTrackerDatabase.getInstance().close();
	}

	/** Saves the times "alpha" (17 December) and "beta" (18 December), then runs the given SQL. */
	private static void saveTwoTimes(String... sql) {
		saveTime("2026-12-17", "alpha");
		saveTime("2026-12-18", "beta");
		// Statements run in order on the same database, so a later one can refine rows an earlier
		// one set, as with beta's expense amount.
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		for (String statement : sql) {
			db.execSQL(statement);
		}
		TimeTrackerDatabase.getInstance().close();
	}

	/** Opens the export screen for December 2026 with the file type, taps e-mail; the sent file's text. */
	private static String emailedReport(int fileType, String mimeType) throws Exception {
		return emailedReport(fileType, mimeType, 0);
	}

	/** The same, grouped by the format tab's group choice at the given position (0 none, 5 project). */
	private static String emailedReport(int fileType, String mimeType, int groupBy) throws Exception {
		return new String(Files.readAllBytes(emailedFile(fileType, mimeType, groupBy).toPath()), StandardCharsets.UTF_8);
	}

	/** The file the e-mail action sends. */
	private static File emailedFile(int fileType, String mimeType, int groupBy) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The type is read from this preference; the tests pair 2 with text/csv, 1 with text/html
		// and 0 with application/vnd.ms-excel.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("prefExportFileType", fileType).commit();
		Intent intent = new Intent(app, ExportEmailActivity.class);
		Bundle period = new Bundle();
		period.putString("dateStart", "2026-12-01");
		period.putString("dateEnd", "2026-12-31");
		period.putInt("periodType", 3);
		intent.putExtras(period);
		ExportEmailActivity export = Robolectric.buildActivity(ExportEmailActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		// The spinner is set after the first idle, once the format tab exists, and idled again so
		// its selection is applied before the export.
		export.formatFragment.groupBySpinner.setSelection(groupBy);
		ShadowLooper.idleMainLooper();
		shadowOf(export).clickMenuItem(R.id.menuEmail);

		Intent chooser = shadowOf(export).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The real send intent is wrapped in the chooser's extra; its type and stream are checked
		// on it.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(mimeType, send.getType());
		Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// the provider's "cache" path is the app's cache folder
		assertEquals("cache", file.getPathSegments().get(0));
		return new File(app.getCacheDir(), file.getLastPathSegment());
	}

	@Test
	public void emailExportSendsTheCsvOfThePeriod() throws Exception {
		saveTime("2026-12-17", "design review");
		saveTime("2027-01-05", "next period");
		String csv = emailedReport(2, "text/csv");
		assertTrue(csv, csv.contains("\"2026-12-17\",\"09:00\",\"11:30\""));
		assertTrue(csv, csv.contains("\"design review\""));
		// 2027-01-05 lies after the period end of 2026-12-31, so its notes must not appear.
		assertTrue("a time outside the period is left out", !csv.contains("next period"));
	}

	@Test
	public void csvExportFilteredOnATagLeavesOutATimeTaggedWithAnotherTag() throws Exception {
		// the time list's filter on tag 1; "beta" carries tags 2 and 10
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefFilterTimeTagIds", "1").commit();
		// "2,10" contains the character 1 inside 10, so beta being left out shows the filter
		// matches whole tag ids, not text within the list.
		saveTwoTimes("update TIMES set tagIds='1' where notes='alpha'", "update TIMES set tagIds='2,10' where notes='beta'");

		String csv = emailedReport(2, "text/csv");
		assertTrue(csv, csv.contains("\"alpha\""));
		assertTrue(csv, !csv.contains("\"beta\""));
	}

	/** The cells of a table row, a cell spanning n columns as its text and n - 1 empty ones. */
	private static List<String> cells(String row) {
		List<String> cells = new ArrayList<>();
		// The lazy (.*?) stops each cell at its own closing tag; the first group keeps the
		// attributes to look for a colspan.
		Matcher cell = Pattern.compile("<td([^>]*)>(.*?)</td>").matcher(row);
		while (cell.find()) {
			Matcher span = Pattern.compile("colspan='?(\\d+)").matcher(cell.group(1));
			cells.add(cell.group(2));
			// Example: <td colspan='3'>Total</td> adds "Total", "", "", so totals line up index by
			// index with the headers.
			for (int i = span.find() ? Integer.parseInt(span.group(1)) : 1; i > 1; i--) {
				cells.add("");
			}
		}
		return cells;
	}

	/** The header, first and totals row of the HTML table from the given text on, each as its cells. */
	private static List<List<String>> htmlTable(String html, String start) {
		String table = html.substring(html.indexOf(start));
		// Splitting on "<tr" leaves the text before the first row in rows[0], so rows[1] is the
		// header, rows[2] the first data row and the last element the totals row.
		String[] rows = table.substring(0, table.indexOf("</table>")).split("<tr");
		List<List<String>> cells = new ArrayList<>();
		for (String row : new String[] {rows[1], rows[2], rows[rows.length - 1]}) {
			cells.add(cells(row));
		}
		return cells;
	}

	@Test
	public void htmlReportPutsEachTotalUnderItsHeader() throws Exception {
		// Both amounts become 100, then beta gets 255 minutes and 255: work 150 + 255 = 405,
		// amount 100 + 255 = 355.
		saveTwoTimes("update TIMES set amount=100", "update TIMES set working=255, amount=255 where notes='beta'");

		String html = emailedReport(1, "text/html");
		List<List<String>> table = htmlTable(html, "<table cellpadding='2'");
		List<String> headers = table.get(0);
		List<String> totals = table.get(2);
		assertEquals(headers.size(), table.get(1).size());
		assertEquals(html, headers.size(), totals.size());
		int precision = new PreferenceStore(RuntimeEnvironment.getApplication()).getPrecision();
		assertEquals(DateUtils.formatDuration(405, precision), totals.get(headers.indexOf("Work")));
		assertEquals(DateUtils.formatDuration(0, precision), totals.get(headers.indexOf("Overtime")));
		assertTrue(totals.toString(), totals.get(headers.indexOf("Amount")).contains("355"));
		// Rates are not summed, so the totals row leaves the Rate column empty.
		assertEquals("", totals.get(headers.indexOf("Rate")));
	}

	@Test
	public void htmlReportPutsTheExpenseAndMileageTotalsUnderTheirHeaders() throws Exception {
		saveTwoTimes("update TIMES set hasExpense=1, hasMileage=1",
				"insert into EXPENSE (timeId, categoryName, amount, expenseDate, notes) select rowid, 'Parking', 5, date1, notes from TIMES",
				"update EXPENSE set amount=7.5 where notes='beta'",
				"insert into MILEAGE (timeId, mileageDate, mileage, rate, amount, notes) select rowid, date1, 5, 0.5, 2.5, notes from TIMES",
				"update MILEAGE set mileage=7, amount=3.5 where notes='beta'");

		// ungrouped, then grouped by project
		for (int groupBy : new int[] {0, 5}) {
			// Expenses 5 + 7.5 = 12.5; mileage distance 5 + 7 = 12 and amount 2.5 + 3.5 = 6, the
			// same whether the rows are grouped or not.
			String html = emailedReport(1, "text/html", groupBy);
			List<List<String>> expense = htmlTable(html, "<caption>Expenses and deductions");
			List<String> headers = expense.get(0);
			assertEquals(html, headers.size(), expense.get(1).size());
			assertEquals(html, headers.size(), expense.get(2).size());
			assertEquals(html, "12.5", expense.get(2).get(headers.indexOf("Amount")));
			List<List<String>> mileage = htmlTable(html, "<caption>Mileage");
			headers = mileage.get(0);
			assertEquals(html, headers.size(), mileage.get(1).size());
			assertEquals(html, headers.size(), mileage.get(2).size());
			assertEquals(html, "12", mileage.get(2).get(headers.indexOf("Distance")));
			assertEquals(html, "6", mileage.get(2).get(headers.indexOf("Amount")));
		}
	}

	@Test
	public void excelReportPutsTheExpenseAndMileageTotalsUnderTheirHeaders() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("prefStartEndMileage", true).commit();
		saveTwoTimes("update TIMES set hasExpense=1, hasMileage=1",
				"insert into EXPENSE (timeId, categoryName, amount, expenseDate, notes) select rowid, 'Parking', 5, date1, notes from TIMES",
				"update EXPENSE set amount=7.5 where notes='beta'",
				"insert into MILEAGE (timeId, mileageDate, mileage, rate, amount, notes) select rowid, date1, 5, 0.5, 2.5, notes from TIMES",
				"update MILEAGE set mileage=7, amount=3.5 where notes='beta'");

		Sheet sheet = Workbook.getWorkbook(emailedFile(0, "application/vnd.ms-excel", 0)).getSheet(0);
		// each table's headers, keyed by a header only that table has, and the totals row below it
		List<String> expenseHeaders = null;
		// headers remembers which table was seen last, so each "Total" row is given to the table
		// above it; a "Total" row before any such header is skipped.
		List<String> mileageHeaders = null;
		List<String> headers = null;
		List<String> expenseTotals = null;
		List<String> mileageTotals = null;
		for (int r = 0; r < sheet.getRows(); r++) {
			List<String> row = new ArrayList<>();
			for (Cell cell : sheet.getRow(r)) {
				row.add(cell.getContents());
			}
			if (row.contains("Name")) {
				headers = expenseHeaders = row;
			} else if (row.contains("Distance")) {
				headers = mileageHeaders = row;
			} else if (!row.isEmpty() && "Total".equals(row.get(0)) && headers != null) {
				// Identity comparison tells which list headers was last set to.
				if (headers == expenseHeaders) {
					expenseTotals = row;
				} else {
					mileageTotals = row;
				}
			}
		}
		assertEquals("12.5", expenseTotals.get(expenseHeaders.indexOf("Amount")));
		assertEquals("12", mileageTotals.get(mileageHeaders.indexOf("Distance")));
		assertEquals("6", mileageTotals.get(mileageHeaders.indexOf("Amount")));
	}

	@Test
	public void exportWithLocationOnHasACellUnderEachHeader() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefLocation", true).commit();
		saveTwoTimes("update TIMES set location='Harbour Road 4' where notes='alpha'");

		// The byte-order mark is removed so the first header does not carry it, and the split
		// accepts both CRLF and LF line ends.
		String[] lines = emailedReport(2, "text/csv").replace("\uFEFF", "").split("\r?\n");
		List<String> headers = Arrays.asList(lines[0].substring(1, lines[0].length() - 1).split("\",\""));
		// The limit -1 keeps trailing empty fields, so an empty last column still counts toward
		// the size compared with the headers.
		List<String> row = Arrays.asList(lines[1].substring(1, lines[1].length() - 1).split("\",\"", -1));
		assertEquals(lines[0] + "\n" + lines[1], headers.size(), row.size());
		assertEquals("Harbour Road 4", row.get(headers.indexOf("Location")));
		// The row is expected to hold "Billable" under Billing, so the Location column does not
		// push later cells under the wrong header.
		assertEquals("Billable", row.get(headers.indexOf("Billing")));
	}
}
