package common;

import android.content.Context;

import app.billing.AdPolicy;

/**
 * Tells whether ads are due yet: set the number of days that must have passed since the first
 * launch, then ask. Uses the same stored first-launch date as AdPolicy.
 */
public final class FeatureChecker {

    private final AdPolicy policy;

    public FeatureChecker(Context context) {
        this.policy = new AdPolicy(context);
    }

    public FeatureChecker check(long days) {
        policy.setDays(days);
        return this;
    }

    public FeatureChecker withDays(long days) {
        return check(days);
    }

    public boolean isActive() {
        return policy.isDue();
    }

    public boolean isAvailable() {
        return policy.isDue();
    }
}
