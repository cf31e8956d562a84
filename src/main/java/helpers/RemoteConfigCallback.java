/*
 * Logs the outcome of a remote config task: on failure, its exception; on success, its Boolean
 * result and, for each key in the defaults map, the string value remoteConfig now returns.
 */
package helpers;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Map;

/**
 * Completion of a remote config fetch: logs whether new values were activated and the value
 * each default key now has.
 */
public final class RemoteConfigCallback implements OnCompleteListener<Boolean> {
    private static final String TAG = "RemoteConfigCallback";

    public final Map<String, Object> defaultConfigs;
    public final FirebaseRemoteConfig remoteConfig;
    public final Object listener;

    public RemoteConfigCallback(Map<String, Object> defaultConfigs, FirebaseRemoteConfig remoteConfig, Object listener) {
        this.defaultConfigs = defaultConfigs;
        this.remoteConfig = remoteConfig;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // A failed task holds an exception instead of a result, so the method returns before
        // getResult, which would throw.
        if (!task.isSuccessful()) {
            Log.d(TAG, "Config fetch failed", task.getException());
            return;
        }
        Log.d(TAG, "Config params updated: " + task.getResult());
        // Only keys present in defaultConfigs are logged, each read as a string whatever its
        // default's type.
        for (String key : defaultConfigs.keySet()) {
            Log.d(TAG, key + ": " + remoteConfig.getString(key));
        }
    }
}
