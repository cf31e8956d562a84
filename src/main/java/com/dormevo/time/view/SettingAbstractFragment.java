package com.dormevo.time.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import app.export.AppSettings;

import settings.SettingsHelper;

import com.dormevo.ui.preference.MaterialPreferenceFragment;

import com.dormevo.ui.UIActivity;

import app.common.EventLogger;

import date.WeekUtils;

import java.util.Calendar;

import util.DateParser;
import util.FiscalCalculator;
import util.PeriodState;

/**
 * Base for settings screens. It builds shared helpers from the host and listens for preference
 * changes only between onResume and onPause.
 */
public abstract class SettingAbstractFragment extends MaterialPreferenceFragment implements
        Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    public AppSettings settingsStore;
    public SettingsHelper prefStore;
    public UIActivity host;
    public Resources resources;
    public PreferenceScreen preferenceScreen;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getClass().asSubclass(getClass()).getSimpleName();
        resources = getResources();
        prefStore = new SettingsHelper(host);
        settingsStore = new AppSettings(host);
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast fails for any host that is not a UIActivity; onActivityCreated builds both helpers from this
        // field, so it must be set first.
        host = (UIActivity) context;
    }
    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState,
                                    @Nullable String rootKey) {
        // Cached so onResume and onPause register and unregister on the same shared preferences.
        preferenceScreen = getPreferenceScreen();
    }

    @Override
    public boolean onPreferenceClick(@NonNull Preference preference) {
        EventLogger.log("onPreferenceClick", preference.getKey(), "" + preference
                .getTitle());
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so no change callbacks arrive while the screen is paused.
        preferenceScreen.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        preferenceScreen.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Sets the shared PeriodState week rule. The plain first day of week applies unless fiscal
     * weeks are not disabled and prefFiscalStartWeek is on. In that case mode is FINANCIAL,
     * anchored at the stored start year. This must run again after either setting changes.
     */
    public final void updateFiscalPeriod() {
        if (prefStore.isFiscalWeekDisabled()) {
            PeriodState.applyWeekStart(prefStore.getFirstDayOfWeek());
        } else if (prefStore.prefs.getBoolean("prefFiscalStartWeek", false)) {
            // weeks are counted from the start of the fiscal year
            Calendar c = PeriodState.startCalendar = DateParser.toCalendar(prefStore.getStartYear());
            PeriodState.mode = PeriodState.Mode.FINANCIAL;
            PeriodState.calculator = new FiscalCalculator(c);
            // the calendars' weeks begin on the weekday of the fiscal year start
            WeekUtils.RANGES.firstDayOfWeek = PeriodState.calculator.firstDayOfWeek;
        } else {
            PeriodState.applyWeekStart(prefStore.getFirstDayOfWeek());
        }
    }
}
