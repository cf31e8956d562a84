package app.time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A calendar to set a cell's day on and the "yyyy-MM-dd" format of the date keys the calendar
 * compares and looks up.
 */
public final class CalendarFormats {
    public final Calendar calendar = Calendar.getInstance();
    public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
}
