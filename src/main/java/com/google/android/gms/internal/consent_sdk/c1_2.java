/*
 * Holds a context and two maps that start empty, plus one static r1_2 shared by every instance.
 */
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import java.util.HashMap;

public final class c1_2 {
    /**
     * Passes a count of 5 and five strings to r1_2.q; four of them are named consent-status
     * storage keys.
     */
    public static final r1_2 d = r1_2.q(5, "UMP_CoMoAdStoragePurposeConsentStatus",
            "UMP_CoMoAdUserDataPurposeConsentStatus", "UMP_CoMoAdPersonalizationPurposeConsentStatus",
            "UMP_CoMoAnalyticsStoragePurposeConsentStatus", "");
    public final HashMap a = new HashMap<>();
    public final HashMap c = new HashMap<>();
    public final Context b;

    public c1_2(Context context) {
        this.b = context;
    }
}
