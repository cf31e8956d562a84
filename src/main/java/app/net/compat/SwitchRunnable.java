/*
 * Runs one of two deferred jobs, chosen by kind. Kind 0 guards a request callback step and turns
 * any throwable into a request error. Every other kind runs a task and then always tells its
 * serial queue to start the next entry.
 */
package app.net.compat;

import org.chromium.net.impl.CallbackExceptionImpl;

// kind 0 runs a request callback step; any other kind runs a task and then advances its queue.
public final class SwitchRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public SwitchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                org.chromium.net.impl.i_2 self = (org.chromium.net.impl.i_2) this.first;
                org.chromium.net.impl.j_2.a_2 listener = (org.chromium.net.impl.j_2.a_2) this.second;
                try {
                    listener.run();
                } catch (Throwable t) {
                    self.d(new androidx.activity.j_2(1, self), "enterUserErrorState");
                    self.c(new CallbackExceptionImpl("Exception received from UrlRequest.Callback", t));
                }
                break;
            default:
                Runnable runnable = (Runnable) this.first;
                serial.SerialQueue done = (serial.SerialQueue) this.second;
                try {
                    runnable.run();
                    return;
                } finally {
                    done.scheduleNext();
                }
        }
    }
}
