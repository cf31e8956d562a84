package base;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.HomeActivity;

/** Result of a screen the home screen started: an OK result reloads the home screen. */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    public final HomeActivity activity;

    public ActivityResultHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.recreate();
        }
    }
}
