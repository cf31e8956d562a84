/*
 * Keeps one timeout runnable per run token and hands each one to `runnableScheduler` with a
 * 90-minute delay. `cancel` removes the runnable and unschedules it. `runnables` is accessed only
 * under `lock`.
 */
package app.work

import com.google.android.gms.internal.measurement.pg
import execution.RunToken
import execution.WorkLauncher
import java.util.concurrent.TimeUnit

internal class TimeoutScheduler(
    val runnableScheduler: pg,
    val processor: WorkLauncher
) {

    val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)
    val lock = Any()
    val runnables = mutableMapOf<RunToken, Runnable>()

    fun track(token: RunToken) {
        val runnable = TimeoutRunnable(
            0,
            this,
            token
        )

        // The runnable is stored before it is scheduled, so a `cancel` made right after `track`
        // can still find and remove it.
        synchronized(lock) { runnables[token] = runnable }
        runnableScheduler.b(runnable, timeoutMillis)
    }

    fun cancel(token: RunToken) {
        // Cancelling a token that was never tracked, or was already cancelled, finds nothing and
        // does nothing.
        val runnable = synchronized(lock) { runnables.remove(token) }
        runnable?.let { runnableScheduler.a(it) }
    }
}
