/*
 * Runnable that, when run, asks the input method service to show the soft keyboard for the
 * startInput field of the given MileageStartDialog. MileageStartDialog posts it with a 100 ms
 * delay, and flag 1 is InputMethodManager.SHOW_IMPLICIT.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class ShowMileageStartKeyboard implements Runnable {

    public final MileageStartDialog dialog;
    public final Activity activity;

    public ShowMileageStartKeyboard(MileageStartDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.dialog.startInput, 1);
    }
}
