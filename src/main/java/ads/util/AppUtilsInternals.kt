package ads.util

import com.google.android.gms.internal.measurement.z4_2
import com.google.crypto.tink.shaded.protobuf.ByteString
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
object AppUtilsInternals : i0_2 {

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

    override fun zza(): Any? {
        // Reading the flag list first makes sure its holder class is initialised.
        v0_2.a
        return z4_2.b.get().u()
    }
}
