/*
 * Checks that durations and money amounts follow the format settings, with the Robolectric
 * application's resources and default preferences.
 */
package app.format;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.currency.CurrencyFormatter;

@RunWith(RobolectricTestRunner.class)
public class FormattingTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void durationFollowsTheHourFormatSetting() {
		Resources res = context.getResources();
		// 135 minutes is 2 h 15 min, so format 0 gives "02:15", 1 gives 2.25, 3 spells hours and
		// minutes and 2 gives plain minutes.
		assertEquals("02:15 hours", NumberFormatUtils.formatDuration(res, 135, 0));
		assertEquals("2.25 hours", NumberFormatUtils.formatDuration(res, 135, 1));
		assertEquals("2 hours 15 minutes", NumberFormatUtils.formatDuration(res, 135, 3));
		assertEquals("135 minutes", NumberFormatUtils.formatDuration(res, 135, 2));
		assertEquals("02:15", NumberFormatUtils.formatTime(135, 3));
	}

	@Test
	public void moneyFollowsTheSignSeparatorAndDecimalSettings() {
		// commit writes at once, so the formatters built below read these settings.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("prefCurrencySign", "€")
				.putInt("prefAmountFormatType", 2)
				.putInt("prefDecimalPlace", 3)
				.commit();
		assertEquals("€1.234,568", new CurrencyFormatter(context).format(1234.5678));
		// Type 2 puts dots between thousands and a comma before the decimals, three places each;
		// the minus comes before the sign.
		assertEquals("-€9,900", new CurrencyFormatter(context).format(-9.9));
		// formatWithDigits takes its digit count as an argument; here it uses comma thousands and
		// a point before the decimals.
		assertEquals("1,234.57", NumberFormatUtils.formatWithDigits(2, 1234.5678));
	}
}
