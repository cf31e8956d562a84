package date;

import app.format.DateFormatUtils;

/**
 * Shows stored "yyyy-MM-dd" dates and "HH:mm" times in a display pattern.
 */
public final class DateTimeFormat {
	public static String formatDate(String date, String pattern) {
		return DateFormatUtils.reformatDate(date, pattern);
	}

	public static String formatTime(String time, String pattern) {
		return DateFormatUtils.reformatTime(time, pattern);
	}
}
