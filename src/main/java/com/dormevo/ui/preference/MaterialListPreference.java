package com.dormevo.ui.preference;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreferenceDialogFragmentCompat;

import dialog.PreferenceDialogBuilder;
import listener.DialogShowListener;

/**
 * List preference dialog built with PreferenceDialogBuilder so that a DialogShowListener can be
 * attached before it is shown.
 */
public class MaterialListPreference extends ListPreferenceDialogFragmentCompat {

    @Override
    @SuppressWarnings("deprecation")
    public final Dialog f0(Bundle savedInstanceState) {
        final PreferenceDialogBuilder builder = new PreferenceDialogBuilder(X());
        AlertController.AlertParams params = builder.a;
        params.d = i0().g;
        builder.f(i0().P, this);
        params.i = i0().Q;
        params.j = this;
        X();
        // inflate the custom dialog layout, if one is set
        View contentView = null;
        int layoutRes = q0;
        // A layout resource of 0 means no custom view. The inflater is created once and cached in
        // J.
        if (layoutRes != 0) {
            LayoutInflater inflater = J;
            if (inflater == null) {
                inflater = N(null);
                J = inflater;
            }
            contentView = inflater.inflate(layoutRes, null);
        }
        if (contentView == null) {
            params.f = i0().N;
        } else {
            j0(contentView);
            params.s = contentView;
        }
        l0(builder);

        final AlertDialog dialog = builder.a();
        // Attached here so it fires when the hosting fragment shows the dialog.
        dialog.setOnShowListener(new DialogShowListener(dialog));

        return dialog;
    }
}
