package app.workprogress;

import androidx.work.Logger;
import androidx.work.ProgressUpdater;
import androidx.work.impl.WorkDatabase;

import taskexecutor.TaskExecutor;

/**
 * Holds the work database and task executor exactly as passed in; both are final and never
 * reassigned here.
 */
public final class WorkProgressUpdater implements ProgressUpdater {
  public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");

  public final WorkDatabase database;
  public final TaskExecutor taskExecutor;

  public WorkProgressUpdater(
      WorkDatabase workDatabase, TaskExecutor taskExecutor) {
    this.database = workDatabase;
    this.taskExecutor = taskExecutor;
  }
}
