package billing;

/**
 * Runnable posted by onSetupFinished after a transient setup failure that reruns startConnection
 * with the same waiting task.
 */
public final class SetupRetryTask implements Runnable {
    public final BillingManager listener;
    public final Runnable task;

    public SetupRetryTask(BillingManager listener, Runnable task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        listener.startConnection(task);
    }
}
