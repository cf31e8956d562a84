package base;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

/**
 * Lets a screen decide on back presses: the handler runs first, and when it does not consume the
 * press the normal back navigation follows. The callback lives as long as the activity.
 */
public final class BackPressSupport {

    /** Returns true when it consumed the back press (for example to ask about unsaved edits). */
    public interface OnBackHandler {
        boolean handleBack();
    }

    private BackPressSupport() {
    }

    public static void register(ComponentActivity activity, final OnBackPressedDispatcher dispatcher,
            final OnBackHandler handler) {
        dispatcher.addCallback(activity, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!handler.handleBack()) {
                    // Steps aside for one press so the dispatcher runs the normal navigation.
                    setEnabled(false);
                    dispatcher.onBackPressed();
                    setEnabled(true);
                }
            }
        });
    }

    /** register under the name some screens call. */
    public static void show(ComponentActivity activity, OnBackPressedDispatcher dispatcher,
            OnBackHandler handler) {
        register(activity, dispatcher, handler);
    }
}
