/*
 * Drives Settings to the tab at index 4, taps its restore-purchase preference and checks the reply
 * when billing cannot connect. The toast must carry the try-again text, and neither purchase flag
 * may be set. The main looper is idled after the tab select and again after the click, so the
 * queued work runs before each check.
 */
package com.dormevo.time;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import app.dao2.TimeTrackerDatabase;

import com.dormevo.time.view.SettingAppFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * More → Settings → App, restore purchase: billing (the real library) is unavailable here, and the
 * screen answers with its message for a store that did not answer; nothing counts as bought.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRestoreTest {

	@After
	public void tearDown() {
		TimeTrackerDatabase.instance = null;
	}

	@Test
	public void restorePurchaseAnswersWhenBillingIsUnavailable() {
		Application app = RuntimeEnvironment.getApplication();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class))
				.setup().get();
		((TabLayout) settings.findViewById(R.id.tabLayout)).getTabAt(4).select();
		// Runs the fragment transaction the tab select queued, so the container holds the App
		// fragment that the next line casts.
		ShadowLooper.idleMainLooper();
		SettingAppFragment fragment = (SettingAppFragment) settings.getSupportFragmentManager().findFragmentById(R.id.container);
		// Forgets toasts shown while opening, so the latest toast can only come from the click.
		ShadowToast.reset();

		fragment.purchaseRestorePref.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(app.getString(R.string.msgTryAgain), ShadowToast.getTextOfLatestToast());
		assertEquals(false, FinanceApp.isPurchased() || FinanceApp.isInvoicePurchased());
	}
}
