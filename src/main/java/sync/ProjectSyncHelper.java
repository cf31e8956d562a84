package sync;

/**
 * Sync helper of the project screens: holds the SyncManager that project changes are reported to.
 */
public final class ProjectSyncHelper {

    public final SyncManager syncManager;

    public ProjectSyncHelper(SyncManager syncManager) {
        this.syncManager = syncManager;
    }
}
