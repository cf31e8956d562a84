package com.dormevo.ui.preference;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreferenceDialogFragmentCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import listener.DialogShowListener;

/**
 * List preference dialog built with MaterialAlertDialogBuilder so that a DialogShowListener can be
 * attached before it is shown.
 */
public class MaterialListPreference extends ListPreferenceDialogFragmentCompat {

    @Override
    @SuppressWarnings("deprecation")
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(getPreference().getDialogTitle());
        builder.setPositiveButton(getPreference().getPositiveButtonText(), this);
        builder.setNegativeButton(getPreference().getNegativeButtonText(), this);
        requireContext();
        // inflate the custom dialog layout, if one is set
        View contentView = null;
        int layoutRes = getPreference().getDialogLayoutResource();
        // A layout resource of 0 means no custom view.
        if (layoutRes != 0) {
            LayoutInflater inflater = getLayoutInflater();
            contentView = inflater.inflate(layoutRes, null);
        }
        if (contentView == null) {
            builder.setMessage(getPreference().getDialogMessage());
        } else {
            onBindDialogView(contentView);
            builder.setView(contentView);
        }
        onPrepareDialogBuilder(builder);

        final AlertDialog dialog = builder.create();
        // Attached here so it fires when the hosting fragment shows the dialog.
        dialog.setOnShowListener(new DialogShowListener(dialog));

        return dialog;
    }
}
