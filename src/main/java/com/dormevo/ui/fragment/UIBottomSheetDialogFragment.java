package com.dormevo.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.dormevo.ui.UIActivity;

public class UIBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public String simpleName;
    public UIActivity host;

    /**
     * The attaching context must be a UIActivity, or the cast throws ClassCastException.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        host = (UIActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {super.onActivityCreated(savedInstanceState);}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        simpleName = getClass().asSubclass(getClass()).getSimpleName();
        // After this, simpleName holds the host's simple class name, not this fragment's.
        simpleName = host.getClass().asSubclass(host.getClass()).getSimpleName();
    }

    @Override
    public final void onDestroy() {super.onDestroy();}

    @Override
    public final void onPause() {super.onPause();}

    @Override
    public final void onResume() {super.onResume();}

    /**
     * Each created dialog gets a BottomSheetShowListener, which runs when the dialog is shown.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get BottomSheetDialog from current super call
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Add listener on show to access the behavior of the bottomsheet
        dialog.setOnShowListener(new BottomSheetShowListener());
        return dialog;
    }
}
