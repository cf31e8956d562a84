/*
 * One Runnable serving two jobs chosen by kind. With kind 0, target is a HomeFragment, and when
 * its C() check passes, tvCurrent shows currentMinutes as a duration. With any other kind, target
 * is an AtomicBoolean that gets set to true.
 */
package app.ui;

import com.dormevo.time.view.HomeFragment;
import java.util.concurrent.atomic.AtomicBoolean;
import app.util.DurationFormatter;

public final class FlagOrRefreshRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public FlagOrRefreshRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                HomeFragment t = (HomeFragment) target;
                if (t.C()) {
                    t.tvCurrent.setText(DurationFormatter.formatDuration(t.resources, t.currentMinutes, t.timeFormat));
                }
                return;
            // Every kind except 0 lands here, so target must then be an AtomicBoolean or the cast
            // throws.
            default:
                AtomicBoolean flag = (AtomicBoolean) target;
                flag.set(true);
        }
    }
}
