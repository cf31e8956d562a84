package com.dormevo.time.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import app.punch.PunchPreferences;

import settings.SettingsHelper;

import com.dormevo.ui.preference.MaterialPreferenceFragment;

import host.HostActivity;

import app.common.EventLogger;

/**
 * Base for settings screens. It builds shared helpers from the host and listens for preference
 * changes only between P and O.
 */
public abstract class SettingAbstractFragment extends MaterialPreferenceFragment implements
        Preference.c_2, SharedPreferences.OnSharedPreferenceChangeListener {

    public PunchPreferences punchPreferences;
    public SettingsHelper settingsHelper;
    public HostActivity hostActivity;
    public Resources resources;
    public PreferenceScreen preferenceScreen;

    @Override
    public void F(Bundle bundle) {
        C = true;
        getClass().asSubclass(getClass()).getSimpleName();
        resources = w();
        settingsHelper = new SettingsHelper(hostActivity);
        punchPreferences = new PunchPreferences(hostActivity);
    }

    @Override
    public final void H(@NonNull Context context) {
        super.H(context);
        // The cast fails for any host that is not a HostActivity; F builds both helpers from this
        // field, so it must be set first.
        hostActivity = (HostActivity) context;
    }
    @Override
    public void e0(@Nullable String rootKey,
                                    @Nullable Bundle savedInstanceState) {
        // Cached so P and O register and unregister on the same shared preferences.
        preferenceScreen = W.g;
    }

    @Override
    public void i(@NonNull Preference preference) {
        EventLogger.log("onPreferenceClick", preference.k, "" + preference
                .g);
    }

    @Override
    public void O() {
        C = true;
        // Matches the registration in P, so no change callbacks arrive while the screen is paused.
        preferenceScreen.h().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void P() {
        C = true;
        preferenceScreen.h().registerOnSharedPreferenceChangeListener(this);
    }
}
