/*
 * Converts date and time strings, mostly "yyyy-MM-dd", "HH:mm" and "yyyy-MM-dd HH:mm", and does
 * arithmetic on them: each call parses with a new SimpleDateFormat, adjusts a Calendar and formats
 * the result back. Every method is static and builds its own formatter, so no state is shared
 * between calls. Parse failures go to CrashReporter.logException and are not rethrown. The
 * fallback then differs by method: some return the input, some return 0 or false, and many carry
 * on with a Calendar still set to the current moment. Differences between times are computed in
 * UTC, so daylight-saving shifts do not change the counts; the other methods work in the default
 * time zone.
 */
package app.date;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.format.AppLocale;
import app.format.CrashReporter;

public final class DateUtils
  implements m9.b_2
{
  /**
   * Chooses the pattern by length: text longer than 10 characters is treated as carrying a time
   * and is read and written as "yyyy-MM-dd HH:mm", anything else as "yyyy-MM-dd". Field 5 is
   * Calendar.DATE, so paramInt days are added, and a negative count subtracts.
   */
  public static String addDays(int paramInt, String paramString)
  {
    if (paramString.length() > 10) {
      return addToDate(5, paramInt, paramString, "yyyy-MM-dd HH:mm");
    }
    return addToDate(5, paramInt, paramString, "yyyy-MM-dd");
  }
  
  /**
   * Parses and formats in UTC, so the time wraps around midnight without daylight-saving effects,
   * e.g. "23:50" plus 20 gives "00:10". Field 12 is Calendar.MINUTE. On a parse failure the input
   * string is returned unchanged.
   */
  public static String addMinutesToTime(int paramInt, String paramString)
  {
    DateFormat localDateFormat = new SimpleDateFormat("HH:mm");
    localDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    try
    {
      Date localDate = localDateFormat.parse(paramString);
      Calendar localCalendar = Calendar.getInstance();
      localCalendar.setTime(localDate);
      localCalendar.add(12, paramInt);
      paramString = localDateFormat.format(localCalendar.getTime());
      return paramString;
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    return paramString;
  }

  /**
   * paramInt1 is a Calendar field number, paramInt2 the amount, and paramString2 the pattern used
   * both to parse and to format. Locale.US keeps digits and names independent of the device
   * locale.
   */
  public static String addToDate(int paramInt1, int paramInt2, String paramString1, String paramString2)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(paramString2, Locale.US);
    Calendar localCalendar = Calendar.getInstance();
    try
    {
      localCalendar.setTime(localSimpleDateFormat.parse(paramString1));
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    // This runs even after a parse failure, when the calendar still holds the current moment, so
    // the result is then now shifted by the amount.
    localCalendar.add(paramInt1, paramInt2);
    return localSimpleDateFormat.format(localCalendar.getTime());
  }
  
  /**
   * The 7 days are added inside the try, so an unparsable date yields today's date rather than
   * today plus a week.
   */
  public static String addWeek(String paramString)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar localCalendar = Calendar.getInstance();
    try
    {
      localCalendar.setTime(localSimpleDateFormat.parse(paramString));
      localCalendar.add(5, 7);
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    return localSimpleDateFormat.format(localCalendar.getTime());
  }
  
  /**
   * Returns whole days from the first date to the second, negative when the second is earlier;
   * three days back gives -3. Both dates parse to UTC midnight, so the millisecond difference is
   * an exact multiple of 86,400,000 and no daylight-saving hour skews the division. Any parse
   * failure returns 0.
   */
  public static int daysBetween(String paramString1, String paramString2)
  {
    long l1;
    long l2;
    try
    {
      SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
      localSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      Date localDate = localSimpleDateFormat.parse(paramString1);
      l1 = localSimpleDateFormat.parse(paramString2).getTime();
      l2 = localDate.getTime();
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
      return 0;
    }
    double d1 = l1 - l2;
    Double.isNaN(d1);
    return (int)(d1 / 8.64E7D);
  }
  
  // Returns the first pattern that formats the parsed text back unchanged, else the first pattern.
  public static String findMatchingPattern(String paramString, String[] paramArrayOfString)
  {
    // The array must hold at least one pattern, because index 0 is read even when the text is null
    // and serves as the fallback.
    String str1 = paramArrayOfString[0];
    if (paramString != null)
    {
      int m = paramArrayOfString.length;
      for (int j = 0; j < m; j++)
      {
        String str2 = paramArrayOfString[j];
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(str2);
        try
        {
          Date localDate = localSimpleDateFormat.parse(paramString);
          localSimpleDateFormat.applyPattern(str2);
          // The round trip rejects patterns that parse only a prefix or parse leniently. For
          // example, text with a trailing time parses under "yyyy-MM-dd", but it formats back
          // without the time, so that pattern is skipped.
          if (paramString.equals(localSimpleDateFormat.format(localDate))) {
            return str2;
          }
        }
        catch (ParseException localParseException)
        {
          // A failed parse only moves on to the next pattern.
          CrashReporter.logException(localParseException);
        }
      }
    }
    return str1;
  }
  
  /**
   * Builds "yyyy-MM-dd" from a year, a zero-based month and a day, so month 0 is January and month
   * 11 is December. The time of day stays at the current time but is not printed. The lenient
   * Calendar rolls out-of-range values over, e.g. day 32 of month 0 formats as the first of
   * February.
   */
  public static String formatDate(int paramInt1, int paramInt2, int paramInt3)
  {
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.set(1, paramInt1);
    localCalendar.set(2, paramInt2);
    localCalendar.set(5, paramInt3);
    return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(localCalendar.getTime());
  }
  
  /**
   * paramLong is epoch milliseconds; DateFormat.format accepts the boxed Long as a Number and
   * prints it with the given pattern in the default time zone.
   */
  public static String formatMillis(long paramLong, String paramString)
  {
    return new SimpleDateFormat(paramString).format(Long.valueOf(paramLong));
  }
  
  /**
   * Steps the anchor date forward in 28-day periods until it is no earlier than now minus 28 days,
   * which gives the start of the period containing today. The anchor parses to midnight while the
   * cutoff keeps the current time of day. So an anchor 56 days back advances twice and returns
   * today, and an anchor already in the future is returned as is.
   */
  public static String get4WeekStart(String paramString)
  {
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.add(5, -28);
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    Calendar localCalendar1 = Calendar.getInstance();
    try
    {
      localCalendar1.setTime(localSimpleDateFormat.parse(paramString));
      while (localCalendar.compareTo(localCalendar1) > 0) {
        localCalendar1.add(5, 28);
      }
    }
    catch (ParseException localParseException)
    {
      // On a parse failure the candidate is still the current moment, which is after the cutoff,
      // so today's date is returned.
      CrashReporter.logException(localParseException);
    }
    return localSimpleDateFormat.format(localCalendar1.getTime());
  }
  
  /**
   * Uses the same stepping as get4WeekStart with 14-day periods; an anchor 28 days back returns
   * today, and one 20 days back returns the date six days ago.
   */
  public static String getBiweekStart(String paramString)
  {
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.add(5, -14);
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    Calendar localCalendar1 = Calendar.getInstance();
    try
    {
      localCalendar1.setTime(localSimpleDateFormat.parse(paramString));
      while (localCalendar.compareTo(localCalendar1) > 0) {
        localCalendar1.add(5, 14);
      }
    }
    catch (ParseException localParseException)
    {
      CrashReporter.logException(localParseException);
    }
    return localSimpleDateFormat.format(localCalendar1.getTime());
  }
  
  /**
   * Returns Calendar.DAY_OF_WEEK (field 7), where 1 is Sunday and 7 is Saturday; an unparsable
   * date gives today's weekday.
   */
  public static int getDayOfWeek(String paramString)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar localCalendar = Calendar.getInstance();
    try
    {
      localCalendar.setTime(localSimpleDateFormat.parse(paramString));
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    return localCalendar.get(7);
  }
  
  /**
   * Walks back from today one day at a time until DAY_OF_WEEK equals paramInt, so a match today
   * returns today and the furthest result is six days ago. paramInt must be 1 to 7; any other
   * value never matches and the loop does not end.
   */
  public static String getLatestWeekday(int paramInt)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    Calendar localCalendar = Calendar.getInstance();
    while (paramInt != localCalendar.get(7)) {
      localCalendar.add(5, -1);
    }
    return localSimpleDateFormat.format(localCalendar.getTime());
  }
  
  /**
   * Returns Calendar.MONTH, which is zero-based (0 for January); unparsable input gives the
   * current month.
   */
  public static int getMonth(String paramString)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar localCalendar = Calendar.getInstance();
    try
    {
      localCalendar.setTime(localSimpleDateFormat.parse(paramString));
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    return localCalendar.get(2);
  }
  
  /**
   * Moves the given date back to the nearest day, on or before it, whose weekday is paramInt, then
   * adds 6 days, giving the last day of the week that starts on paramInt. With paramInt 2 (Monday)
   * and a Wednesday, it steps back two days to Monday and returns the following Sunday.
   */
  public static String getWeekEndDate(int paramInt, String paramString)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    Calendar localCalendar = Calendar.getInstance();
    try
    {
      localCalendar.setTime(localSimpleDateFormat.parse(paramString));
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    // paramInt must be 1 to 7, or this loop never finds a match.
    while (paramInt != localCalendar.get(7)) {
      localCalendar.add(5, -1);
    }
    // The end date is computed on a second calendar in the same time zone, so the week start is
    // left untouched.
    Calendar localCalendar1 = Calendar.getInstance(localCalendar.getTimeZone());
    localCalendar1.setTime(localCalendar.getTime());
    localCalendar1.add(5, 6);
    return localSimpleDateFormat.format(localCalendar1.getTime());
  }
  
  /**
   * paramInt sets the first day of the week. With a minimum of four days in the first week and
   * Monday as the first day, this yields ISO-8601 week numbers: week 1 is the first week holding
   * at least four days of the new year.
   */
  public static int getWeekOfYear(int paramInt, String paramString)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar localCalendar = Calendar.getInstance();
    try
    {
      localCalendar.setTime(localSimpleDateFormat.parse(paramString));
    }
    catch (ParseException localParseException)
    {
      CrashReporter.logException(localParseException);
    }
    // These are set after setTime; Calendar recomputes WEEK_OF_YEAR (field 3) on the get below, so
    // the new rules apply.
    localCalendar.setFirstDayOfWeek(paramInt);
    localCalendar.setMinimalDaysInFirstWeek(4);
    return localCalendar.get(3);
  }
  
  /**
   * Returns Calendar.YEAR; unparsable input gives the current year.
   */
  public static int getYear(String paramString)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar localCalendar = Calendar.getInstance();
    try
    {
      localCalendar.setTime(localSimpleDateFormat.parse(paramString));
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    return localCalendar.get(1);
  }
  
  /**
   * Joins each date and time with a space and parses them as "yyyy-MM-dd HH:mm" in the default
   * time zone. Returns true only when the first moment is strictly earlier, so equal moments and
   * any parse failure give false.
   */
  public static boolean isBefore(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    boolean bool = false;
    boolean bool1 = false;
    try
    {
      SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      int i = localSimpleDateFormat.parse(paramString1 + " " + paramString2).compareTo(localSimpleDateFormat.parse(paramString3 + " " + paramString4));
      bool1 = bool;
      if (i < 0) {
        bool1 = true;
      }
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    return bool1;
  }
  
  /**
   * Returns true when the given date and time is now or later. The parsed value has zero seconds,
   * so a moment in the current minute counts as past as soon as any milliseconds of that minute
   * have elapsed. A parse failure gives false.
   */
  public static boolean isNotPast(String paramString1, String paramString2)
  {
    boolean bool = false;
    boolean bool1 = false;
    try
    {
      SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      Date localDate = new Date();
      int i = localSimpleDateFormat.parse(paramString1 + " " + paramString2).compareTo(localDate);
      bool1 = bool;
      if (i >= 0) {
        bool1 = true;
      }
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    return bool1;
  }
  
  /**
   * Compares dates only: returns true when the first date equals or precedes the second, and false
   * on a parse failure.
   */
  public static boolean isOnOrBefore(String paramString1, String paramString2)
  {
    boolean bool = false;
    boolean bool1 = false;
    try
    {
      SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
      Date localDate = localSimpleDateFormat.parse(paramString1);
      int i = localDate.compareTo(localSimpleDateFormat.parse(paramString2));
      bool1 = bool;
      if (i <= 0) {
        bool1 = true;
      }
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    return bool1;
  }
  
  // Returns the first pattern that formats the parsed text back unchanged, else the first pattern.
  public static String matchPattern(String paramString, String[] paramArrayOfString)
  {
    // Behaves exactly like findMatchingPattern: it has the same non-empty-array precondition, the
    // same round-trip test and the same fallback to the first pattern.
    String str1 = paramArrayOfString[0];
    if (paramString != null)
    {
      int m = paramArrayOfString.length;
      for (int j = 0; j < m; j++)
      {
        String str2 = paramArrayOfString[j];
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(str2);
        try
        {
          Date localDate = localSimpleDateFormat.parse(paramString);
          localSimpleDateFormat.applyPattern(str2);
          if (paramString.equals(localSimpleDateFormat.format(localDate))) {
            return str2;
          }
        }
        catch (ParseException localParseException)
        {
          CrashReporter.logException(localParseException);
        }
      }
    }
    return str1;
  }
  
  /**
   * Truncates toward zero: 90,000 ms gives 1 and -90,000 ms gives -1.
   */
  public static int millisToMinutes(long paramLong)
  {
    double d1 = paramLong;
    Double.isNaN(d1);
    return (int)(d1 / 60000.0D);
  }
  
  /**
   * The day is added outside the try, so unparsable input yields tomorrow's date relative to now;
   * tomorrow, by contrast, returns today in that case.
   */
  public static String nextDay(String paramString)
  {
    Calendar localCalendar = Calendar.getInstance();
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    try
    {
      localCalendar.setTime(localSimpleDateFormat.parse(paramString));
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    localCalendar.add(5, 1);
    return localSimpleDateFormat.format(localCalendar.getTime());
  }
  
  /**
   * Returns minutes from the first date-time to the second, negative when the second is earlier.
   * Each pair is joined into one string, which must parse as "yyyy-MM-dd HH:mm". Parsing in UTC
   * stops a daylight-saving change between the two from adding or removing an hour. A failure
   * gives 0.
   */
  public static int minutesBetweenDateTimes(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    String str2 = androidx.concurrent.futures.c_2.b(paramString1, " ", paramString2);
    String str1 = androidx.concurrent.futures.c_2.b(paramString3, " ", paramString4);
    int i;
    try
    {
      SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      localSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      Date localDate = localSimpleDateFormat.parse(str2);
      i = millisToMinutes(localSimpleDateFormat.parse(str1).getTime() - localDate.getTime());
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
      i = 0;
    }
    return i;
  }
  
  /**
   * Counts minutes between two "HH:mm" times of one day with no wrap past midnight, so "23:00" to
   * "01:00" gives -1320, not 120. roundTime calls it with "00:00" to turn a time into minutes
   * since midnight. A failure gives 0.
   */
  public static int minutesBetweenTimes(String paramString1, String paramString2)
  {
    try
    {
      SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("HH:mm");
      localSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      Date localDate = localSimpleDateFormat.parse(paramString1);
      return millisToMinutes(localSimpleDateFormat.parse(paramString2).getTime() - localDate.getTime());
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
      return 0;
    }
  }
  
  /**
   * The day is added inside the try, so unparsable input returns today's date rather than
   * tomorrow's.
   */
  public static String tomorrow(String paramString)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar localCalendar = Calendar.getInstance();
    try
    {
      localCalendar.setTime(localSimpleDateFormat.parse(paramString));
      localCalendar.add(5, 1);
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    return localSimpleDateFormat.format(localCalendar.getTime());
  }
  
  // The next day when the start time sorts after the end time, else the same date.
  public static String tomorrowIfAfter(String paramString1, String paramString2, String paramString3)
  {
    // The plain string comparison orders times correctly only when both are zero-padded "HH:mm".
    // Start "22:00" compares greater than end "06:00", so the end falls on the next day; equal
    // times keep the same date.
    return paramString2.compareTo(paramString3) > 0 ? tomorrow(paramString1) : paramString1;
  }
  
  /**
   * Calendar.add on MONTH clamps the day to the target month's length, so day 31 becomes day 30 in
   * a 30-day month. The add happens inside the try, so bad input returns today.
   */
  public static String nextMonth(String paramString)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar localCalendar = Calendar.getInstance();
    try
    {
      localCalendar.setTime(localSimpleDateFormat.parse(paramString));
      localCalendar.add(2, 1);
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    return localSimpleDateFormat.format(localCalendar.getTime());
  }
  
  /**
   * Returns a Calendar at local midnight of the date; on a parse failure it stays at the current
   * moment, and the failure is not signalled to the caller.
   */
  public static Calendar toCalendar(String paramString)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar localCalendar = Calendar.getInstance();
    try
    {
      localCalendar.setTime(localSimpleDateFormat.parse(paramString));
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    return localCalendar;
  }
  
  /**
   * Works like toCalendar but keeps hours and minutes; unparsable input leaves the calendar at the
   * current moment.
   */
  public static Calendar toCalendarWithTime(String paramString)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Calendar localCalendar = Calendar.getInstance();
    try
    {
      localCalendar.setTime(localSimpleDateFormat.parse(paramString));
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    return localCalendar;
  }
  
  /**
   * Returns the epoch milliseconds of the date and time in the default time zone; a parse failure
   * returns the current time in milliseconds.
   */
  public static long toEpochMillis(String paramString1, String paramString2)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    Calendar localCalendar = Calendar.getInstance();
    try
    {
      localCalendar.setTime(localSimpleDateFormat.parse(paramString1 + " " + paramString2));
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    return localCalendar.getTimeInMillis();
  }
  
  /**
   * Parses the date at 00:00:00 into a Calendar created for AppLocale.locale. The locale affects
   * only week rules such as the first day of the week, not the instant set by setTime.
   */
  public static Calendar parseStartOfDay(String paramString)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    if (AppLocale.instance == null) {
      AppLocale.instance = new AppLocale();
    }
    Calendar localCalendar = Calendar.getInstance(AppLocale.locale);
    try
    {
      localCalendar.setTime(localSimpleDateFormat.parse(paramString + " " + "00:00:00"));
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    return localCalendar;
  }
  
  /**
   * Sets the hour and minute on a Calendar for the current day; seconds and milliseconds stay
   * those of now. The text is split at its first colon, so "7:05" gives hour 7 and minute 5.
   */
  public static Calendar parseTimeOfDay(String paramString)
  {
    if (AppLocale.instance == null) {
      AppLocale.instance = new AppLocale();
    }
    Calendar localCalendar = Calendar.getInstance(AppLocale.locale);
    try
    {
      // With no colon, indexOf returns -1 and substring throws, which leaves the calendar at the
      // current moment.
      int j = paramString.indexOf(":");
      localCalendar.set(11, Integer.parseInt(paramString.substring(0, j)));
      localCalendar.set(12, Integer.parseInt(paramString.substring(j + 1)));
    }
    catch (Exception localException)
    {
      CrashReporter.logException(localException);
    }
    return localCalendar;
  }
}
