/*
 * Checks a time entry before it is saved and returns a localized error message, or an empty string
 * when nothing is wrong. The checks stop at the first error that applies. An exception during a
 * check is logged, not thrown, so the caller gets an empty string or whatever message was already
 * set.
 */
@file:JvmName("ColorUtils")

package app.theme

import util.DateParser
import android.content.Context
import com.dormevo.time.R
import com.dormevo.time.bean.Mileage
import com.dormevo.time.bean.Time
import com.dormevo.time.bean.TimeBreak
import app.common.ErrorLogger

/**
 * Only entries with status 4 are checked. For these, a break's start is compared against `date1`
 * and its end against `date2`. The first break with either part in the future makes the function
 * return the future-creation error.
 */
public fun getBreakErrorMessage(context: Context, time: Time, list: List<TimeBreak>): String {
    try {
        if (time.status == 4) {
            for (tb in list) {
                if (DateParser.isFuture(time.date1, tb.startTime)) {
                    return context.getString(R.string.errorCreateFuture)
                }
                if (DateParser.isFuture(time.date2, tb.endTime)) {
                    return context.getString(R.string.errorCreateFuture)
                }
            }
        }
        // An empty list or any other status reaches this point, which means no error.
        return ""
    } catch (e: Exception) {
        // A parsing or lookup failure is treated as valid, and the result is the same as for an
        // error-free entry.
        ErrorLogger.log(e)
        return ""
    }
}

/**
 * Validate time object before saving to database.
 *
 * @param time      time entry
 * @param mileages  mileages list
 * @return the error message, or an empty string if valid
 */
public fun getValidationErrorMessage(context: Context, time: Time, mileages: List<Mileage>): String {
    var errorMsg = ""
    try {
        // The branches run in order: a missing project hides a missing client, and a missing
        // client hides every time check.
        if (time.projectId == 0L) {
            errorMsg = context.getString(R.string.errorInputProject)
        } else if (time.clientId == 0L) {
            errorMsg = context.getString(R.string.errorInputClient)
        } else if (time.status == 4) {
            // For status 4, only the start date and time are checked, for being in the future. End
            // order and mileage are not checked.
            if (DateParser.isFuture(time.date1, time.time1)) {
                errorMsg = context.getString(R.string.errorTimeFuture)
            }
        } else if (time.status != 4) {
            // This compares the end date/time against the start date/time.
            if (DateParser.isBefore(time.date2, time.time2, time.date1, time.time1)) {
                errorMsg = context.getString(R.string.errorInputTime)
            }
            // A zero distance is assigned after the time-order check, so it replaces that message.
            // With distances [12.5, 0.0], the loop stops at the second entry and returns the
            // distance error.
            if (!mileages.isEmpty()) {
                for (mileage in mileages) {
                    if (mileage.mileage == 0.0) {
                        errorMsg = context.getString(R.string.errorDistance)
                        break
                    }
                }
            }
        }
    } catch (e: Exception) {
        // The message set before the exception, possibly empty, is still returned.
        ErrorLogger.log(e)
    }

    return errorMsg
}
