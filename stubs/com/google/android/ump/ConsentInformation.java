// Stand-in for Google's User Messaging Platform com.google.android.ump.ConsentInformation (library not served): consent is not required.
package com.google.android.ump;

import android.app.Activity;

/** The user's consent state; here consent is never required, so ads may always be requested. */
public interface ConsentInformation {

    /** Ads may be requested (consent not required). */
    boolean canRequestAds();

    /** Updates the consent state; the success listener is told at once. */
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener);

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
