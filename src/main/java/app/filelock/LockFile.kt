/*
 * Takes an exclusive operating-system lock on a sidecar file named after the given path plus
 * ".lck", keeping the open channel so the lock stays held.
 */
package app.filelock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

class LockFile(path: String) {

    val lockPath = "$path.lck"
    var channel: FileChannel? = null

    @Throws(IOException::class)
    fun acquire() {
        try {
            // Once a channel is stored, later calls do nothing.
            if (channel == null) {
                val lockFile = File(lockPath)
                lockFile.parentFile?.mkdirs()
                channel = FileOutputStream(lockFile).channel
                // `lock()` blocks until the whole file can be locked.
                channel?.lock()
            }
        } catch (ex: Throwable) {
            // Clearing the channel on failure lets a later call try again from the start.
            channel?.close()
            channel = null

            throw IllegalStateException("Unable to lock file: '$lockPath'.", ex)
        }
    }
}
