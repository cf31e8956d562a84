package date;

import app.date.DateUtils;

/**
 * Date and time arithmetic on "yyyy-MM-dd" dates and "HH:mm" times.
 */
public final class DateTimeCalc {
	/** The start date, or the next day when the end time falls before the start time. */
	public static String getEndDate(String date, String startTime, String endTime) {
		return DateUtils.tomorrowIfAfter(date, startTime, endTime);
	}

	public static int minutesBetween(String date1, String time1, String date2, String time2) {
		return DateUtils.minutesBetweenDateTimes(date1, time1, date2, time2);
	}

	public static long toMillis(String date, String time) {
		return DateUtils.toEpochMillis(date, time);
	}
}
