/*
 * Reloads a list screen's data when a screen it launched returns RESULT_OK.
 */
package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ResultRefreshCallback implements ActivityResultCallback {

    public final BaseListActivity activity;

    public ResultRefreshCallback(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        int DEFAULT_LIST_ID = BaseListActivity.DEFAULT_LIST_ID;
        // -1 is Activity.RESULT_OK; cancelled results leave the list as it is.
        if (activityResult.getResultCode() == -1) {
            activity.reloadData();
        }
    }
}
