/*
 * Registered as a dialog's show listener, it moves the stored sheet's behavior to the expanded
 * state on each show, so the sheet opens at full height.
 */
package ui;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Opens the bottom sheet fully once it is shown. */
public final class OnSheetShowListener implements DialogInterface.OnShowListener {

    public final BottomSheetDialog sheet;

    public OnSheetShowListener(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The stored sheet is used, not the dialog argument, so this acts on that one sheet.
        sheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
