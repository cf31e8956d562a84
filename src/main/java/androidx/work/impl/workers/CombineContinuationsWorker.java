/*
 * Runs as a WorkManager worker that does no work of its own: it finishes successfully and hands
 * its input data on, unchanged, as its output data.
 */
package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class CombineContinuationsWorker extends Worker {
    public CombineContinuationsWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Data inputData = getInputData();
        return new ListenableWorker.Result.Success(inputData);
    }
}
