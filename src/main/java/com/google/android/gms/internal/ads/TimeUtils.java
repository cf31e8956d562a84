package com.google.android.gms.internal.ads;

import java.util.Calendar;

/**
 * Time-of-day helper the boot receiver uses to find the next backup time.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The next moment after {@code now} at the time of day {@code hourMinute} ("HH:mm"): today
     * if that time is still ahead, otherwise tomorrow.
     */
    public static long computeNextTime(long now, String hourMinute) {
        String[] parts = hourMinute.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }
}
