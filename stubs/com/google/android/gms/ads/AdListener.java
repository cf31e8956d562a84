// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (library not served): never called, since no ad loads.
package com.google.android.gms.ads;

/** Ad events; the stand-in ad views never raise them. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
