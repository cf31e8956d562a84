package billing;

/**
 * Runnable posted by executeWhenConnected that calls it again with attempt + 1, so the 10-attempt
 * cap there eventually ends the chain.
 */
public final class RetryTask implements Runnable {
    public final BillingManager manager;
    public final Runnable task;
    public final int attempt;

    public RetryTask(BillingManager manager, Runnable task, int attempt) {
        this.manager = manager;
        this.task = task;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        manager.executeWhenConnected(task, attempt + 1);
    }
}
