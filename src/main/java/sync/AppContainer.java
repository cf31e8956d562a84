package sync;

/**
 * The app-wide holder of the sync parts: one instance, whose component is the app's SyncManager.
 */
public final class AppContainer {

    private static final AppContainer INSTANCE = new AppContainer();

    private AppContainer() {
    }

    public static AppContainer getInstance() {
        return INSTANCE;
    }

    /** The SyncManager that the sync helpers report changes to. */
    public SyncManager getComponent() {
        return SyncManager.getInstance();
    }
}
