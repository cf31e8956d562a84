/*
 * Runnable that, when run, asks the input method service to show the soft keyboard for the
 * mileageInput field of the given MileageDialog; flag 1 is InputMethodManager.SHOW_IMPLICIT.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class ShowMileageKeyboard implements Runnable {

    public final MileageDialog dialog;
    public final Activity activity;

    public ShowMileageKeyboard(MileageDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(dialog.mileageInput, 1);
    }
}
