package app.net.compat;

import com.dormevo.time.view.WorkTimeListFragment;

/**
 * Kind 0 counts an event on the engine; any other kind reloads the work time list.
 */
public final class WorkTimeRefreshTask implements Runnable {
    public final int kind;
    public final Object target;

    public WorkTimeRefreshTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
    case 0:
        {
            ((org.chromium.net.impl.h) target).h++;
            return;
        }
    default:
        {
            // Any kind other than 0 requires the target to be a WorkTimeListFragment, or the cast
            // fails.
            WorkTimeListFragment fragment = (WorkTimeListFragment) target;
            // Nothing is loaded while the fragment is not ready, and this task does not try again.
            if (fragment.isReady()) {
            fragment.loadList(fragment.listFilter);
            }
            return;
        }
    }
}
}
