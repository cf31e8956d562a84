package l6;

import android.content.Context;
import android.util.TypedValue;

/**
 * Looks up theme attributes.
 */
public final class b_2 {
    private b_2() {
    }

    /**
     * The value of attr in the context's theme, references resolved, or null when the theme does
     * not set it.
     */
    public static TypedValue a(int attr, Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value;
        }
        return null;
    }

    /**
     * Like a, but a theme without the attribute is an error naming the component that needs it.
     */
    public static TypedValue c(Context context, int attr, String component) {
        TypedValue value = a(attr, context);
        if (value == null) {
            throw new IllegalArgumentException(component + " requires a value for the "
                    + context.getResources().getResourceName(attr)
                    + " attribute to be set in your app theme.");
        }
        return value;
    }
}
