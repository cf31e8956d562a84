package com.dormevo.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.dao2.TimeTrackerDatabase;
import app.format.DateFormatter;
import app.punch.PunchPrefs;

import com.dormevo.time.service.WidgetUpdateService.PauseTimeService;
import com.dormevo.time.service.WidgetUpdateService.StartTimeService;
import com.dormevo.time.view.WidgetTimer;
import com.dormevo.time.view.WorkTimeListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The timer widget's Start and Stop, with the intents the widget's buttons carry: the stop saves
 * the entry with its worked minutes and amount; the Home timer card's Delete and the timer after
 * it; and the older time widget's punches.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerWidgetTest {

	@After
	public void tearDown() {
		TimeTrackerDatabase.instance = null;
	}

	@Test
	public void widgetStartAndStopWriteTheEntryWithItsAmount() {
		Application app = RuntimeEnvironment.getApplication();
		// a project with an hourly rate, as the card's project picker stores it for the timer
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		db.execSQL("update PROJECT set price=60, rateType=0");
		TimeTrackerDatabase.getInstance().close();
		String[] project = StartTest.row("select rowid, name from PROJECT");
		new PunchPrefs(app).setProject(Long.parseLong(project[0]), project[1]);

		// the widget's Start button
		app.sendBroadcast(new Intent(app, WidgetTimer.class).setAction("com.dormevo.time.action.APPWIDGET_START"));
		ShadowLooper.idleMainLooper();
		String[] timer = StartTest.row("select timeId, punchState from TIMER");
		assertNotNull("no TIMER row after the widget's Start", timer);
		assertEquals("1", timer[1]);

		// the timer has run for 90 minutes
		long started = Long.parseLong(StartTest.row("select timeFirstStart from TIMER")[0]) - 90 * 60000L;
		db = TimeTrackerDatabase.getInstance().acquireDatabase();
		db.execSQL("update TIMER set timeFirstStart=?", new Object[]{started});
		db.execSQL("update TIMES set date1=? where rowid=?", new Object[]{
				new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(started)), timer[0]});
		TimeTrackerDatabase.getInstance().close();

		// the widget's Stop opens the stop screen, which asks before it stops
		Intent stop = new Intent(app, WidgetStopActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Activity stopScreen = Robolectric.buildActivity(WidgetStopActivity.class, stop).setup().get();
		Intent confirm = shadowOf(stopScreen).getNextStartedActivity();
		assertEquals(WidgetConfirmDialogActivity.class.getName(), confirm.getComponent().getClassName());
		Activity confirmScreen = Robolectric.buildActivity(WidgetConfirmDialogActivity.class, confirm).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		String[] time = StartTest.row("select status, working, amount, projectName from TIMES where rowid=" + timer[0]);
		assertEquals("0", time[0]);
		// 90 minutes, or 91 when the clock passed a minute during the test; at 60 an hour
		int working = Integer.parseInt(time[1]);
		assertTrue("working " + working, working == 90 || working == 91);
		assertEquals(working, Double.parseDouble(time[2]), 0.001);
		assertEquals(project[1], time[3]);
		assertEquals("0", StartTest.row("select punchState from TIMER where timeId=" + timer[0])[0]);
		// the record asks to be edited by default: the editor opens through the start screen
		Intent next = shadowOf(confirmScreen).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(confirmScreen.isFinishing());
	}

	@Test
	public void cardDeleteStopsTheStoredTimer() {
		Application app = RuntimeEnvironment.getApplication();
		String[] project = StartTest.row("select rowid, name from PROJECT");
		new PunchPrefs(app).setProject(Long.parseLong(project[0]), project[1]);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		home.findViewById(R.id.btnStart).performClick();
		ShadowLooper.idleMainLooper();
		String timeId = StartTest.row("select timeId from TIMER where punchState=1")[0];

		cardDelete(home);

		assertNull(StartTest.row("select rowid from TIMES where rowid=" + timeId));
		assertNull(StartTest.row("select punchState from TIMER where timeId=" + timeId));
		assertEquals(View.VISIBLE, home.findViewById(R.id.btnStart).getVisibility());
		assertEquals("Start at is off in the settings", View.GONE, home.findViewById(R.id.btnStartAt).getVisibility());
	}

	@Test
	public void timerAfterCardDeleteHasItsOwnStartAndNoBreak() {
		HomeActivity home = startTimerA();
		cardDelete(home);

		// timer B gets the same entry id; the card shows B's own start and no break
		home.findViewById(R.id.btnStart).performClick();
		ShadowLooper.idleMainLooper();
		assertOwnStartAndNoBreak(home);
	}

	@Test
	public void timerAfterItsStoppedRecordIsDeletedFromTheListHasItsOwnStartAndNoBreak() throws InterruptedException {
		String[] project = StartTest.row("select rowid, name from PROJECT");
		new PunchPrefs(RuntimeEnvironment.getApplication()).setProject(Long.parseLong(project[0]), project[1]);
		HomeActivity home = startTimerA();
		// Stop keeps A's TIMER row
		long timeId = stopAsTimerA(home);

		// Times: long-press A's record → Delete → OK
		WorkTimeListActivity list = Robolectric.buildActivity(WorkTimeListActivity.class).setup().get();
		timesRow(list, "timer A").performLongClick();
		list.bottomBarMultiple.getMenu().performIdentifierAction(R.id.menuDelete, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(StartTest.row("select rowid from TIMES where rowid=" + timeId));

		// timer B takes the freed id and shows its own start and no break
		home.findViewById(R.id.btnStart).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(String.valueOf(timeId), StartTest.row("select timeId from TIMER where punchState=1")[0]);
		assertOwnStartAndNoBreak(home);
	}

	@Test
	public void cardStopOfATimerWhoseEntryIsGoneSavesTheEntryAnew() {
		String[] project = StartTest.row("select rowid, name from PROJECT");
		new PunchPrefs(RuntimeEnvironment.getApplication()).setProject(Long.parseLong(project[0]), project[1]);
		HomeActivity home = startTimerA();
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		db.execSQL("delete from TIMES where rowid=(select timeId from TIMER)");
		TimeTrackerDatabase.getInstance().close();
		String count = StartTest.row("select count(*) from TIMES")[0];

		stopAsTimerA(home);

		assertEquals(Integer.parseInt(count) + 1, Integer.parseInt(StartTest.row("select count(*) from TIMES")[0]));
	}

	@Test
	public void cardStoppedEntryOfAClientWithAnApostropheKeepsItsClientInTheEditor() throws InterruptedException {
		// the project's client is O'Brien; the card's project picker stores both for the timer
		String[] project = StartTest.row("select rowid, name, clientId from PROJECT where clientId>0");
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		db.execSQL("update CLIENT set client=? where rowid=?", new Object[]{"O'Brien", project[2]});
		TimeTrackerDatabase.getInstance().close();
		PunchPrefs punch = new PunchPrefs(RuntimeEnvironment.getApplication());
		punch.setProject(Long.parseLong(project[0]), project[1]);
		punch.setClient(Long.parseLong(project[2]), "O'Brien");
		HomeActivity home = startTimerA();
		long timeId = stopAsTimerA(home);

		// Times: tap the stopped entry; the editor shows its client, and Update saves it as it is
		// (the editor that Stop opens is started as a task stack, which Robolectric does not record)
		WorkTimeListActivity list = Robolectric.buildActivity(WorkTimeListActivity.class).setup().get();
		timesRow(list, "timer A").performClick();
		Intent edit = shadowOf(list).getNextStartedActivity();
		WorkTimeAddActivity editor = Robolectric.buildActivity(WorkTimeAddActivity.class, edit).setup().get();
		assertEquals("O'Brien", ((TextView) editor.findViewById(R.id.tvClient)).getText().toString());
		editor.findViewById(R.id.btnUpdate).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(editor.isFinishing());
		assertEquals("O'Brien", StartTest.row("select clientName from TIMES where rowid=" + timeId)[0]);
	}

	/** The row of the Times list whose description reads the text, once the list has loaded. */
	private static View timesRow(WorkTimeListActivity list, String description) throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		WorkTimeListFragment page = (WorkTimeListFragment) list.pagerFragment.getCurrentFragment();
		page.recyclerView.measure(0, 0);
		page.recyclerView.layout(0, 0, 1080, 1920);
		for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
			TextView text = page.recyclerView.getChildAt(i).findViewById(R.id.tvDescription);
			if (text != null && description.equals(text.getText().toString())) {
				return page.recyclerView.getChildAt(i);
			}
		}
		return null;
	}

	/** Home's card with timer A running: started 70 minutes ago, with a 20-minute break. */
	/** Stop → OK; the stopped record's note becomes "timer A". Returns its id. */
	private static long stopAsTimerA(HomeActivity home) {
		home.findViewById(R.id.btnStop).performClick();
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		long timeId = Long.parseLong(StartTest.row("select timeId from TIMER")[0]);
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		db.execSQL("update TIMES set notes='timer A' where rowid=?", new Object[]{timeId});
		TimeTrackerDatabase.getInstance().close();
		return timeId;
	}

	private static HomeActivity startTimerA() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		home.findViewById(R.id.btnStart).performClick();
		ShadowLooper.idleMainLooper();
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		db.execSQL("update TIMER set timeFirstStart=?, breakTotalDuration=?",
				new Object[]{System.currentTimeMillis() - 70 * 60000L, 20 * 60000L});
		TimeTrackerDatabase.getInstance().close();
		return home;
	}

	/** The card shows the running timer's own start and a break of 00:00. */
	private static void assertOwnStartAndNoBreak(HomeActivity home) {
		long started = Long.parseLong(StartTest.row("select timeFirstStart from TIMER where punchState=1")[0]);
		assertEquals(DateFormatter.format(started, "HH:mm"),
				((TextView) home.findViewById(R.id.tvPunchStart)).getText().toString());
		assertEquals("00:00", ((TextView) home.findViewById(R.id.showBreakDurationTotal)).getText().toString());
	}

	@Test
	public void olderWidgetsNextPunchWithoutAPauseHasNoBreak() {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences punch = PreferenceManager.getDefaultSharedPreferences(app);
		// a punch with a 20-minute break, stopped into the editor
		olderWidget(StartTimeService.class);
		olderWidget(PauseTimeService.class);
		punch.edit().putLong("punchBreakStartTime", System.currentTimeMillis() - 20 * 60000L).commit();
		olderWidget(StartTimeService.class);
		assertEquals("20", olderWidgetStop().getText().toString());

		// the next punch, without a pause
		olderWidget(StartTimeService.class);
		assertEquals("", olderWidgetStop().getText().toString());
	}

	/** The older time widget's Start or Pause button: its service handles the click. */
	private static void olderWidget(Class<? extends IntentService> service) {
		Robolectric.buildIntentService(service, new Intent(RuntimeEnvironment.getApplication(), service)).create().handleIntent();
	}

	/** The older time widget's Stop: the editor it opens, and the break field there. */
	private static TextView olderWidgetStop() {
		Intent stop = new Intent(RuntimeEnvironment.getApplication(), WorkTimeAddActivity.class)
				.putExtra("action_type", 5).putExtra("punch", 1);
		WorkTimeAddActivity editor = Robolectric.buildActivity(WorkTimeAddActivity.class, stop).setup().get();
		return editor.findViewById(R.id.etBreak);
	}

	/** The Home timer card's menu → Delete, confirmed. */
	private static void cardDelete(HomeActivity home) {
		home.findViewById(R.id.ivSubmenu).performClick();
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if ("Delete".equals(((MenuItem) items.getAdapter().getItem(i)).getTitle().toString())) {
				items.performItemClick(null, i, 0);
			}
		}
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
