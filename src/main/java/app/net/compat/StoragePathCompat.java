/*
 * Passes a storage directory path to an HttpEngine builder.
 */
package app.net.compat;

import android.net.http.HttpEngine;

public final class StoragePathCompat {
    public static void storagePath(HttpEngine.Builder builder, String path) {
        builder.setStoragePath(path);
    }
}
