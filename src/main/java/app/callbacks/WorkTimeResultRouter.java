package app.callbacks;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.R;
import com.dormevo.time.view.HomeFragment;

/**
 * Receives an activity result for the screen given as payload, chosen by {@code type}: 1 is the
 * home screen's notification permission answer; a refusal is explained in a toast.
 */
public final class WorkTimeResultRouter implements ActivityResultCallback<Boolean> {
    public final int type;
    public final Object payload;

    public WorkTimeResultRouter(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public void onActivityResult(Boolean result) {
        if (type == 1) {
            HomeFragment fragment = (HomeFragment) payload;
            if (!Boolean.TRUE.equals(result) && fragment.host != null) {
                Toast.makeText(fragment.host, R.string.msgNotificationPermission, Toast.LENGTH_LONG).show();
            }
        }
    }
}
