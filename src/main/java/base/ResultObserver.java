package base;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

/** Hooks a screen's back press handler to its dispatcher for the screen's lifetime. */
public final class ResultObserver {

    private ResultObserver() {
    }

    /** The handler is asked first on every back press; presses it declines go on as usual. */
    public static OnBackPressedCallback observe(LifecycleOwner owner, OnBackPressedDispatcher dispatcher,
            BackPressHelper.BackHandler handler) {
        return BackPressHelper.register(owner, dispatcher, handler);
    }
}
