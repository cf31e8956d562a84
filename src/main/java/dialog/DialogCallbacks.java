package dialog;

/** Callbacks the dialogs hand their results to. */
public final class DialogCallbacks {

    private DialogCallbacks() {
    }

    /** Receives the item the user picked. */
    public interface ItemSelectListener<T> {
        void onItemSelected(T item);
    }
}
