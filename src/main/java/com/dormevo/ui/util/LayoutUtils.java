package com.dormevo.ui.util;

import ads_mobile_sdk.j00;

import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Iterator;
import java.util.Set;

import app.format.NumberFormatUtils;

public class LayoutUtils {


  /** Returns the saved layout state of the given manager, or null if there is no manager. */
  public static LinearLayoutManager.SavedState getLayoutState(LinearLayoutManager manager) {
    if (manager != null) {
      return (LinearLayoutManager.SavedState) manager.onSaveInstanceState();
    }
    return null;
  }

  /** Restores a saved layout state on the given manager. */
  public static void restoreLayoutState(LinearLayoutManager manager, Parcelable state) {
    if (manager != null && state != null) {
      manager.onRestoreInstanceState(state);
    }
  }

  /**
   * Rounds only the minute-of-hour part to the interval picked by code 20 to 26; the result can
   * roll into the next hour. Example: code 22 with 38 minutes past the hour gives diff +7 (38/15 ≈
   * 2.53, rounded to 3, so 45). An unknown code leaves diff 0 and the time unchanged.
   */
  public static String roundTimeString(int interval, String timeString) {
    // Convert string to minutes
    int totalMinutes = j00.l("00:00", timeString);
    int minutesInHour = totalMinutes % 60;
    int diff = 0;

    switch (interval) {
      case 22:
        // Round to nearest 15
        diff = (int) (Math.round((double) minutesInHour / 15) * 15) - minutesInHour;
        break;
      case 23:
        // Round to nearest 30
        diff = (int) (Math.round((double) minutesInHour / 30) * 30) - minutesInHour;
        break;

      case 24:
        // Round to nearest 60
        diff = (int) (Math.round((double) minutesInHour / 60) * 60) - minutesInHour;
        break;
      case 25:
        // Round to nearest 6
        diff = (int) (Math.round((double) minutesInHour / 6) * 6) - minutesInHour;
        break;
      case 21:
        // Round to nearest 10
        diff = (int) (Math.round((double) minutesInHour / 10) * 10) - minutesInHour;
        break;
      case 20:
        // Round to nearest 5
        diff = (int) (Math.round((double) minutesInHour / 5) * 5) - minutesInHour;
        break;
      case 26:
        // Round to nearest 12
        diff = (int) (Math.round((double) minutesInHour / 12) * 12) - minutesInHour;
        break;
    }

    int finalMinutes = totalMinutes + diff;

    // Convert back to string format
    return NumberFormatUtils.formatTime(finalMinutes, 0);

  }

  /**
   * Returns the adjusted minute of the day, not an offset. Codes 1 to 5, 16 and 17 round up; codes
   * 10 to 15 and 18 round down; any other code returns the input unchanged.
   */
  public static int roundUpOffset(int minuteOfDay, int roundToMode) {
    int minuteOfHour = minuteOfDay % 60;
    switch (roundToMode) {
      // --- Round up to the next interval boundary ---
      case 1: {
        // Find remainder
        int remainder = minuteOfHour % 5;
        // If there's a remainder, add the difference to reach next 5
        return (remainder == 0) ? minuteOfDay : minuteOfDay + (5 - remainder);
      }

      // Rounding up can cross the hour. Example: minute 55 with code 3 gives remainder 10 and
      // returns 60.
      case 2: {
        int remainder = minuteOfHour % 10;
        return (remainder == 0) ? minuteOfDay : minuteOfDay + (10 - remainder);
      }

      case 3: {
        int remainder = minuteOfHour % 15;
        return (remainder == 0) ? minuteOfDay : minuteOfDay + (15 - remainder);
      }

      case 4: {
        int remainder = minuteOfHour % 30;
        return (remainder == 0) ? minuteOfDay : minuteOfDay + (30 - remainder);
      }

      case 5: {
        int remainder = minuteOfHour % 60;
        return (remainder == 0) ? minuteOfDay : minuteOfDay + (60 - remainder);
      }

      // --- Round down to the previous interval boundary ---
      case 10:
        // Java's % keeps the dividend's sign, so -minuteOfHour % n is minus the remainder.
        // Example: 130 with code 12 gives -10 % 15 = -10, so 120.
        return minuteOfDay + (-minuteOfHour % 60);

      case 11:
        return minuteOfDay + (-minuteOfHour % 30);

      case 12:
        return minuteOfDay + (-minuteOfHour % 15);

      case 13:
        return minuteOfDay + (-minuteOfHour % 10);

      case 14:
        return minuteOfDay + (-minuteOfHour % 6);

      case 15:
        return minuteOfDay + (-minuteOfHour % 5);

      // --- Round up to the next 6 or 12 minutes ---
      case 16: {
        int remainder = minuteOfHour % 6;
        return (remainder == 0) ? minuteOfDay : minuteOfDay + (6 - remainder);
      }

      case 17: {
        int remainder = minuteOfHour % 12;
        return (remainder == 0) ? minuteOfDay : minuteOfDay + (12 - remainder);
      }

      // --- Round down to the previous 12 minutes ---
      case 18:
        return minuteOfDay + (-minuteOfHour % 12);

      default:
        return minuteOfDay;
    }
  }

  /**
   * The sum of element hashes, with null counted as 0, so iteration order does not matter.
   * Overflow wraps silently.
   */
  public static int hashCodeOfSet(Set set) {
    Iterator it = set.iterator();
    int i = 0;
    while (it.hasNext()) {
      Object next = it.next();

      i += next != null ? next.hashCode() : 0;
    }
    return i;
  }


}
