package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.WorkTimeAddBatchActivity;
import com.dormevo.time.bean.Client;

/**
 * The client picked on WorkTimeAddBatchActivity: it goes onto the time entry and into the client
 * text, whose error is cleared. Results other than OK change nothing.
 */
public final class PremiumHourActions implements ActivityResultCallback<ActivityResult> {

    public final WorkTimeAddBatchActivity activity;

    public PremiumHourActions(WorkTimeAddBatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        Client client = data.getParcelableExtra("client");
        activity.time.setClientId(client.getId());
        activity.time.setClientName(client.getName());
        activity.clientText.setText(client.getName());
        activity.clientText.setError(null);
    }
}
