package app.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.view.ClientSummaryFragment;

/**
 * Result of editing or duplicating the client shown by ClientSummaryFragment: the saved client
 * replaces the shown one, and the fragment redraws it when it resumes. Results other than OK
 * change nothing.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {

    public final ClientSummaryFragment fragment;

    public ResultCallback(ClientSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            fragment.client = data.getParcelableExtra("client");
        }
    }
}
