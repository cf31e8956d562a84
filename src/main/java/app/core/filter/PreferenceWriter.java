/*
 * Stores single values in the app's default SharedPreferences. Each put opens its own editor and
 * calls commit, so the value is written synchronously before the method returns, and several puts
 * cost one write each.
 */
package app.core.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

public class PreferenceWriter {

    public final Context context;
    public final SharedPreferences preferences;
    public final Resources resources;

    public PreferenceWriter(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final void putString(String txt, String val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(txt, val);
        editor.commit();
    }

    public final void putBoolean(String txt, boolean val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(txt, val);
        editor.commit();
    }

    /**
     * Takes the value before the key, the reverse of putString and putBoolean.
     */
    public final void putInt(int val, String txt) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(txt, val);
        editor.commit();
    }
}
