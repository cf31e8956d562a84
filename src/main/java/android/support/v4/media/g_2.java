/*
 * Builds accessibility collection info for a grid, and tests a network for one transport type.
 */
package android.support.v4.media;

import android.net.NetworkCapabilities;
import android.view.accessibility.AccessibilityNodeInfo;

public final class g_2 {
    public static AccessibilityNodeInfo.CollectionInfo g(int rowCount, int columnCount, int selectionMode) {
        // Passes false for the hierarchical flag, so the collection is reported as flat with the
        // given row and column counts.
        return AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode);
    }

    public static boolean m(NetworkCapabilities networkCapabilities) {
        // True only when transport type 1 is among the network's capabilities.
        return networkCapabilities.hasTransport(1);
    }
}
