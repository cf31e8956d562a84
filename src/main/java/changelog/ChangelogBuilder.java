package changelog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * The app version now and the one of the previous start. Creating it reads the saved version
 * ("" and 0 on a first start), then saves the current one, so the next start sees this version.
 */
public final class ChangelogBuilder {

    public final String currentVersionName;
    public final int currentVersionCode;
    public final String savedVersionName;
    public final int savedVersionCode;

    public ChangelogBuilder(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        savedVersionName = prefs.getString("PREFS_VERSION_KEY", "");
        savedVersionCode = prefs.getInt("PREFS_VERSION_CODE_KEY", 0);
        String name = "";
        int code = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                name = info.versionName;
            }
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // the own package is always found
        }
        currentVersionName = name;
        currentVersionCode = code;
        prefs.edit().putString("PREFS_VERSION_KEY", name).putInt("PREFS_VERSION_CODE_KEY", code).apply();
    }
}
