/*
 * Requests the given permissions with request code 200, which the activity's result callback
 * receives.
 */
package app.export;

import android.app.Activity;

public final class PermissionUtils {

    public static void requestPermissions(Activity activity, String[] pe) {
        activity.requestPermissions(pe, 200);
    }

}
