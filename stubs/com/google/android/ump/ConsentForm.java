// Stand-in for Google's User Messaging Platform com.google.android.ump.ConsentForm (library not served).
package com.google.android.ump;

/** The consent form; it is never shown, as consent is not required. */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** Called when the form flow ends; the error is null when it ended normally. */
        void onConsentFormDismissed(FormError formError);
    }
}
