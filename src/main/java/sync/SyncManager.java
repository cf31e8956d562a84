package sync;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the parts of the app that keep their own copy of the data or settings that these changed:
 * sync() runs the registered sync tasks, refresh() the registered refresh tasks.
 */
public final class SyncManager {

    private static final SyncManager INSTANCE = new SyncManager();

    private final List<Runnable> syncTasks = new ArrayList<>();
    private final List<Runnable> refreshTasks = new ArrayList<>();

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addSyncTask(Runnable task) {
        syncTasks.add(task);
    }

    public synchronized void addRefreshTask(Runnable task) {
        refreshTasks.add(task);
    }

    public synchronized void sync() {
        for (Runnable task : new ArrayList<>(syncTasks)) {
            task.run();
        }
    }

    public synchronized void refresh() {
        for (Runnable task : new ArrayList<>(refreshTasks)) {
            task.run();
        }
    }
}
