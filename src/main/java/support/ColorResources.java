package support;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Reads color resources.
 */
public final class ColorResources {
    private ColorResources() {
    }

    /**
     * The color of the resource id, resolved with the context's theme.
     */
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
