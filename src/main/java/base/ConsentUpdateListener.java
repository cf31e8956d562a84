package base;

import com.dormevo.time.HomeActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Success of HomeActivity's consent information update: the consent form is shown if it is
 * required, and once it is dismissed the activity is flagged if ads may be requested.
 */
public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final HomeActivity activity;
    public final ConsentInformation consentInformation;

    public ConsentUpdateListener(HomeActivity activity, ConsentInformation consentInformation) {
        this.activity = activity;
        this.consentInformation = consentInformation;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
            // A form error still lets ads start when the stored consent allows them.
            if (consentInformation.canRequestAds()) {
                activity.consentRequested.getAndSet(true);
            }
        });
    }
}
