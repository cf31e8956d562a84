package f0;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Context helpers that work on every API level.
 */
public final class b_2 {
    private b_2() {
    }

    /**
     * The color of the resource id, resolved with the context's theme.
     */
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * PackageManager.PERMISSION_GRANTED (0) when the app holds the permission, otherwise
     * PERMISSION_DENIED.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
