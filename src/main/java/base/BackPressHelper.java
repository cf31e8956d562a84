package base;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

/**
 * Routes back presses of a screen to a BackHandler. When the handler does not take the press,
 * the press goes on to the dispatcher's other callbacks (by default the activity finishes).
 */
public final class BackPressHelper {

    /** Decides what a back press does. */
    public interface BackHandler {
        /** Returns true when the press was handled, false to let it go on. */
        boolean handleBack();
    }

    private BackPressHelper() {
    }

    /** Adds a callback for owner's lifecycle that asks handler first on every back press. */
    public static OnBackPressedCallback register(LifecycleOwner owner, final OnBackPressedDispatcher dispatcher,
                                                 final BackHandler handler) {
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!handler.handleBack()) {
                    // Let the press through once, then catch the next one again.
                    setEnabled(false);
                    dispatcher.onBackPressed();
                    setEnabled(true);
                }
            }
        };
        dispatcher.addCallback(owner, callback);
        return callback;
    }
}
