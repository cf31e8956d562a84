/*
 * Preference screen base that passes each created view to ViewDelegates.setAlternateDelegate and
 * shows list preferences in MaterialListPreference instead of the library's own dialog; other
 * preference types go to the default handling.
 */
package com.dormevo.ui.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.dormevo.ui.util.ViewDelegates;

public abstract class MaterialPreferenceFragment extends PreferenceFragmentCompat {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ViewDelegates.setAlternateDelegate(view);
        return view;
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        if (preference instanceof ListPreference) {
            final String key = preference.getKey();
            final MaterialListPreference listDialogFragment = new MaterialListPreference();
            final Bundle b = new Bundle(1);
            b.putString("key", key);
            listDialogFragment.setArguments(b);

            final Bundle args = new Bundle(1);
            args.putString("key", key);
            listDialogFragment.setArguments(args);

            // The dialog finds its preference through the target fragment and the "key" argument,
            // so both must be set before show.
            listDialogFragment.setTargetFragment(this, 0);
            // The tag matches the one PreferenceFragmentCompat uses for its own preference
            // dialogs.
            listDialogFragment.show(getParentFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }
}
