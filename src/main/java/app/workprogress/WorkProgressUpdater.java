/*
 * Stores progress reported by running work. updateProgress hands the write to the task executor's
 * task thread and returns a future that completes once the lookup and insert, done inside one
 * database transaction, finish or fail.
 */
package app.workprogress;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.ProgressUpdater;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

import taskexecutor.TaskExecutor;

public final class WorkProgressUpdater implements ProgressUpdater {
  public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");

  public final WorkDatabase database;
  public final TaskExecutor taskExecutor;

  public WorkProgressUpdater(
      WorkDatabase workDatabase, TaskExecutor taskExecutor) {
    this.database = workDatabase;
    this.taskExecutor = taskExecutor;
  }

  /**
   * Stores the progress of a running work on the task thread; the progress of work in another
   * state is ignored, and work that is gone fails the future.
   */
  @Override
  public ListenableFuture<Void> updateProgress(Context context, UUID id, Data data) {
    SettableFuture<Void> future = SettableFuture.create();
    // The future is returned at once, and the caller learns the outcome only through it.
    taskExecutor.executeOnTaskThread(() -> {
      String workSpecId = id.toString();
      database.beginTransaction();
      try {
        WorkSpec workSpec = database.workSpecDao().getWorkSpec(workSpecId);
        if (workSpec == null) {
          // The exception is thrown inside the try, so the catch below fails the future with it
          // and the transaction ends without being marked successful.
          throw new IllegalStateException(
              "Calls to setProgressAsync() must complete before the work returns its result.");
        }
        if (workSpec.state == WorkInfo.State.RUNNING) {
          database.workProgressDao().insert(new WorkProgress(workSpecId, data));
        } else {
          // Progress for work in any other state is dropped, but the future still succeeds.
          Logger.get().warning(TAG, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId
              + ") is not in a RUNNING state.");
        }
        // The future is completed before endTransaction in the finally block commits the insert.
        future.set(null);
        database.setTransactionSuccessful();
      } catch (Throwable t) {
        Logger.get().error(TAG, "Error updating Worker progress", t);
        future.setException(t);
      } finally {
        database.endTransaction();
      }
    });
    return future;
  }
}
