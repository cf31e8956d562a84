/*
 * Loads the client list's banner ad on the first global layout only. The activity's initialized
 * flag is set before the load, so later layout passes skip it; adsEnabled is passed through
 * unchanged.
 */
package app.project.listeners;

import android.view.ViewTreeObserver;

import app.export.AdBannerUtils;
import com.dormevo.time.ClientListActivity;

public final class ClientListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ClientListActivity activity;
    public final boolean adsEnabled;

    public ClientListLayoutListener(ClientListActivity activity, boolean adsEnabled) {
        this.activity = activity;
        this.adsEnabled = adsEnabled;
    }

    @Override
    public final void onGlobalLayout() {
        ClientListActivity a = this.activity;
        if (!a.initialized) {
            a.initialized = true;
            AdBannerUtils.loadBannerAd(a, a.adContainer, "ca-app-pub-0000000000000000/0000000003", adsEnabled);
        }
    }
}
