/*
 * Robolectric tests that open project and client screens, seed rows in SQL or through
 * TimeRepository, and read the shown text back. count reads one number from a query, and texts
 * flattens the visible TextViews of a view tree. clickRow lays out a RecyclerView and clicks the
 * first row whose text holds a name. pickRow, also called from the invoice tests, runs a picker
 * screen for a result and hands that result back.
 */
package com.dormevo.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.dao2.TimeRepository;
import app.dao2.TimeTrackerDatabase;

import com.dormevo.time.bean.Time;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Projects and clients from the More cards: a project added and shown in its summary, then
 * deleted there; a client's summary sums the time records kept under its id. */
@RunWith(RobolectricTestRunner.class)
public class ProjectClientSummaryTest {

	@After
	public void tearDown() {
		TimeTrackerDatabase.instance = null;
	}

	/**
	 * Reads the first column of the first row as a long, so it serves for counts, a colour and a
	 * rowid; moveToFirst's answer is not checked, so the query must return a row.
	 */
	private static long count(String sql, String... args) {
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		try (Cursor cursor = db.rawQuery(sql, args)) {
			cursor.moveToFirst();
			return cursor.getLong(0);
		} finally {
			TimeTrackerDatabase.getInstance().close();
		}
	}

	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A view that is INVISIBLE or GONE is skipped with its whole subtree, so hidden text never
		// reaches the checks.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and EditTexts are TextViews too, so their text is collected as well.
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Taps the screen's row button, then the named row of the picker list it opens, and hands the answer back. */
	static void pickRow(Activity screen, int button, Class<? extends Activity> list, String name) {
		screen.findViewById(button).performClick();
		// The request is kept so receiveResult delivers the picker's result as the answer to that
		// same request.
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		Activity picker = Robolectric.buildActivity(list, pick.intent).setup().get();
		clickRow(picker.findViewById(R.id.recyclerView), name);
		ShadowLooper.idleMainLooper();
		shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		ShadowLooper.idleMainLooper();
	}

	/** Clicks the list row whose texts hold the name. */
	static void clickRow(RecyclerView list, String name) {
		list.measure(0, 0);
		// A 20000-pixel tall layout lets the RecyclerView create a view for every row of these
		// short lists, not only one screen's worth.
		list.layout(0, 0, 1080, 20000);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Matching is by substring and the first hit wins, so a shorter name also matches a
			// longer one, as "Harbour" matches "Harbour Survey".
			if (texts(row).contains(name)) {
				row.performClick();
				return;
			}
		}
		throw new AssertionError(name + " not in the list");
	}

	/** Taps the swatch of that colour in the open colour dialog, then its OK. */
	private static void pickColour(String hex) {
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		ArrayList<View> found = new ArrayList<>();
		// Swatches are found by their content description, the hex string; found.get(0) throws if
		// no swatch has it.
		dialog.findViewsWithText(found, hex, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		found.get(0).performClick();
		// findViewsWithText adds to the list, so it is emptied before the search for OK.
		found.clear();
		dialog.findViewsWithText(found, dialog.getContext().getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/** Opens the summary of the named project from the project list, as the More card does. */
	private static ProjectSummaryActivity openSummary(String name) {
		ListProjectActiveActivity list = Robolectric.buildActivity(ListProjectActiveActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ListProjectActiveActivity.class)).setup().get();
		ShadowLooper.idleMainLooper();
		clickRow(list.findViewById(R.id.recyclerView), name);
		Intent summaryIntent = shadowOf(list).getNextStartedActivity();
		assertEquals(ProjectSummaryActivity.class.getName(), summaryIntent.getComponent().getClassName());
		ProjectSummaryActivity summary = Robolectric.buildActivity(ProjectSummaryActivity.class, summaryIntent)
				.setup().visible().get();
		ShadowLooper.idleMainLooper();
		return summary;
	}

	@Test
	public void aProjectAddedIsShownInItsSummaryAndDeletedThere() {
		ListProjectActiveActivity list = Robolectric.buildActivity(ListProjectActiveActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ListProjectActiveActivity.class)).setup().get();
		list.findViewById(R.id.fabAdd).performClick();
		Intent addIntent = shadowOf(list).getNextStartedActivity();
		AddProjectActivity add = Robolectric.buildActivity(AddProjectActivity.class, addIntent).setup().get();
		((EditText) add.findViewById(R.id.valProject)).setText("Harbour Survey");
		add.findViewById(R.id.ivColor).performClick();
		pickColour("#2196F3");
		add.findViewById(R.id.btnSave).performClick();
		ShadowLooper.idleMainLooper();
		// The (int) cast keeps the low 32 bits, so the check passes whether the column holds the
		// opaque colour as a negative int or as its unsigned value.
		assertEquals(0xFF2196F3, (int) count("select color from PROJECT where name=?", "Harbour Survey"));

		ProjectSummaryActivity summary = openSummary("Harbour Survey");
		String shown = texts(summary.findViewById(android.R.id.content));
		assertTrue(shown, shown.contains("Harbour Survey"));
		assertTrue(shown, shown.contains(summary.getString(R.string.effectHourlyRate)));
		assertTrue(shown, !shown.contains("Action"));

		shadowOf(summary).clickMenuItem(R.id.menuDelete);
		ShadowLooper.idleMainLooper();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(confirm);
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, count("select count(*) from PROJECT where name=?", "Harbour Survey"));
		assertTrue(summary.isFinishing());
	}

	@Test
	public void aProjectBudgetShowsTheHoursRecordedAgainstIt() {
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		// The budget of 2400 matches the expected 40:00, since 2400 / 60 = 40 hours.
		db.execSQL("INSERT INTO PROJECT (name, budgetType, budgetHour, archive) VALUES ('Dock Repair', 1, 2400, 0)");
		// The two records add to 180 + 90 = 270 minutes, shown as 04:30.
		db.execSQL("INSERT INTO TIMES (project, projectName, date1, date2, working, overTime, status, nonBillable)"
				+ " VALUES ((select rowid from PROJECT where name='Dock Repair'), 'Dock Repair', '2026-03-02 08:00', '2026-03-02 11:00', 180, 0, 0, 0),"
				+ " ((select rowid from PROJECT where name='Dock Repair'), 'Dock Repair', '2026-03-03 08:00', '2026-03-03 09:30', 90, 0, 0, 0)");
		TimeTrackerDatabase.getInstance().close();

		ProjectSummaryActivity summary = openSummary("Dock Repair");
		assertEquals("04:30 hours/40:00 hours", ((TextView) summary.findViewById(R.id.tvBudget)).getText().toString());
	}

	@Test
	public void aMonthlyFeeBudgetWithoutExpensesCountsOnlyThisMonthsWork() {
		String today = java.time.LocalDate.now().toString();
		String earlier = java.time.LocalDate.now().minusMonths(2).toString();
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		db.execSQL("INSERT INTO PROJECT (name, budgetType, budgetFee, budgetMonthlyReset, budgetIncludeExpenseMileage, archive)"
				+ " VALUES ('Pier Lights', 2, 1000, 1, 0, 0)");
		// Only today's row counts: its workAmount of 100, without the expense of 20 or the mileage
		// of 5, as budgetIncludeExpenseMileage is 0. The 300 from two months back is outside the
		// current month, and minusMonths(2) always lands in another calendar month.
		db.execSQL("INSERT INTO TIMES (project, projectName, date1, date2, working, overTime, status, nonBillable,"
				+ " workAmount, billableExpense, billableMileage)"
				+ " VALUES ((select rowid from PROJECT where name='Pier Lights'), 'Pier Lights', ?, ?, 120, 0, 0, 0, 100, 20, 5),"
				+ " ((select rowid from PROJECT where name='Pier Lights'), 'Pier Lights', ?, ?, 240, 0, 0, 0, 300, 0, 0)",
				new Object[] {today + " 08:00", today + " 10:00", earlier + " 08:00", earlier + " 12:00"});
		TimeTrackerDatabase.getInstance().close();

		ProjectSummaryActivity summary = openSummary("Pier Lights");
		assertEquals("$100.00/$1,000.00", ((TextView) summary.findViewById(R.id.tvBudget)).getText().toString());
	}

	@Test
	public void aClientSummarySumsTheTimesOfThatClient() {
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		// count reads any single number, here the lowest CLIENT rowid, under which the time record
		// is filed.
		long clientId = count("select rowid from CLIENT order by rowid limit 1");
		Time time = new Time();
		time.setClientId(clientId);
		time.setClientName("Sample Client");
		time.setDate1("2026-03-02");
		time.setTime1("09:00");
		time.setDate2("2026-03-02");
		// 09:00 to 11:30 is the 150 minutes set as working.
		time.setTime2("11:30");
		time.setWorking(150);
		time.setAmount(75);
		time.setWorkAmount(75);
		new TimeRepository(db).save(time);
		TimeTrackerDatabase.getInstance().close();

		ListClientActiveActivity list = Robolectric.buildActivity(ListClientActiveActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ListClientActiveActivity.class)).setup().get();
		ShadowLooper.idleMainLooper();
		clickRow(list.findViewById(R.id.recyclerView), "Sample Client");
		Intent summaryIntent = shadowOf(list).getNextStartedActivity();
		Activity summary = Robolectric.buildActivity(ClientSummaryActivity.class, summaryIntent)
				.setup().visible().get();
		ShadowLooper.idleMainLooper();
		String shown = texts(summary.findViewById(android.R.id.content));
		// The summary shows the record's amount of 75 formatted as $75.00.
		assertTrue(shown, shown.contains("$75.00"));
	}
}
