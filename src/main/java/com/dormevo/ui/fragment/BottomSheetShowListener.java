/*
 * When a bottom sheet dialog is shown, finds its sheet container by the Material
 * design_bottom_sheet id and, if it is present, opens it fully expanded with the collapsed state
 * skipped, so dragging down hides it instead of stopping halfway. The dialog must be a
 * BottomSheetDialog or the cast throws.
 */
package com.dormevo.ui.fragment;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.dormevo.time.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        // Get the bottomsheet view
        FrameLayout bottomSheet =
            dialog.findViewById(R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
        }
    }
}
