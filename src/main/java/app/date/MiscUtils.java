/*
 * Static helpers covering today's date string, snapping a minute count to a grid chosen by a code,
 * rounding an "HH:mm" time to the nearest grid point, and mapping a numeric code to a language
 * tag. It also reports a coroutine failure to each handler in v8.e_2.a and then to the current
 * thread's uncaught-exception handler. roundTime builds on DateUtils.minutesBetweenTimes and
 * NumberFormatUtils.formatTime.
 */
package app.date;

import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed;

import app.format.NumberFormatUtils;

import s8.u_2;

public class MiscUtils
  implements m9.b_2
{
  /**
   * Today's date as "yyyy-MM-dd".
   */
  public static String todayDate()
  {
    // Uses the default time zone, so the date changes at local midnight.
    return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
  }

  /**
   * Snaps a minute count to a grid, using only its minutes within the hour. Codes 1 to 5 round up
   * to the next multiple of 5, 10, 15, 30 or 60, and codes 16 and 17 round up to 6 and 12. Codes
   * 10 to 15 and 18 round down to 60, 30, 15, 10, 6, 5 and 12, because Java's remainder keeps the
   * dividend's sign, making -j % n zero or negative. Other codes leave the value unchanged.
   */
  public static int alignMinutes(int paramInt1, int paramInt2)
  {
    int j = paramInt1 % 60;
    int i = 0;
    int k;
    switch (paramInt2)
    {
    default: 
      break;
    case 18: 
      i = -j % 12;
      break;
    case 17: 
      k = j % 12;
      if (k != 0) {
        i = 12 - k;
      }
      break;
    case 16: 
      k = j % 6;
      if (k != 0) {
        i = 6 - k;
      }
      break;
    case 15: 
      i = -j % 5;
      break;
    case 14: 
      i = -j % 6;
      break;
    case 13: 
      i = -j % 10;
      break;
    case 12: 
      i = -j % 15;
      break;
    case 11: 
      i = -j % 30;
      break;
    case 10: 
      i = -j % 60;
      break;
    case 5: 
      k = j % 60;
      if (k != 0) {
        i = 60 - k;
      }
      break;
    case 4: 
      k = j % 30;
      if (k != 0) {
        i = 30 - k;
      }
      break;
    case 3: 
      k = j % 15;
      if (k != 0) {
        i = 15 - k;
      }
      break;
    case 2: 
      k = j % 10;
      if (k != 0) {
        i = 10 - k;
      }
      break;
    case 1: 
      k = j % 5;
      if (k != 0) {
        i = 5 - k;
      }
      break;
    }
    // For example, 125 (2:05) with code 3 gives j 5, k 5 and i 10, returning 135; with code 12, i
    // is -5 and the result is 120.
    return paramInt1 + i;
  }
  
  /**
   * Offers the throwable to each handler in v8.e_2.a in turn. A handler that throws
   * ExceptionSuccessfullyProcessed ends processing at once. Any other throw is reported to the
   * current thread's uncaught-exception handler, and the loop moves on. Once the loop completes,
   * the original throwable also reaches that handler.
   */
  public static void handleCoroutineException(e8.f_2 paramContext, Throwable paramThrowable)
  {
    for (u_2 localHandler : v8.e_2.a)
    {
      try
      {
        // lets the checked exception below be caught
        if (false) {
          throw (ExceptionSuccessfullyProcessed)null;
        }
        localHandler.z(paramContext, paramThrowable);
      }
      catch (ExceptionSuccessfullyProcessed localProcessed)
      {
        return;
      }
      catch (Throwable localThrowable)
      {
        Throwable localReported;
        // If the handler rethrew the same throwable, it is reported as is; otherwise it is wrapped
        // in a RuntimeException and passed with the original to c8.a_2.a before reporting.
        if (paramThrowable == localThrowable)
        {
          localReported = paramThrowable;
        }
        else
        {
          localReported = new RuntimeException("Exception while trying to handle coroutine exception", localThrowable);
          c8.a_2.a(localReported, paramThrowable);
        }
        Thread localThread1 = Thread.currentThread();
        localThread1.getUncaughtExceptionHandler().uncaughtException(localThread1, localReported);
      }
    }
    // The call with a DiagnosticCoroutineContextException built from the context is guarded, so
    // any failure in it is ignored and the report below still happens.
    try
    {
      c8.a_2.a(paramThrowable, new DiagnosticCoroutineContextException(paramContext));
    }
    catch (Throwable localThrowable2)
    {
      // ignored
    }
    Thread localThread2 = Thread.currentThread();
    localThread2.getUncaughtExceptionHandler().uncaughtException(localThread2, paramThrowable);
  }
  
  /**
   * Maps a numeric code to a language tag and falls back to "en" for any unlisted code, such as
   * 30. The outer switch covers 0 to 5 and the inner one the rest. Codes 11 and 25 both give "in",
   * 24 and 41 "fi", 27 and 28 "sr", and 5 and 60 "pt".
   */
  public static String languageCode(int paramInt)
  {
    String str = "en";
    switch (paramInt)
    {
    default: 
      switch (paramInt)
      {
      case 49: 
        str = "lv";
        break;
      case 48: 
        str = "sk";
        break;
      case 47: 
        str = "tr";
        break;
      case 46: 
        str = "lt";
        break;
      case 45: 
        str = "bg";
        break;
      case 44: 
        str = "ca";
        break;
      case 43: 
        str = "hr";
        break;
      case 42: 
        str = "ro";
        break;
      case 41: 
        str = "fi";
        break;
      case 40: 
        str = "el";
        break;
      case 27: 
      case 28: 
        str = "sr";
        break;
      case 26: 
        str = "he";
        break;
      case 24: 
        str = "fi";
        break;
      case 23: 
        str = "ko";
        break;
      case 22: 
        str = "pl";
        break;
      case 21: 
        str = "cs";
        break;
      case 20: 
        str = "bs";
        break;
      case 19: 
        str = "ms";
        break;
      case 18: 
        str = "uk";
        break;
      case 17: 
        str = "sl";
        break;
      case 13: 
        str = "sv";
        break;
      case 14: 
        str = "hu";
        break;
      case 12: 
        str = "ru";
        break;
      case 11: 
      case 25: 
        str = "in";
        break;
      case 10: 
        str = "no";
        break;
      case 9: 
        str = "nl";
        break;
      case 8: 
        str = "es";
        break;
      case 7: 
        str = "ja";
        break;
      case 6: 
        str = "fr";
        break;
      case 81: 
        str = "th";
        break;
      case 80: 
        str = "vi";
        break;
      case 70: 
        str = "ar";
        break;
      case 60: 
        str = "pt";
        break;
      case 62: 
        str = "sq";
        break;
      case 61: 
        str = "et";
        break;
      }
      break;
    case 5: 
      str = "pt";
      break;
    case 4: 
      str = "it";
      break;
    case 3: 
      str = "da";
      break;
    case 2: 
      str = "de";
      break;
    case 1: 
      str = "zh";
      break;
    case 0: 
      str = "en";
    }
    return str;
  }
  
  /**
   * Rounds an "HH:mm" time to the nearest multiple chosen by the code: 20 to 26 select 5, 10, 15,
   * 30, 60, 6 and 12 minutes. Halves round up through Math.round, and other codes leave the time
   * unchanged. The adjusted minutes since midnight go to NumberFormatUtils.formatTime.
   */
  public static String roundTime(int paramInt, String paramString)
  {
    int k = DateUtils.minutesBetweenTimes("00:00", paramString);
    int j = k % 60;
    int i;
    switch (paramInt)
    {
    case 23: 
    {
      double d = j;
      Double.isNaN(d);
      i = (int)Math.round(d / 30.0D) * 30 - j;
      break;
    }
    case 22: 
    {
      double d = j;
      Double.isNaN(d);
      i = (int)Math.round(d / 15.0D) * 15 - j;
      break;
    }
    case 26: 
    {
      double d = j;
      Double.isNaN(d);
      i = (int)Math.round(d / 12.0D) * 12 - j;
      break;
    }
    case 20: 
    {
      double d = j;
      Double.isNaN(d);
      i = (int)Math.round(d / 5.0D) * 5 - j;
      break;
    }
    case 25: 
    {
      double d = j;
      Double.isNaN(d);
      i = (int)Math.round(d / 6.0D) * 6 - j;
      break;
    }
    case 24: 
    {
      double d = j;
      Double.isNaN(d);
      i = (int)Math.round(d / 60.0D) * 60 - j;
      break;
    }
    case 21: 
    {
      double d = j;
      Double.isNaN(d);
      i = (int)Math.round(d / 10.0D) * 10 - j;
      break;
    }
    default: 
      i = 0;
      break;
    }
    // For example, code 22 with "10:38" gives k 638 and j 38; 38/15 rounds to 3, so i is 7 and 645
    // is passed on. Code 24 with "23:40" gives 1440, which is past the last minute of the day.
    return NumberFormatUtils.formatTime(k + i, 0);
  }

  public void scrollTo(float paramFloat1, float paramFloat2, p6.l_2 paramTarget)
  {
      throw null;
  }
}
