package e;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Starts the given intent for a result and hands back the returned data intent, or null when the
 * started screen was left without RESULT_OK.
 */
public final class d_2 extends ActivityResultContract<Intent, Intent> {

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public Intent parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK ? intent : null;
    }
}
