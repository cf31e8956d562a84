// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (library not served).
package com.google.android.gms.ads;

/** An ad request; it carries nothing, since no ad is ever fetched. */
public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
