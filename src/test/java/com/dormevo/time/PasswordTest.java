/*
 * Sets the start password through the password preference on SettingActivity's fifth tab, then
 * simulates a launch. SplashActivity must show no dialog and start the next screen, and
 * HomeActivity, built from that intent, must show one prompt that closes on the right password.
 * The type helper fills the latest dialog's text field and presses its positive button.
 */
package com.dormevo.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import app.dao2.TimeTrackerDatabase;

import com.dormevo.nonsync.BaseFinanceApp;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start password: set on Settings' App tab, asked once at start on the screen that stays. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	@After
	public void tearDown() {
		TimeTrackerDatabase.instance = null;
	}

	private static void type(String text) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		StartTest.findEditText(dialog.getWindow().getDecorView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void passwordSetInSettingsIsAskedOnHomeAtStart() {
		Application app = RuntimeEnvironment.getApplication();
		// The static flag is false while Settings stores the password and true before the launch
		// below, where all the prompt checks happen.
		BaseFinanceApp.requirePassword = false;
		// Settings → App tab → Password
		Intent settings = new Intent().setClass(app, SettingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
		TabLayout tabs = setting.findViewById(R.id.tabLayout);
		// Index 4 is the fifth tab; once the looper runs, its fragment is the one in
		// R.id.container.
		tabs.getTabAt(4).select();
		ShadowLooper.idleMainLooper();
		PreferenceFragmentCompat appTab = (PreferenceFragmentCompat) setting.getSupportFragmentManager()
				.findFragmentById(R.id.container);
		appTab.findPreference("prefPassword").performClick();
		ShadowLooper.idleMainLooper();
		type("secret");
		// The value is kept exactly as typed, under the preference's own key.
		assertEquals("secret", PreferenceManager.getDefaultSharedPreferences(app).getString("prefPassword", ""));

		// the next start: the splash passes on without asking, Home asks once
		BaseFinanceApp.requirePassword = true;
		// Forgets earlier dialogs, so the splash's null check is not fooled by the Settings
		// dialog.
		ShadowDialog.reset();
		// The package's launcher intent, so the splash opens as it does at an app start.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertNull("the splash asks nothing", ShadowDialog.getLatestDialog());
		Intent next = shadowOf(splash).getNextStartedActivity();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		ShadowLooper.idleMainLooper();
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		type("secret");
		assertFalse(prompt.isShowing());
		// Identity check: the latest dialog is still the prompt, so nothing else was shown after
		// the right password.
		assertTrue("no second prompt or error", ShadowDialog.getLatestDialog() == prompt);
		assertFalse(home.isFinishing());
	}
}
