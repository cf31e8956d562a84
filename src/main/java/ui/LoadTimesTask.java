package ui;

import android.os.Handler;
import android.os.Looper;

import com.dormevo.time.bean.Time;
import com.dormevo.time.view.WorkTimeListFragment;

import java.util.List;

/**
 * Loads the records of one time list page (its where clause and sort order, with project and
 * client details) on the page's loader thread, then shows them on the main thread.
 */
public final class LoadTimesTask implements Runnable {

    public final WorkTimeListFragment fragment;

    public LoadTimesTask(WorkTimeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final List<Time> list = fragment.helper.query(fragment.whereClause, fragment.sortOrder, true, true);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A page whose view is gone shows nothing.
                if (fragment.getView() == null) {
                    return;
                }
                fragment.times = list;
                fragment.updateList(list);
            }
        });
    }
}
