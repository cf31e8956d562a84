// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError (library not served).
package com.google.android.gms.ads;

/** Why an ad did not load: code, message and domain. */
public final class LoadAdError {
    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
