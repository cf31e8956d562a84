/*
 * Stateless helpers for date text, a deadline timestamp, a whitespace test and list-fit checks.
 * The three fit checks share one recipe: take getScreenHeightDp, subtract fixed header and padding
 * heights, divide by an item height, round, then lower the count for large font scales and compare
 * the index against it.
 */
package ads.util

import android.app.Activity
import android.os.Looper
import android.util.DisplayMetrics
import com.dormevo.nonsync.BaseActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Small helpers of the app: dates, screen-fit checks for list items, main-thread check.
 */
object AppUtils {

    @JvmStatic
    fun getCurrentDate(): String {
        // A new formatter per call gives a four-digit year, two-digit month and two-digit day
        // joined by hyphens in the default time zone, with Locale.US digits.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return sdf.format(Date())
    }

    @JvmStatic
    fun getDeadlineMillis(): Long {
        // Starts from now, so the year, minutes, seconds and milliseconds stay those of the
        // current moment; only day 30, January and hour 18 are forced.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 30)
        calendar.set(Calendar.MONTH, Calendar.JANUARY)
        calendar.set(Calendar.HOUR_OF_DAY, 18)
        return calendar.timeInMillis
    }

    fun getScreenHeightDp(activity: Activity): Int {
        val display = activity.windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        val density = displayMetrics.density
        // Pixels divided by density, truncated: 2400 px at density 3.0 gives 800 dp.
        return (displayMetrics.heightPixels / density).toInt()
    }

    /**
     * True for null, for empty input and for text made only of whitespace.
     */
    fun isBlank(charSequence: CharSequence?): Boolean {
        if (charSequence == null) {
            return true
        }

        for (i in charSequence.indices) {
            if (!Character.isWhitespace(charSequence[i])) {
                return false
            }
        }
        return true
    }

    fun fitsOnScreen(activity: Activity, index: Int): Boolean {
        val headerFooterHeight = 250
        val extraPadding = 150f
        val itemHeight = 52f
        // On an 800 dp screen: 800 - 250 - 150 = 400, 400 / 52 ≈ 7.69, rounded to 8; a font scale
        // of 2.0 lowers it to 7.
        val availableHeight = getScreenHeightDp(activity) - headerFooterHeight - extraPadding
        var maxItems = Math.round(availableHeight / itemHeight)

        val fontScale = activity.resources.configuration.fontScale
        if (fontScale >= 4.0f) {
            maxItems -= 2
        } else if (fontScale >= 2.0f) {
            maxItems -= 1
        }
        return index <= maxItems
    }

    fun fitsOnScreenCompact(activity: BaseActivity, index: Int): Boolean {
        val headerFooterHeight = 250
        val extraPadding = 200f
        val itemHeight = 66f
        val availableHeight = getScreenHeightDp(activity) - headerFooterHeight - extraPadding
        var maxItems = Math.round(availableHeight / itemHeight)

        val fontScale = activity.resources.configuration.fontScale
        if (fontScale >= 4.0f) {
            maxItems -= 2
        } else if (fontScale >= 2.0f) {
            maxItems -= 1
        }
        return index <= maxItems
    }

    @JvmStatic
    fun fitsOnScreenWithPadding(activity: Activity, index: Int): Boolean {
        // Indexes up to 3 pass before any measuring, even when maxItems ends lower.
        if (index <= 3) {
            return true
        }
        val headerFooterHeight = 250
        val itemHeight = 92f
        val extraPadding = 208f
        val availableHeight =
            getScreenHeightDp(activity) - headerFooterHeight - extraPadding
        var maxItems = Math.round(availableHeight / itemHeight)

        val fontScale = activity.resources.configuration.fontScale
        // Example: 800 dp gives 342 / 92 ≈ 3.72, rounded to 4; a scale of 1.6 falls in the middle
        // branch and leaves 1.
        if (fontScale >= 2.0f) {
            maxItems -= 2
        } else if (fontScale >= 1.5f) {
            maxItems -= 3
        } else if (fontScale >= 1.3f) {
            maxItems -= 1
        }
        return index <= maxItems
    }

    fun isOnMainThread(): Boolean {
        // A thread without a looper gets null here and so false.
        return Looper.myLooper() == Looper.getMainLooper()
    }
}
