/*
 * Negative-button click handler that posts a CancelRunnable for its DialogShowListener, run 500 ms
 * later on the clicking thread's looper.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final DialogShowListener owner;

    public CancelClickListener(DialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        new Handler().postDelayed(new CancelRunnable(owner), 500L);
    }
}
