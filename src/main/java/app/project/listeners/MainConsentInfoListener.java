/*
 * Runs after the consent information update succeeds and routes on to MainConsentFormListener. If
 * ads can already be requested, it goes straight to the listener. Otherwise it first asks the
 * consent form loader to load the form, handing over the same listener.
 */
package app.project.listeners;

import app.consent.ConsentInfoManager;
import com.dormevo.time.MainActivity;
import com.google.android.gms.internal.consent_sdk.zzbg;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzct;

public final class MainConsentInfoListener implements ConsentInfoManager.ConsentInfoListener {

    public final MainActivity activity;

    public MainConsentInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        MainConsentFormListener listener = new MainConsentFormListener(activity);
        // the consent form is only loaded and shown while ads cannot be requested yet
        if (zzc.zza(activity).zzb().canRequestAds()) {
            // Passing null reports no error, and the listener still checks canRequestAds before
            // starting ads.
            listener.onConsentFormError(null);
        } else {
            zzbq formLoader = zzc.zza(activity).zzc();
            zzct.zza();
            // The listener is wrapped with the activity for the load path, and its error method is
            // given as the second callback, so both paths lead to the same ad check.
            formLoader.zzb(new zzbg(activity, listener), listener::onConsentFormError);
        }
    }
}
