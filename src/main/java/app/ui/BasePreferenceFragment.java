/*
 * Base class for settings screens hosted in a SettingActivity. It keeps the host activity, its
 * resources and two helpers built from that activity for subclasses to use. It logs every
 * preference click to analytics, and it listens for shared-preference changes only between
 * onResume and onPause. onAttach must run before onActivityCreated, because the helpers are built
 * from the stored activity. onCreatePreferences must have set preferenceScreen before onResume,
 * which reads that screen's preference manager.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.dormevo.time.SettingActivity;

import app.format.Analytics;
import app.format.SettingsReader;
import app.export.PreferenceStore;

public abstract class BasePreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onAttach; the cast means this fragment can only be attached to a SettingActivity.
     */
    public SettingActivity activity;
    public SettingsReader formatHelper;
    public PreferenceStore prefHelper;
    public Resources resources;
    public PreferenceScreen preferenceScreen;

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String id = "" + preference.getTitle();
        String category = "" + preference.getTitle();
        Analytics.logContentSelected(id, preference.getKey(), category);
        // Returning false reports the click as not handled, so the preference's own click behavior
        // still runs after logging.
        return false;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        preferenceScreen = getPreferenceScreen();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        resources = getResources();
        formatHelper = new SettingsReader(activity);
        prefHelper = new PreferenceStore(activity);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SettingActivity) activity;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stop listening for preference changes
        PreferenceManager manager = preferenceScreen.getPreferenceManager();
        SharedPreferences sp = manager != null ? manager.getSharedPreferences() : null;
        // This pairs with the registration in onResume, so changes made while the screen is paused
        // are not delivered to this fragment.
        sp.unregisterOnSharedPreferenceChangeListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Listen for preference changes
        PreferenceManager manager = preferenceScreen.getPreferenceManager();
        SharedPreferences sp = manager != null ? manager.getSharedPreferences() : null;
        sp.registerOnSharedPreferenceChangeListener(this);
    }

}
