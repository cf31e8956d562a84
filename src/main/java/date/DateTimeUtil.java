package date;

import app.date.DateUtils;

/**
 * Current-date helpers.
 */
public final class DateTimeUtil {
	/** Today as "yyyy-MM-dd". */
	public static String today() {
		return DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
	}

	/** The current time of day as "HH:mm". */
	public static String currentTime() {
		return DateUtils.formatMillis(System.currentTimeMillis(), "HH:mm");
	}
}
