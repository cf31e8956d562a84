package app.ui;

import android.widget.Toast;

import com.dormevo.time.R;

/**
 * Tells the user on the UI thread that the store's billing service answered with an error.
 * kind says which error: 0, the only one posted, is a failed billing setup.
 */
public final class BillingErrorRunnable implements Runnable {

    public final AppSettingsFragment.BillingCallbackImpl callback;
    public final int kind;

    public BillingErrorRunnable(AppSettingsFragment.BillingCallbackImpl callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppSettingsFragment fragment = callback.fragment;
        if (fragment.activity != null) {
            Toast.makeText(fragment.activity, R.string.msgBillingError, Toast.LENGTH_LONG).show();
        }
    }
}
