package helper;

/** A task's outcome waiting to be handed to its listener: the result and who receives it. */
public class BackgroundTask {

    /** Receives a task's result. */
    public interface Listener {
        void onComplete(Object result);
    }

    public Listener listener;
    public Object result;
}
