package app.callbacks;

import com.dormevo.time.HomeActivity;
import com.google.android.gms.internal.consent_sdk.h6_2;

import consent.ConsentState;
import consent.ConsentUpdate;

/**
 * Consent update callback for {@link HomeActivity}; flags the activity once the
 * consent state allows it.
 */
public final class HomeConsentCallback implements ConsentUpdate.SuccessListener {
    public final HomeActivity activity;
    public final ConsentState consentForm;

    public HomeConsentCallback(HomeActivity activity, ConsentState consentForm) {
        this.activity = activity;
        this.consentForm = consentForm;
    }

    @Override
    public final void onSuccess() {
        // The stored consent state must be an h6_2, or the cast throws.
        h6_2 consentInfo = (h6_2) consentForm;
        // The flag is only ever set to true here; a false result leaves it unchanged.
        if (consentInfo.a()) {
            activity.canRequestAds.getAndSet(true);
        }
    }
}
