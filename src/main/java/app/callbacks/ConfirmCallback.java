package app.callbacks;

/**
 * Receiver of a confirmed action: holds the screen the confirmation acts on.
 */
public final class ConfirmCallback {

    public final Object target;

    public ConfirmCallback(Object target) {
        this.target = target;
    }
}
