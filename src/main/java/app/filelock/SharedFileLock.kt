package app.filelock

import java.util.concurrent.locks.ReentrantLock

class SharedFileLock(path: String, isLockFileEnabled: Boolean) {

    companion object {
        // One lock per file name, shared by every instance in this process.
        val locks = mutableMapOf<String, ReentrantLock>()
    }

    val lockFile: LockFile? = if (isLockFileEnabled) LockFile(path) else null
    /**
     * The map is a plain mutable map, so access is synchronized on the companion. Every instance
     * with the same path gets the same ReentrantLock.
     */
    val lock = synchronized(Companion) {
        locks.getOrPut(path, { ReentrantLock() })
    }
}
