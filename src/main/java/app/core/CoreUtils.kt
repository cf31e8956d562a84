/*
 * Small helpers used across the app: an integer flag value read through `y4_2`, a suspending wait
 * on a `PendingTask`, hex colour formatting, reflective creation of a provider, and the path of a
 * datastore file. Each method stands alone, and none keeps state between calls.
 */
package app.core

import android.content.Context
import app.nav.TaskContinuationListener
import com.google.android.gms.internal.measurement.y4_2
import executor.ImmediateExecutor
import flags.FlagRegistry
import flags.FlagValueSupplier
import java.io.File
import java.util.ServiceConfigurationError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import tasks.PendingTask

object CoreUtils : FlagValueSupplier {

    override fun value(): Int {
        val registeredFlags = FlagRegistry.flags
        return y4_2.b.get().w().toInt()
    }

    /**
     * A task that has already finished is settled without suspending: a stored exception is
     * rethrown first, then cancellation, then the result is returned. An unfinished task suspends
     * the caller until the listener added below resumes it.
     */
    public suspend fun <T> await(task: PendingTask<T>): T? {
        if (task.isComplete()) {
            val exception = task.getException()
            if (exception != null) {
                throw exception
            }
            return if (task.isCanceled()) {
                throw CancellationException("Task $task was cancelled normally.")
            } else {
                task.getResult() as T
            }
        }

        return suspendCancellableCoroutine { continuation ->
            task.addOnCompleteListener(ImmediateExecutor, TaskContinuationListener(continuation))
        }
    }

    public fun toHexColor(color: Int): String {
        // The mask keeps only the low 24 bits and drops alpha, so -1 (0xFFFFFFFF) gives "#FFFFFF"
        // and 0x80336699 gives "#336699".
        val formatted = String.format("#%06X", 16777215 and color)
        return formatted
    }

    public fun createProvider(providerClass: Class<*>, expectedType: Class<*>): Any {
        return try {
            // `asSubclass` fails if the class is not a subtype of `expectedType`, and
            // `getConstructor()` needs a public no-argument constructor. Either failure, or any
            // exception from the constructor, is wrapped in `ServiceConfigurationError`.
            val castedClass = providerClass.asSubclass(expectedType)
            castedClass.getConstructor().newInstance()
        } catch (e: Exception) {
            throw ServiceConfigurationError("Provider ${providerClass.name} could not be instantiated.", e)
        }
    }

    public fun getDataStoreFile(context: Context, fileName: String): File {
        val filesDir = context.applicationContext.filesDir
        // The result points into a "datastore" subfolder of the app's files directory; no file or
        // folder is created here.
        return File(filesDir, "datastore/$fileName")
    }
}
