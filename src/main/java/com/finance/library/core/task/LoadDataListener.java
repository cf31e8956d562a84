package com.finance.library.core.task;

/** The two halves of a page load that LoadDataTask runs for a screen. */
public interface LoadDataListener {

    /** Runs off the main thread: loads the page's data. */
    void loadData();

    /** Runs on the main thread after loadData: shows the loaded data. */
    void updateView();
}
