package task;

/** The two halves of a time list load: the query, then showing its result. */
public interface TimeLoadCallback {

    /** Runs off the main thread: loads the records. */
    void loadData();

    /** Runs on the main thread after loadData: shows the records. */
    void updateView();
}
