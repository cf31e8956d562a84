package app.nav

import ads_mobile_sdk.e51
import com.google.android.gms.internal.measurement.pt
import com.google.android.gms.internal.measurement.y4_2
import kd.h2_2
import kd.q2_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Library-internal members (kotlinx coroutines, DataStore, okio, measurement) that the decompiler
 * merged into IntentNavigator; kept here as they are, outside the build.
 */
object IntentNavigatorInternals : r7.h0_2 {
    /**
     * Re-dispatches the caller through its dispatcher; when no dispatch is needed, queued
     * unconfined work is run in place instead.
     */
    @JvmStatic
    suspend fun resumeUndispatched(): Unit = suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
        val context = uCont.context
        // This call runs before the continuation is examined, so it is made even on the early Unit
        // return below.
        e51.d(context)
        // If the intercepted continuation is not a pd.e_2, the call returns Unit at once and never
        // suspends.
        val cont = pt.a(uCont) as? pd.e_2<*> ?: return@sc Unit
        val dispatcher = cont.d
        // When R0 accepts the plain context, the continuation is handed to Q0 and this call always
        // suspends.
        if (dispatcher.R0(context)) {
            // f and c are set the same way before every hand-off of cont (Q0 here and below, U0
            // further down).
            cont.f = Unit
            cont.c = 1
            dispatcher.Q0(context, cont)
            return@sc COROUTINE_SUSPENDED
        }
        // A fresh q2_2 is added to the context for this Q0 call only; after it returns, its b
        // field picks the next path.
        val yieldContext = q2_2()
        val yieldedContext = context.plus(yieldContext)
        cont.f = Unit
        cont.c = 1
        dispatcher.Q0(yieldedContext, cont)
        // If b is false after Q0, the continuation was handed off and the caller must suspend.
        if (!yieldContext.b) {
            return@sc COROUTINE_SUSPENDED
        }
        val eventLoop = h2_2.a()
        val queue = eventLoop.e
        // With no queue, or an empty one, nothing is waiting, so the caller continues in place
        // with Unit.
        if (queue == null || queue.isEmpty()) {
            return@sc Unit
        }
        // An unconfined loop is already running: hand the continuation to it
        if (eventLoop.c >= 4294967296L) {
            cont.f = Unit
            cont.c = 1
            eventLoop.U0(cont)
            return@sc COROUTINE_SUSPENDED
        }
        // V0(true) here and T0(true) in the finally block are always paired, even when run or the
        // drain loop throws.
        eventLoop.V0(true)
        try {
            cont.run()
            // The loop body is empty: X0 is called again and again until it returns false.
            while (eventLoop.X0()) {
            }
        } catch (e: Throwable) {
            // A throw from running cont or from draining is passed to cont.f, so it never escapes
            // this function.
            cont.f(e)
        } finally {
            eventLoop.T0(true)
        }
        Unit
    }

    /**
     * Updates through [api] while collecting clean-up actions, then runs every clean-up;
     * the first failure is rethrown with the later ones added as suppressed.
     */
    @JvmStatic
    suspend fun runAllCatching(list: List<*>, api: y0_2<Any>) {
        // Clean-ups run in the order they were added, after api.a has returned; if api.a throws,
        // none of them run.
        val cleanUps = ArrayList<suspend () -> Unit>()
        api.a(i_2(list, cleanUps, null))
        var error: Throwable? = null
        // A failing clean-up does not stop the later ones: every block is tried.
        for (block in cleanUps) try {
            block()
        } catch (e: Throwable) {
            // Only the first failure is rethrown; later ones hang off it as suppressed. An empty
            // list never throws.
            if (error == null) error = e
            else error.addSuppressed(e)
        }
        error?.let { throw it }
    }

    /**
     * Binary search of position + 1 in the directory of [source]; when absent, the
     * complement of the result gives the insertion point.
     */
    @JvmStatic
    fun searchTo(source: pe.v_2, position: Int): Int {
        // The loop is bounded by source.e.size but reads from source.f, so f must hold at least
        // that many entries.
        val directory = source.f
        // Searches for position + 1. Example: with directory [2, 5, 9], position 4 gives key 5,
        // found at index 1.
        val key = position + 1
        var low = 0
        var high = source.e.size - 1
        while (low <= high) {
            // Infix ushr binds looser than +, so this is (low + high) / 2 done without sign
            // trouble.
            val mid = low + high ushr 1
            val midVal = directory[mid]
            val cmp: Int = midVal.compareTo(key)
            if (cmp < 0) low = mid + 1 else if (cmp > 0) high = mid - 1 else return mid // key found
        }
        // -(low + 1) is always negative, so inv() returns low itself. Example: position 5 gives
        // key 6, absent, so the result is 2.
        val index = -(low + 1)
        return if (index >= 0) index else index.inv()
    }

    override fun zza(): Any? {
        // Reading the field makes sure its class is initialized first
        @Suppress("UNUSED_VARIABLE")
        val list = r7.p0_2.a
        return y4_2.b.get().c0()
    }
}
