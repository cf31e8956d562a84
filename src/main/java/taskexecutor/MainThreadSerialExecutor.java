/*
 * Implements TaskExecutor with two paths. execute2 hands runnables to a SerialExecutor that wraps
 * the supplied ExecutorService, and mainExecutor posts commands to a Handler bound to the main
 * looper.
 */
package taskexecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import app.workprogress.SerialExecutor;

public final class MainThreadSerialExecutor implements TaskExecutor {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final SerialExecutor serialExecutor;
    public final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // post only queues the command, so it runs later on the main thread, even when execute
            // is called from the main thread.
            mainHandler.post(command);
        }
    };

    public MainThreadSerialExecutor(ExecutorService executorService) {
        super();
        serialExecutor = new SerialExecutor(executorService);
    }

    @Override
    public void execute2(Runnable runnable) {
        serialExecutor.execute(runnable);
    }

}
