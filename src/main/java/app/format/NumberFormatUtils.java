/*
 * Static helpers that turn minute counts into display strings and format or parse numbers, either
 * with fixed US symbols or with the app's chosen locale. They also wrap and rethrow Outcome
 * failures. Most parsers return 0 for empty input. Some swallow parse errors, while parseInt and
 * parseIntOrZero let NumberFormatException escape. formatLocalized depends on AppLocale.locale,
 * which LocaleHelper.applyLocale sets.
 */
package app.format;

import android.content.res.Resources;
import android.text.TextUtils;

import com.dormevo.time.R;
import outcome.Outcome;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Helper functions for the app
 */
public class NumberFormatUtils {

public static final Outcome.Failure createFailure(Throwable exception) {
	return new Outcome.Failure(exception);
}

/**
 * timeDisplay selects the form. For num = 135, mode 0 gives "02:15" inside R.string.hours, and
 * mode 3 passes "2" and "15" to R.string.hoursMinutes. Mode 1 gives "2.25" inside R.string.hours,
 * and any other value gives "135" inside R.string.minutes.
 */
public static String formatDuration(Resources resources, int num, int timeDisplay) {
	String time;
	if (timeDisplay == 0) {
		int hours = num / 60;
		int minutes = num % 60;
		time = String.format(resources.getString(R.string.hours),
			String.format(Locale.US, "%02d", hours) + ":"
				+ String.format(Locale.US, "%02d", minutes));
	} else if (timeDisplay == 3) {
		int hours = num / 60;
		int minutes = num % 60;
		time = String.format(resources.getString(R.string.hoursMinutes),
			String.valueOf(hours), String.valueOf(minutes));
	} else if (timeDisplay == 1) {
		// This pattern takes separators from the default locale; 100 minutes becomes 1.67.
		DecimalFormat df = new DecimalFormat("##0.##");
		df.setMaximumFractionDigits(2);
		double value = num;
		double hours = value / 60d;
		String hoursStr = df.format(hours);
		time = String.format(resources.getString(R.string.hours), hoursStr);
	} else {
		time = String.format(resources.getString(R.string.minutes),
			String.valueOf(num));
	}
	return time;
}

public static String formatWithDigits(int numDec, double num) {
	// numDec replaces the pattern's single fraction digit, so formatWithDigits(2, 1234.567) gives
	// "1,234.57" under a US default locale.
	DecimalFormat df = new DecimalFormat("#,###,##0.#");
	df.setMaximumFractionDigits(numDec);
	return df.format(num);
}

public static double parseDouble(String string) {
	double number = 0;
	try {
		// A lone "-" is treated like empty input. Parsing stops at the first unparseable
		// character, so "12abc" gives 12, and a ParseException is logged and 0 returned.
		if (string != null && !string.equals("") && !string.equals("-")) {
			DecimalFormat df = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
			number = df.parse(string).doubleValue();
		}
	} catch (ParseException pe) {
		pe.printStackTrace();
	}
	return number;
}

/**
 * Same modes as formatDuration but without resource text; modes 0 and 3 produce the identical
 * "HH:MM" string.
 */
public static String formatTime(int num, int timeDisplay) {
	String time;
	if (timeDisplay == 0) {
		int hours = num / 60;
		int minutes = num % 60;
		time = String.format(Locale.US, "%02d", hours) + ":"
			+ String.format(Locale.US, "%02d", minutes);
	} else if (timeDisplay == 3) {
		int hours = num / 60;
		int minutes = num % 60;
		time = String.format(Locale.US, "%02d", hours) + ":"
			+ String.format(Locale.US, "%02d", minutes);
	} else if (timeDisplay == 1) {
		DecimalFormat df = new DecimalFormat("##0.##");
		df.setMaximumFractionDigits(2);
		double value = num;
		double hours = value / 60d;
		time = df.format(hours);
	} else {
		time = String.valueOf(num);
	}
	return time;
}

public static String formatDecimal(double value) {
	DecimalFormat decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
	decimalFormat.applyPattern("###0.###");
	return decimalFormat.format(value);
}

/**
 * Only 1–9 get a leading zero: 7 gives "07", while 0 gives "0" and -3 gives "-3".
 */
public static String padTwoDigits(int number) {
	if (number < 10 && number > 0) {
		return "0" + number;
	} else {
		return number + "";
	}
}

public static boolean isNonZero(int number) {
	return number != 0;
}

public static int parseSignedInt(String stringIn) {
	int number = 0;
	try {
		if (!TextUtils.isEmpty(stringIn)) {
			// One leading '+' is dropped. Any failure, including non-numeric text, is logged and
			// yields 0, so "+12" gives 12 and "abc" gives 0.
			String string = stringIn.charAt(0) == '+' ?
				stringIn.substring(1) : stringIn;
			number = Integer.parseInt(string);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	return number;
}


public static int parseInt(String stringIn) {
	// Empty or null gives 0, but non-numeric text throws NumberFormatException to the caller.
	return !TextUtils.isEmpty(stringIn) ? Integer.parseInt(stringIn) : 0;
}

public static int parseIntOrZero(String s) {
	int amount = 0;
	if (s != null && !"".equals(s))
		amount = Integer.parseInt(s);
	return amount;
}

public static String formatNonZero(int number) {
	return number != 0 ? number + "" : "";
}

/**
 * Uses US symbols and prefix parsing like parseDouble; a ParseException yields 0.
 */
public static float parseFloat(String string) {
	float number = 0;
	try {
		if (!TextUtils.isEmpty(string)) {
			DecimalFormat df = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
			number = df.parse(string).floatValue();
		}
	} catch (ParseException pe) {
		pe.printStackTrace();
	}
	return number;
}

static public String formatDecimalOrEmpty(double value) {
	// Zero maps to an empty string; other values get at most three decimals, so 1.23456 gives
	// "1.235".
	if (value != 0) {
		DecimalFormat decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
		decimalFormat.applyPattern("###0.###");
		return decimalFormat.format(value);
	} else {
		return "";
	}
}

static public String formatLocalized(double value) {
	String formatter;
	// The loop builds "#,###,##0.00", so results always have two decimals; 1234.5 in a German
	// locale gives "1.234,50".
	StringBuilder formatterBuffer = new StringBuilder("#,###,##0");
	for (int decimalIdx = 1; decimalIdx <= 2; decimalIdx++)
		if (decimalIdx == 1) {
			formatterBuffer.append(".");
			formatterBuffer.append("0");
		} else {
			formatterBuffer.append("0");
		}

	formatter = formatterBuffer.toString();

	AppLocale current = AppLocale.instance;
	if (current == null) {
		AppLocale.instance = new AppLocale();
	}
	DecimalFormat decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance(AppLocale.locale);
	decimalFormat.applyPattern(formatter);
	return decimalFormat.format(value);
}

/**
 * The wrapped exception is rethrown as is, even when it is checked, without being wrapped.
 */
public static final void throwOnFailure(Object value) {
	if (value instanceof Outcome.Failure) {
		throw NumberFormatUtils.<RuntimeException>sneakyThrow(((Outcome.Failure) value).exception);
	}
}

// Rethrows any throwable without declaring it
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	// The cast to T is erased at runtime, so any throwable passes through unchanged; the
	// RuntimeException return type only lets callers write "throw".
	throw (T) thrown;
}

}
