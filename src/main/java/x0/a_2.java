package x0;

/**
 * Listener told when the pooling container that holds its view releases it.
 */
public interface a_2 {
    /** Called when the view is released from its pooling container. */
    void a();
}
