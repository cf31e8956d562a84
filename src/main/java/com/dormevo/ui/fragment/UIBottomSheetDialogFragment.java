package com.dormevo.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import activity.PurchaseRecord;

public class UIBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public String simpleName;
    public PurchaseRecord host;

    /**
     * The attaching context must be a PurchaseRecord, or the cast throws ClassCastException.
     */
    @Override
    public final void H(Context context) {
        super.H(context);
        host = (PurchaseRecord) context;
    }

    @Override
    public final void F(Bundle savedInstanceState) {C = true;}

    @Override
    public void I(Bundle savedInstanceState) {
        super.I(savedInstanceState);
        simpleName = getClass().asSubclass(getClass()).getSimpleName();
        // After this, simpleName holds the host's simple class name, not this fragment's.
        simpleName = host.getClass().asSubclass(host.getClass()).getSimpleName();
    }

    @Override
    public final void K() {C = true;}

    @Override
    public final void O() {C = true;}

    @Override
    public final void P() {C = true;}

    /**
     * Each created dialog gets a BottomSheetShowListener, which runs when the dialog is shown.
     */
    @Override
    public Dialog f0(Bundle savedInstanceState) {
        // Get BottomSheetDialog from current super call
        Dialog dialog = super.f0(savedInstanceState);
        // Add listener on show to access the behavior of the bottomsheet
        dialog.setOnShowListener(new BottomSheetShowListener());
        return dialog;
    }
}
