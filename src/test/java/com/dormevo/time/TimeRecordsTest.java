/*
 * Covers the time records list and the calendar's linked list through their activities. Entries
 * are written directly with TimeCalculator and the list is built. settle then waits for the
 * background load before the current pager page's fragment is read; its times list and total text
 * are the checked state. Screens started for a result are built from the recorded intent, and
 * their result is handed back with receiveResult before the list is read again.
 */
package com.dormevo.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dao.TimeCalculator;
import app.dao2.TimeTrackerDatabase;
import com.dormevo.time.bean.Time;
import com.dormevo.time.view.WorkTimeLinkFragment;
import com.dormevo.time.view.WorkTimeListFragment;
import com.google.android.material.bottomappbar.BottomAppBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The time records list: batch add, totals, amount sort, filter, and the calendar's linked records with an edit. */
@RunWith(RobolectricTestRunner.class)
public class TimeRecordsTest {

	/**
	 * Today as yyyy-MM-dd, fixed once when the class loads; addRecord dates every entry with it.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());

	@After
	public void tearDown() {
		TimeTrackerDatabase.instance = null;
	}

	/** Stores an entry of today for the first demo project (10 an hour), as the add screen's save does. */
	private static void addRecord(String client, String start, String end) {
		TimeCalculator calculator = new TimeCalculator(RuntimeEnvironment.getApplication());
		Time time = new Time();
		time.setProjectId(1);
		time.setProjectName("Hourly");
		time.setClientName(client);
		time.setHourRate(10);
		time.setDate1(TODAY);
		time.setTime1(start);
		time.setDate2(TODAY);
		time.setTime2(end);
		// Amounts are computed on the entry before add stores it; this is how 09:00–17:00 at 10 an
		// hour becomes 80.00.
		TimeCalculator.calculateAmounts(calculator, time, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
		calculator.add(time, new ArrayList<>(), new ArrayList<>());
	}

	private static int count(String sql) {
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		// Only count(*) queries come here, and they always return one row, so the move's result is
		// not checked.
		try (Cursor cursor = db.rawQuery(sql, null)) {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			TimeTrackerDatabase.getInstance().close();
		}
	}

	/** Lets the list's background load post its rows. */
	private static void settle() {
		// Alternates main-looper idles with 25 ms sleeps, 40 times or about a second, so rows
		// posted from a background thread reach the list. The last idle runs anything posted
		// during the final sleep.
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	private static WorkTimeListFragment page(WorkTimeListActivity list) {
		settle();
		// Called again after each action, so the page and its data are read only once the reload
		// has had time to settle.
		return (WorkTimeListFragment) list.pagerFragment.getCurrentFragment();
	}

	private static List<String> clients(List<Time> times) {
		List<String> names = new ArrayList<>();
		for (Time time : times) {
			names.add(time.getClientName());
		}
		return names;
	}

	@Test
	public void batchAddSavesOneEntryPerPickedDay() {
		WorkTimeListActivity list = Robolectric.buildActivity(WorkTimeListActivity.class).setup().get();
		shadowOf(list).clickMenuItem(R.id.menuAddBatch);
		// The batch screen is started for a result; it is built from the recorded request's
		// intent.
		ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
		WorkTimeAddBatchActivity batch = Robolectric.buildActivity(WorkTimeAddBatchActivity.class, open.intent).setup().get();

		ProjectClientSummaryTest.pickRow(batch, R.id.layoutProject, ListProjectActiveActivity.class,
				batch.getString(R.string.demoProjectNameHourRate));

		// the end date two days after the start
		batch.findViewById(R.id.layoutDateStart).performClick();
		DatePickerDialog startPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months count from 0, so 2030, 0, 7 is 7 January 2030. The end is 9 January, which makes
		// three days in all.
		startPicker.updateDate(2030, 0, 7);
		startPicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		batch.findViewById(R.id.layoutDateEnd).performClick();
		DatePickerDialog endPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		endPicker.updateDate(2030, 0, 9);
		endPicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		// Counted before saving, so the check below works whatever rows the database already
		// holds.
		int before = count("select count(*) from TIMES");
		batch.findViewById(R.id.btnSave).performClick();
		ShadowLooper.idleMainLooper();
		Dialog days = ShadowDialog.getLatestDialog();
		RecyclerView dayList = days.findViewById(R.id.recyclerView);
		dayList.measure(0, 0);
		dayList.layout(0, 0, 1080, 1920);
		// The day list is laid out so its rows exist; it must hold 7, 8 and 9 January.
		assertEquals("the day dialog lists the range", 3, dayList.getAdapter().getItemCount());
		// untick the middle day
		dayList.getChildAt(1).performClick();
		// button1 is the dialog's positive button; confirming saves the days that are still
		// ticked.
		days.findViewById(android.R.id.button1).performClick();
		ShadowLooper.idleMainLooper();

		assertTrue(batch.isFinishing());
		// Three days less the unticked one make two rows; the per-day counts show which days they
		// are.
		assertEquals(before + 2, count("select count(*) from TIMES"));
		assertEquals(1, count("select count(*) from TIMES where date1 like '2030-01-07 %'"));
		assertEquals(0, count("select count(*) from TIMES where date1 like '2030-01-08 %'"));
		// Only the last day is also checked for a non-zero amount, which shows the project's rate
		// was applied.
		assertEquals(1, count("select count(*) from TIMES where date1 like '2030-01-09 %' and workAmount > 0"));
	}

	/** Ticks the named row of a filter's pick dialog and confirms it (also used by the calendar test). */
	static void tickAndConfirm(Dialog dialog, String name) {
		// Each adapter row is built with getView and clicked without the ListView laying it out.
		// Every row whose name matches is ticked before button1 confirms.
		ListView rows = dialog.findViewById(R.id.listView);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (name.equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) {
				row.performClick();
			}
		}
		dialog.findViewById(android.R.id.button1).performClick();
	}

	@Test
	public void listTotalsSortsByAmountAndNarrowsToTheFilteredClient() {
		addRecord("Large", "09:00", "17:00"); // 80.00
		addRecord("Small", "09:00", "10:00"); // 10.00
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		// Client rows are added so that the filter's client dialog can offer both names.
		db.execSQL("insert into CLIENT (client) values ('Small'), ('Large')");
		TimeTrackerDatabase.getInstance().close();

		WorkTimeListActivity list = Robolectric.buildActivity(WorkTimeListActivity.class).setup().get();
		WorkTimeListFragment page = page(list);
		// The total is compared through the page's own formatter, so currency settings do not
		// matter; 80 plus 10 gives 90.
		assertEquals(page.dataManager.format(90.0), page.amountText.getText().toString());

		// amount sort, descending on the second press
		BottomAppBar bar = list.findViewById(R.id.bottomBarRecord);
		// performIdentifierAction runs the menu item as a tap would. The first press sorts
		// ascending and the second descending; only the first two clients are compared.
		bar.getMenu().performIdentifierAction(R.id.menuSortAmount, 0);
		page = page(list);
		List<String> ascending = clients(page.times);
		bar.getMenu().performIdentifierAction(R.id.menuSortAmount, 0);
		page = page(list);
		List<String> descending = clients(page.times);
		assertEquals(List.of("Small", "Large"), ascending.subList(0, 2));
		assertEquals(List.of("Large", "Small"), descending.subList(0, 2));

		// the filter screen: choose the client "Large"
		bar.getMenu().performIdentifierAction(R.id.menuFilter, 0);
		ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
		FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, open.intent).setup().get();
		filter.findViewById(R.id.layoutClient).performClick();
		ShadowLooper.idleMainLooper();
		tickAndConfirm(ShadowDialog.getLatestDialog(), "Large");
		assertEquals("Large", ((TextView) filter.findViewById(R.id.tvClient)).getText().toString());
		// Confirm finishes the filter with a result; handing its code and intent to the list
		// applies the client filter.
		filter.findViewById(R.id.btnConfirm).performClick();
		assertTrue(filter.isFinishing());
		shadowOf(list).receiveResult(open.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

		page = page(list);
		assertEquals(List.of("Large"), clients(page.times));
		// Once the filter applies, only Large's 80.00 remains in the total.
		assertEquals(page.dataManager.format(80.0), page.amountText.getText().toString());
	}

	@Test
	public void calendarListOpensTheLinkedRecordsOfTheMonth() {
		addRecord("Small", "09:00", "10:00");
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		// Every entry's notes become gamma, the text the linked list's row is later found by.
		db.execSQL("update TIMES set notes='gamma'");
		db.execSQL("insert into CLIENT (client) values ('Small')");
		TimeTrackerDatabase.getInstance().close();
		CalendarMonthActivity calendar = Robolectric.buildActivity(CalendarMonthActivity.class).setup().get();
		// The calendar also loads in the background, so it is settled before its list menu is
		// used.
		settle();
		shadowOf(calendar).clickMenuItem(R.id.menuList);
		ShadowActivity.IntentForResult open = shadowOf(calendar).getNextStartedActivityForResult();
		assertEquals(WorkTimeLinkActivity.class.getName(), open.intent.getComponent().getClassName());

		WorkTimeLinkActivity link = Robolectric.buildActivity(WorkTimeLinkActivity.class, open.intent).setup().get();
		settle();
		WorkTimeLinkFragment fragment = link.fragment;
		assertEquals(List.of("Small"), clients(fragment.times));

		// tapping the record opens the editor; saving the edit reloads the list
		row(fragment.recyclerView, "gamma").performClick();
		// Tapping the row starts the editor for a result; building the editor from that intent
		// makes it edit this entry.
		ShadowActivity.IntentForResult edit = shadowOf(link).getNextStartedActivityForResult();
		WorkTimeAddActivity editor = Robolectric.buildActivity(WorkTimeAddActivity.class, edit.intent).setup().get();
		((TextView) editor.findViewById(R.id.etDescription)).setText("gamma edited");
		editor.findViewById(R.id.btnUpdate).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(editor.isFinishing());
		// The editor's result goes back to the linked list as the answer to its request; the
		// settle below lets the list update.
		shadowOf(link).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		settle();
		// The row is searched again by the new text, so the shown list must reflect the edit.
		assertTrue("the list shows the edited text", row(fragment.recyclerView, "gamma edited") != null);
	}

	/** The list row whose description reads the text, or null. */
	private static View row(RecyclerView rows, String description) {
		// Laid out 1080 by 1920, so only rows within that height are bound and can be found; a row
		// without a description view is skipped.
		rows.measure(0, 0);
		rows.layout(0, 0, 1080, 1920);
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView text = rows.getChildAt(i).findViewById(R.id.tvDescription);
			if (text != null && description.equals(text.getText().toString())) {
				return rows.getChildAt(i);
			}
		}
		return null;
	}
}
