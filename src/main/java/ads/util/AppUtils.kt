package ads.util

import android.app.Activity
import android.os.Looper
import android.util.DisplayMetrics
import com.dormevo.nonsync.BaseActivity
import com.google.android.gms.internal.measurement.z4_2
import com.google.crypto.tink.shaded.protobuf.ByteString
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kd.d2_2
import kd.s1_2
import kd.u_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import pd.r_2
import r7.i0_2
import r7.v0_2

/**
 * newBuilder and runInCoroutine use unrelated types from kd; zza is the only i0_2 member shown.
 */
object AppUtils : i0_2 {

    fun newBuilder(): d2_2 {
        return d2_2(null)
    }

    /**
     * Escapes the bytes as the body of a quoted literal; bytes outside the
     * printable ASCII range become three-digit octal escapes.
     */
    fun escapeBytes(byteString: ByteString): String {
        val result = StringBuilder(byteString.size())
        var i = 0
        while (i < byteString.size()) {
            val b = byteString.b(i).toInt()
            when (b) {
                0x22 -> result.append("\\\"")
                0x27 -> result.append("\\'")
                0x5C -> result.append("\\\\")
                0x07 -> result.append("\\a")
                0x08 -> result.append("\\b")
                0x09 -> result.append("\\t")
                0x0A -> result.append("\\n")
                0x0B -> result.append("\\v")
                0x0C -> result.append("\\f")
                0x0D -> result.append("\\r")
                else -> {
                    // Negative byte values fall outside this range, so every byte of 0x80 or above
                    // takes the octal branch.
                    if (b in 0x20..0x7E) {
                        result.append(b.toChar())
                    } else {
                        result.append('\\')
                        // Octal digits are the top 2 bits, then 3 and 3, each offset from '0'
                        // (48). Byte 0x01 gives "\001" and byte 0x80 gives "\200". The masks keep
                        // a sign-extended byte to three digits.
                        result.append((((b ushr 6) and 3) + 48).toChar())
                        result.append((((b ushr 3) and 7) + 48).toChar())
                        result.append(((b and 7) + 48).toChar())
                    }
                }
            }
            i++
        }
        return result.toString()
    }

    @JvmStatic
    fun getCurrentDate(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return sdf.format(Date())
    }

    @JvmStatic
    fun getDeadlineMillis(): Long {
        // Only day, month and hour are set. The year stays the current one, and minutes, seconds
        // and milliseconds keep their current values.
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
        // The result is truncated, so 2400 px at density 2.75 gives 872 dp.
        return (displayMetrics.heightPixels / density).toInt()
    }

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
        val availableHeight = getScreenHeightDp(activity) - headerFooterHeight - extraPadding
        // For an 800 dp screen, (800 - 250 - 150) / 52 = 7.69, which rounds to 8, so indexes 0 to
        // 8 fit. A negative available height gives a negative limit, and then no index fits.
        var maxItems = Math.round(availableHeight / itemHeight)

        val fontScale = activity.resources.configuration.fontScale
        // The thresholds are checked from the largest down, so a scale takes only one reduction.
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
        // For an 800 dp screen, (800 - 250 - 200) / 66 = 5.30, which rounds to 5.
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
        // The first four indexes fit whatever the screen size or font scale.
        if (index <= 3) {
            return true
        }
        val headerFooterHeight = 250
        val itemHeight = 92f
        val extraPadding = 208f
        val availableHeight =
            getScreenHeightDp(activity) - headerFooterHeight - extraPadding
        // For an 800 dp screen, (800 - 250 - 208) / 92 = 3.72, which rounds to 4.
        var maxItems = Math.round(availableHeight / itemHeight)

        val fontScale = activity.resources.configuration.fontScale
        // Each scale takes exactly one branch. A scale of 1.5 up to 2.0 loses 3 items, while 2.0
        // and above loses 2.
        if (fontScale >= 2.0f) {
            maxItems -= 2
        } else if (fontScale >= 1.5f) {
            maxItems -= 3
        } else if (fontScale >= 1.3f) {
            maxItems -= 1
        }
        return index <= maxItems
    }

    /**
     * Starts [block] directly on the calling thread with [coroutine] as its completion and
     * returns the result, or [COROUTINE_SUSPENDED] while it has not finished.
     */
    fun runInCoroutine(
        coroutine: r_2,
        receiver: r_2,
        block: suspend r_2.() -> Any?
    ): Any? {
        val result: Any? = try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
            // A throw from block is wrapped and passed to coroutine.O like any other result,
            // rather than escaping here.
            u_2(e, false)
        }
        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        val state = coroutine.O(result)
        if (state === s1_2.b) {
            return COROUTINE_SUSPENDED
        }
        if (state is u_2) {
            // When coroutine.O returns a u_2, its stored throwable is rethrown to the caller.
            throw state.a
        }
        return s1_2.a(state)
    }

    fun isOnMainThread(): Boolean {
        // Returns false on threads that have no Looper, since myLooper() is null there.
        return Looper.myLooper() == Looper.getMainLooper()
    }

    override fun zza(): Any? {
        // Reading the flag list first makes sure its holder class is initialised.
        v0_2.a
        return z4_2.b.get().u()
    }
}
