/*
 * Runs work entries inside this process. Each due, enqueued entry is started at once, delayed
 * until its trigger time, or handed to a constraint listener that later starts or stops it. Every
 * start registers a token and a 90-minute timeout before launching. Completion callbacks from the
 * registered execution listener remove the token, timeout, constraint job and backoff record.
 * `jobs` and `delayInfos` are shared with those callbacks and only touched under `lock`.
 */
package app.work

import ads_mobile_sdk.WorkSpecIds
import android.content.Context
import android.text.TextUtils
import androidx.work.a_2
import com.google.android.gms.internal.measurement.pn
import com.google.android.gms.internal.measurement.qh
import constraints.ConstraintsListening
import constraints.ConstraintsState
import constraints.ConstraintsStateListener
import constraints.ConstraintsTracker
import execution.ExecutionListener
import execution.ExecutionRegistry
import execution.RunToken
import execution.WorkLauncher
import execution.WorkScheduler
import kotlin.math.max
import kotlinx.coroutines.Job
import model.WorkKey
import model.WorkSpecEntry
import process.ProcessCheck
import taskexecutor.BackgroundExecutor
import trackers.TrackerSet
import workapi.WorkConstraints
import workapi.WorkLogger
import workapi.WorkStatus

class GreedyScheduler(
    private val context: Context,
    private val configuration: a_2,
    trackers: TrackerSet,
    executionRegistrar: ExecutionRegistry,
    processor: WorkLauncher,
    private val taskExecutor: BackgroundExecutor
) : WorkScheduler, ConstraintsStateListener, ExecutionListener {

    private val executionRegistrar: ExecutionRegistry

    private val processor: WorkLauncher
    private val timeoutScheduler: TimeoutScheduler

    /**
     * The listener is added to `executionRegistrar` once, on the first `schedule` or `cancel` call
     * that runs in the main process.
     */
    private var registered: Boolean = false

    /**
     * Null until the first `schedule` or `cancel` call, which caches whether this is the main
     * process.
     */
    private var enabled: Boolean? = null

    // Keeps track of jobs for particular work ids.
    private val jobs: HashMap<WorkKey, Job>

    // Token for each WorkSpec.
    private val tokenTracker: pn
    /**
     * Guards `jobs` and `delayInfos`, which are read and written from both scheduling and
     * completion callbacks.
     */
    private val lock: Any
    private val constraintsController: ConstraintsTracker

    private val delayedScheduler: DelayedWorkTracker
    /**
     * Keyed by generational id. An entry survives retries and is dropped in `onExecuted` only when
     * no reschedule is needed, so backoff is measured from the first time the work was seen.
     */
    private val delayInfos: HashMap<WorkKey, DelayInfo>

    class DelayInfo(val runAttemptCount: Int, val timestamp: Long)

    init {
        lock = Any()
        jobs = HashMap<WorkKey, Job>()
        tokenTracker = pn().apply {
            a = qh()
            b = Any()
        }
        delayInfos = HashMap<WorkKey, DelayInfo>()
        this.executionRegistrar = executionRegistrar
        this.processor = processor
        delayedScheduler = DelayedWorkTracker(this, configuration.g, configuration.d)
        timeoutScheduler = TimeoutScheduler(configuration.g, processor)
        constraintsController = ConstraintsTracker(trackers)
    }

    override fun schedule(vararg workSpecs: WorkSpecEntry) {
        if (enabled == null) {
            enabled = ProcessCheck.isMainProcess(context, configuration)
        }

        // Outside the main process, nothing is scheduled and no listener is registered.
        if (!enabled!!) {
            WorkLogger.get()
            return
        }

        if (!registered) {
            executionRegistrar.addListener(this)
            registered = true
        }

        val constrainedWorkSpecs = hashSetOf<WorkSpecEntry>()
        val constrainedWorkSpecIds = hashSetOf<String>()

        for (workSpec in workSpecs) {
            val id = WorkSpecIds.generationalId(workSpec)

            if (tokenTracker.a(id)) {
                continue
            }

            // Example: an entry first recorded at time T with `runAttemptCount` 2 gets no extra
            // delay through attempt 7. At attempt 9, it waits until T + (9 − 2 − 5) × 30000 = T +
            // 60000 ms.
            val nextRunTime = synchronized(lock) {
                val info = delayInfos.getOrPut(
                    WorkSpecIds.generationalId(workSpec),
                    {
                        // Create new DelayInfo if current value does not exist.
                        DelayInfo(
                            workSpec.runAttemptCount,
                            System.currentTimeMillis()
                        )
                    }
                )

                // Back off 30 s for each attempt beyond the first five since the entry was recorded.
                info.timestamp +
                        (max(
                            workSpec.runAttemptCount - info.runAttemptCount - 5,
                            0
                        ) *
                                30000L)
            }

            // The later of the entry's own next run time and the backoff time wins.
            val triggerAt = max(workSpec.calculateNextRunTime(), nextRunTime)
            val now = System.currentTimeMillis()

            // Entries in any other state are ignored by this loop.
            if (workSpec.state == WorkStatus.State.ENQUEUED) {
                // Delay this (instead of immediately scheduling a background task for it) if it's
                // in the future.
                if (now < triggerAt) {
                    val runnables = delayedScheduler.runnables
                    // Any pending delayed run for the same id is removed and unscheduled first, so
                    // at most one delayed run stays queued per id.
                    val existing = runnables.remove(workSpec.id) as Runnable?
                    if (existing != null) {
                        delayedScheduler.runnableScheduler.a(existing)
                    }
                    val runnable = DelayedWorkRunnable(0, delayedScheduler, workSpec)
                    runnables[workSpec.id] = runnable
                    // The delay is measured against the tracker's clock, not the
                    // `System.currentTimeMillis()` value used for `now`.
                    delayedScheduler.runnableScheduler.b(
                        runnable,
                        triggerAt - delayedScheduler.clock.currentTimeMillis()
                    )
                } else if (WorkConstraints.NONE != workSpec.constraints) {
                    val constraints = workSpec.constraints
                    // Work needing device idle or content URI triggers is only logged here and
                    // never started or watched by this scheduler.
                    if (constraints.requiresDeviceIdle) {
                        WorkLogger.get()
                    } else if (constraints.hasContentUriTriggers()) {
                        WorkLogger.get()
                    } else {
                        constrainedWorkSpecs.add(workSpec)
                        constrainedWorkSpecIds.add(workSpec.id)
                    }
                } else if (!tokenTracker.a(WorkSpecIds.generationalId(workSpec))) {
                    WorkLogger.get()
                    val token = tokenTracker.c(WorkSpecIds.generationalId(workSpec))
                    timeoutScheduler.track(token)
                    processor.startWork(token, null)
                }
            }
        }

        synchronized(lock) {
            if (!constrainedWorkSpecs.isEmpty()) {
                TextUtils.join(",", constrainedWorkSpecIds)
                WorkLogger.get()
                constrainedWorkSpecs.forEach {
                    val id = WorkSpecIds.generationalId(it)

                    // One constraint-listening job per generational id: a repeated `schedule` call
                    // for the same work does not start a second listener.
                    if (!jobs.containsKey(id)) {
                        val job = ConstraintsListening.listen(
                            constraintsController,
                            it,
                            taskExecutor.dispatcher(),
                            this
                        )

                        jobs[id] = job
                    }
                }
            }
        }
    }

    /**
     * Cancels work with the given id: drops its pending delayed run and stops every token
     * held for it.
     *
     * @param workSpecId The [String] id which should get cancelled.
     */
    override fun cancel(workSpecId: String) {

        if (enabled == null) {
            enabled = ProcessCheck.isMainProcess(context, configuration)
        }

        if (!enabled!!) {
            WorkLogger.get()
            return
        }

        if (!registered) {
            executionRegistrar.addListener(this)
            registered = true
        }

        WorkLogger.get()

        // Unlike the other maps, which use generational keys, the delayed runnables and tokens are
        // looked up by the plain string id here.
        val runnable = delayedScheduler.runnables.remove(workSpecId) as Runnable?
        if (runnable != null) {
            delayedScheduler.runnableScheduler.a(runnable)
        }

        // All tokens for the id are taken under the tracker's `b` monitor. Each one then has its
        // timeout cancelled before the work is stopped with reason -512.
        val tokens = synchronized(tokenTracker.b) { (tokenTracker.a as qh).a(workSpecId) }
        (tokens as List<RunToken>).forEach {
            timeoutScheduler.cancel(it)
            processor.stopWork(it, -512)
        }
    }

    override fun onExecuted(workSpecId: WorkKey, needsReschedule: Boolean) {
        // Removing the token and cancelling its timeout first keeps a finished run from being
        // stopped later by its timeout.
        tokenTracker.b(workSpecId)?.let { timeoutScheduler.cancel(it) }

        val job = synchronized(lock) { jobs.remove(workSpecId) }
        job?.let {
            WorkLogger.get()
            // The constraint job is cancelled so that later constraint changes no longer start or
            // stop this finished work.
            it.cancel(null)
        }

        if (!needsReschedule) {
            synchronized(lock) { delayInfos.remove(workSpecId) }
        }
    }

    override fun isInterrupted(): Boolean {
        return false
    }

    override fun onConstraintsStateChanged(
        workSpec: WorkSpecEntry,
        state: ConstraintsState
    ) {
        val workSpecId = WorkSpecIds.generationalId(workSpec)

        // When constraints are met, work starts only if no token is registered yet, using the same
        // track-then-start order as unconstrained work.
        if (state is ConstraintsState.Met) {
            if (!tokenTracker.a(workSpecId)) {
                WorkLogger.get()
                val token = tokenTracker.c(workSpecId)
                timeoutScheduler.track(token)
                processor.startWork(token, null)
            }
        } else {
            WorkLogger.get()
            // In any other state, the token is removed and the work stopped with the reason
            // carried by `NotMet`. If no token exists, nothing happens.
            val token = tokenTracker.b(workSpecId)
            token?.let {
                timeoutScheduler.cancel(it)
                processor.stopWork(it, (state as ConstraintsState.NotMet).reason)
            }
        }
    }

    companion object {
        private val TAG = WorkLogger.tag("GreedyScheduler")
    }
}
