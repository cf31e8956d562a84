/*
 * Small static helpers for an accessibility collection description, the attempt counter in job
 * extras, and an app bar outline.
 */
package app.jobs.compat;

import android.os.PersistableBundle;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.appbar.AppBarLayout;

public final class JobParamsAttempts {
  public static AccessibilityNodeInfo.CollectionInfo createCollectionInfo(int rowCount, int colCount, int selectionMode) {
    return AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, colCount, false, selectionMode);
  }

  public static int getAttemptNumber(PersistableBundle extras) {
    // Returns 0 when the key is absent.
    return extras.getInt("attemptNumber");
  }

  public static void clearOutlineProvider(final AppBarLayout layout) {
    // A null outline provider removes the view's outline-based shadow.
    layout.setOutlineProvider(null);
  }
}
