/*
 * Called when the consent form step ends, with an error or with null. In both cases it starts ad
 * setup on the main screen only if consent now allows ad requests.
 */
package app.project.listeners;

import app.consent.ConsentFormError;
import app.consent.ConsentFormLoader;
import com.dormevo.time.MainActivity;

public final class MainConsentFormListener implements ConsentFormLoader.ConsentFormListener {

    public final MainActivity activity;

    public MainConsentFormListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormError(ConsentFormError error) {
        if (error != null) {
            String.format("%s: %s", error.code, error.message);
        }

        // The ad check runs whether or not an error was passed, so a failed form does not by
        // itself block ads.
        if (activity.consentForm.canRequestAds()) {
            activity.initAds();
        }
    }
}
