package base;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/** Failure of a consent information update: the error is logged and the app goes on. */
public final class ConsentFormListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    private static final String TAG = "ConsentFormListener";

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        Log.w(TAG, String.format("%s: %s", error.getErrorCode(), error.getMessage()));
    }
}
