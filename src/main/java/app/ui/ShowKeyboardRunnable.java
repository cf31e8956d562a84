/*
 * Runnable that asks the input method manager to show the soft keyboard for a TextInputDialog's
 * input field. SHOW_IMPLICIT marks the request as not explicitly made by the user, so the system
 * may choose not to show the keyboard.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.dialog.TextInputDialog;

public final class ShowKeyboardRunnable implements Runnable {
    public final TextInputDialog view;
    public final Activity activity;

    public ShowKeyboardRunnable(TextInputDialog focus, Activity activity) {
        this.view = focus;
        this.activity = activity;
    }

    @Override
    public void run() {
        TextInputDialog focus = this.view;
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focus.input, InputMethodManager.SHOW_IMPLICIT);
    }
}
