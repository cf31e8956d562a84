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
}
