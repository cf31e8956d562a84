/*
 * Runs one of two jobs chosen by kind. Kind 0 drains a serial executor's deque one task at a time,
 * and its d flag, guarded by the deque's lock, marks that a drain loop is running. The other kind
 * loads the fragment's holiday details through AsyncTaskRunner on the current thread, then posts a
 * pg0 task to the main looper.
 */
package app.net.compat;

import ads_mobile_sdk.pg0;

import android.os.Handler;
import android.os.Looper;

import app.data.HolidayDetailLoader;
import app.data.HolidayDetailRepository;

import com.dormevo.time.view.HolidayFragment;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import app.task.AsyncTaskRunner;

/**
 * Kind 0 drains a serial task queue; any other kind loads holiday details off the main thread.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
    case 0:
        {
            org.chromium.net.impl.i_2.d_2 serial = (org.chromium.net.impl.i_2.d_2) this.target;
        Runnable runnable;
        synchronized (serial.c) {
                // When another drain loop already owns the queue, this run leaves the work to it.
                if (serial.d) {
                    return;
                }
                runnable = serial.c.pollFirst();
                // d stays true only while a task was taken, so an empty queue releases the flag
                // under the same lock that polled it.
                serial.d = runnable != null;
            }
        while (runnable != null) {
            try {
                runnable.run();
            } catch (Throwable th) {
                // Release the queue and hand the remaining tasks to a new drain before rethrowing
                synchronized (serial.c) {
                    serial.d = false;
                    try {
                        // Resubmitting b to a lets the remaining queued tasks keep running after a
                        // failure; if the executor rejects it, the rejection is dropped and the
                        // original throwable still propagates.
                        serial.a.execute(serial.b);
                    } catch (RejectedExecutionException e) {
                    }
                }
                throw th;
            }
            synchronized (serial.c) {
                runnable = serial.c.pollFirst();
                serial.d = runnable != null;
            }
        }
        return;
        }
    default:
        {
            HolidayFragment holidayFragment =
                    (HolidayFragment) this.target;
            HolidayDetailRepository repository = holidayFragment.holidayDetailStore;
            long id = holidayFragment.holidayMaster.getId();
            Object helper = repository.helper;
            // The list is assigned before the post, so it is already in place when the posted task
            // runs on the main thread.
            Object loadResult =
                    AsyncTaskRunner.execute(
                            new HolidayDetailLoader(
                                    repository,
                                    id));
            holidayFragment.holidayDetails =
                    (List) loadResult;
            new Handler(Looper.getMainLooper()).post(new pg0(2, holidayFragment));
            return;
        }
    }
}
}
