/*
 * Boots the app the way a launcher would, then checks the home screen, its bottom navigation and
 * the start password prompt. It also covers settings that must persist between starts, and the
 * punch card that writes a time entry. start is the shared entry: it resolves the manifest's
 * launcher intent, builds the splash, reads the intent the splash fires and builds the home
 * activity from it. settingsTab, findEditText and row are static and package-visible so that other
 * test classes can reuse them.
 */
package com.dormevo.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import app.dao2.TimeTrackerDatabase;

import com.dormevo.nonsync.BaseFinanceApp;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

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
 * Starts the program as a launcher does: the manifest's launcher intent opens SplashActivity, which
 * opens the home screen. Run alone, it prints what the home screen shows:
 * {@code mvn -B test -Dtest=StartTest#homeScreenWithBottomNavigation}
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The program runs against the local stand-in of the maker's services. */
	@Rule
	public final LocalServiceRule services = new LocalServiceRule();

	@After
	public void tearDown() {
		// the next test's application opens its own database file
		TimeTrackerDatabase.instance = null;
	}

	/** Launches SplashActivity from the launcher intent and starts the screen it opens. */
	private HomeActivity start() {
		Application app = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage resolves the launcher activity from the manifest, so a missing
		// launcher entry fails here rather than later.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("no launcher activity in the manifest", launch);
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Robolectric does not launch started activities, so the intent the splash fires is read
		// and its target is built by hand.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// Runs anything the home screen posted during creation before callers inspect it.
		ShadowLooper.idleMainLooper();
		return home;
	}

	/** Starts with the password "secret" set and the start prompt armed. */
	private HomeActivity startWithPassword() {
		// commit writes synchronously, so the password is stored before the home screen is
		// created.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefPassword", "secret").commit();
		BaseFinanceApp.requirePassword = true;
		return start();
	}

	/** Settings opened and its tab at the given place tapped. */
	static PreferenceFragmentCompat settingsTab(int index) {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		((TabLayout) settings.findViewById(R.id.tabLayout)).getTabAt(index).select();
		ShadowLooper.idleMainLooper();
		// The tab's fragment sits in the container only after the idle runs the select's
		// transaction; callers use it as a preference fragment.
		return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/**
	 * Walks only visible views, so a hidden parent skips its whole subtree. Each non-empty
	 * TextView adds one indented line, in depth-first order.
	 */
	private static void collectTexts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), out);
			}
		}
	}

	@Test
	public void homeScreenWithBottomNavigation() {
		HomeActivity home = start();
		BottomNavigationView nav = home.findViewById(R.id.bottom_nav_view);
		assertEquals(View.VISIBLE, nav.getVisibility());
		assertTrue(nav.getMenu().findItem(R.id.navigation_home).isChecked());
		assertEquals(home.getString(R.string.menuHome), home.getTitle().toString());

		StringBuilder shown = new StringBuilder();
		// Starting at the decor view covers the whole window, not only the content view.
		collectTexts(home.getWindow().getDecorView(), shown);
		System.out.println("Screen: " + home.getClass().getSimpleName() + "\nTitle: " + home.getTitle()
				+ "\nVisible texts:\n" + shown);
	}

	@Test
	public void bottomNavigationOpensEachScreen() {
		HomeActivity home = start();
		BottomNavigationView nav = home.findViewById(R.id.bottom_nav_view);
		int[] items = {R.id.navigation_time_list, R.id.navigation_calendar, R.id.navigation_invoice,
				R.id.navigation_statistic};
		for (int item : items) {
			// Selecting an item is expected to start another activity; a missing intent fails with
			// the item's resource entry name as its message.
			nav.setSelectedItemId(item);
			Intent next = shadowOf(home).getNextStartedActivity();
			assertNotNull(home.getResources().getResourceEntryName(item), next);
			Class<? extends Activity> screen;
			try {
				// The class is loaded from the intent's component name, so any Activity subclass
				// the item targets can be built.
				screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			Activity opened = Robolectric.buildActivity(screen, next).setup().get();
			ShadowLooper.idleMainLooper();
			BottomNavigationView openedNav = opened.findViewById(R.id.bottom_nav_view);
			// The opened screen must stay open and show its own bottom bar with the same item
			// checked.
			assertTrue(screen.getSimpleName(), !opened.isFinishing() && openedNav.getMenu().findItem(item).isChecked());
		}
	}

	@Test
	public void threeWrongPasswordsEndInTheError() {
		Application app = RuntimeEnvironment.getApplication();
		HomeActivity home = startWithPassword();

		// Each attempt reads the newest dialog as the prompt, so every wrong answer must leave a
		// shown prompt for the next one. After the third attempt the newest dialog is the error.
		for (int attempt = 1; attempt <= 3; attempt++) {
			AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue("prompt " + attempt + " is shown", prompt.isShowing());
			// The password field is found by searching the dialog's view tree, so the test does
			// not depend on a layout id.
			EditText input = findEditText(prompt.getWindow().getDecorView());
			input.setText("wrong" + attempt);
			prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
		}

		Dialog error = ShadowDialog.getLatestDialog();
		assertTrue(error.isShowing());
		StringBuilder shown = new StringBuilder();
		collectTexts(error.getWindow().getDecorView(), shown);
		assertTrue(shown.toString(), shown.toString().contains(app.getString(R.string.titleLoginError)));
		// cancelling the error closes Home as confirming does
		((AlertDialog) error).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(home.isFinishing());
	}

	@Test
	public void cancelOnThePasswordPromptAsksAgainAtTheNextStart() {
		HomeActivity home = startWithPassword();
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(home.isFinishing());

		// Clears the dialog record so that getLatestDialog below can only return a dialog from the
		// second start.
		ShadowDialog.reset();
		start();
		Dialog next = ShadowDialog.getLatestDialog();
		// start rather than startWithPassword runs here, so the test does not set the flag again,
		// yet the prompt must still appear.
		assertTrue("the next start asks for the password", next != null && next.isShowing());
	}

	@Test
	public void settingsChangedAfterTheFirstStartSurviveTheNext() {
		Application app = RuntimeEnvironment.getApplication();
		HomeActivity first = start();
		// The first start opens the user guide; the second start is expected not to.
		assertEquals(HelpActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		// Settings → Preference: Monday as the first day, 24-hour time off
		PreferenceFragmentCompat tab = settingsTab(3);
		ListPreference firstDay = tab.findPreference("prefFirstDayOfWeek");
		// Going through callChangeListener applies the value only when the preference's listener
		// accepts it, as a user's pick would.
		if (firstDay.callChangeListener("2")) {
			firstDay.setValue("2");
		}
		// The click toggles the time-format switch; the assertion below expects false afterwards.
		tab.findPreference("prefTimeFormat").performClick();
		ShadowLooper.idleMainLooper();

		HomeActivity second = start();
		// A null intent means the second start opened nothing after Home, the guide included.
		assertNull("no user guide at the second start", shadowOf(second).getNextStartedActivity());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals("2", prefs.getString("prefFirstDayOfWeek", ""));
		assertFalse(prefs.getBoolean("prefTimeFormat", true));
	}

	/**
	 * Depth-first search that returns the first EditText it meets, or null when the tree has none.
	 */
	static EditText findEditText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				EditText found = findEditText(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** One row's values of a query, or null when it finds none. */
	static String[] row(String sql) {
		// Each query acquires the shared database, and the finally closes it again, also when no
		// row matches.
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		try (Cursor cursor = db.rawQuery(sql, null)) {
			// No match gives null rather than an empty array, which is what callers test with
			// assertNull and assertNotNull.
			if (!cursor.moveToFirst()) {
				return null;
			}
			String[] values = new String[cursor.getColumnCount()];
			for (int i = 0; i < values.length; i++) {
				// getString reads every column as text, so numbers come back as strings such as
				// "1", and callers parse them where needed.
				values[i] = cursor.getString(i);
			}
			return values;
		} finally {
			TimeTrackerDatabase.getInstance().close();
		}
	}

	@Test
	public void punchInAndOutOnTheHomeCardRecordsATimeEntry() {
		HomeActivity home = start();
		// the punch project, as the card's project picker stores it; stopping asks for one
		String[] project = row("select rowid, name from PROJECT");
		// row returns whichever project the query finds first; its rowid and name are stored as
		// the card's choice.
		new app.punch.PunchPrefs(home).setProject(Long.parseLong(project[0]), project[1]);
		home.findViewById(R.id.btnStart).performClick();
		ShadowLooper.idleMainLooper();
		// Start writes a TIMER row that points at the new TIMES row; while it runs, the test
		// expects punchState 1 and status 4.
		String[] timer = row("select timeId, punchState from TIMER");
		assertNotNull("no TIMER row after Start", timer);
		assertEquals("1", timer[1]);
		assertEquals("4", row("select status from TIMES where rowid=" + timer[0])[0]);

		home.findViewById(R.id.btnStop).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// After the confirmed stop, the same TIMER row must read punchState 0, and its TIMES row
		// status 0 with the punch project's name.
		assertEquals("0", row("select punchState from TIMER where timeId=" + timer[0])[0]);
		String[] time = row("select status, projectName from TIMES where rowid=" + timer[0]);
		assertEquals("0", time[0]);
		assertEquals(project[1], time[1]);
	}
}
