/*
 * Runnable owned by the work time list's billing listener that settles the banner ad. When the app
 * is neither licensed nor ad-free, it stores the first-launch time if none is saved yet and passes
 * that time with the ad view to a_2.b. Otherwise it hides the ad view. In either case it then
 * dismisses the purchase helper's progress dialog if one exists.
 */
package app.project.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.WorkTimeListActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.measurement.a_2;
import popup.ProgressDialog;
import app.prefs.PrefsHelper;
import app.ui.BuyFeatureDialog;

public final class WorkTimeListAdRunnable implements Runnable {
    public final WorkTimeListActivity.BillingListener owner;

    public WorkTimeListAdRunnable(WorkTimeListActivity.BillingListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WorkTimeListActivity.BillingListener billing = owner;
        WorkTimeListActivity a = billing.activity;
        AdView adView = a.findViewById(R.id.adView);
        if (!FinanceApp.isLicensed()
                && !FinanceApp.isAdFree()) {
            SharedPreferences pref = a.getSharedPreferences(
                    "appInstall_prefs", Context.MODE_PRIVATE);
            // A stored value of 0, which is also the default when the key is absent, means no
            // first launch has been recorded.
            Long currentTimeMillis = pref.getLong(
                    "date_firstlaunch", 0L);

            // Remember the first launch time if it was not stored yet
            if (currentTimeMillis == 0) {
                // Only the first run writes a timestamp, so later runs keep passing the original
                // first-launch time.
                currentTimeMillis = System.currentTimeMillis();
                PrefsHelper.saveLong(currentTimeMillis, pref.edit(),
                        "date_firstlaunch");
            }
            a_2.b(currentTimeMillis, adView);
        } else {
            // GONE also removes the ad view's space from the layout.
            adView.setVisibility(View.GONE);
        }
        BuyFeatureDialog purchaseHelper = a.purchaseHelper;
        // The helper and its dialog may each be null, so both are checked before dismissing.
        if (purchaseHelper != null) {
            ProgressDialog dialog = purchaseHelper.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
