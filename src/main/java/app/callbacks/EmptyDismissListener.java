/*
 * A dialog dismiss listener whose callback does nothing when the dialog closes.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class EmptyDismissListener implements android.content.DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Intentionally empty.
    }
}
