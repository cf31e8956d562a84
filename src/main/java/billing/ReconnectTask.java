package billing;

/**
 * Runnable posted by onServiceDisconnected that reruns startConnection with the same task that was
 * waiting on the lost connection.
 */
public final class ReconnectTask implements Runnable {
    public final BillingManager listener;
    public final Runnable task;

    public ReconnectTask(BillingManager listener, Runnable task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        listener.startConnection(task);
    }
}
