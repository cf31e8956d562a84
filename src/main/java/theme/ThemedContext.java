package theme;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * A context that uses the given theme in place of the base context's.
 */
public class ThemedContext extends ContextThemeWrapper {
    public ThemedContext(Context base, int themeResId) {
        super(base, themeResId);
    }
}
