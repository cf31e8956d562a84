package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tells whether ads are due: only once the given number of days has passed since the first
 * ad-eligible launch, stored as "date_firstlaunch" in the "appInstall_prefs" file (0 means not
 * yet recorded). Set the days with any of the setters, then ask with any of the checks.
 */
public final class AdPolicy {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final SharedPreferences prefs;
    private long days;

    public AdPolicy(Context context) {
        this.prefs = context.getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
    }

    public AdPolicy setDays(long days) {
        this.days = days;
        return this;
    }

    public AdPolicy forDays(long days) {
        return setDays(days);
    }

    public AdPolicy afterDays(long days) {
        return setDays(days);
    }

    public AdPolicy withThreshold(long days) {
        return setDays(days);
    }

    public AdPolicy setThreshold(long days) {
        return setDays(days);
    }

    public AdPolicy setInterval(long days) {
        return setDays(days);
    }

    public AdPolicy withInterval(long days) {
        return setDays(days);
    }

    public AdPolicy withCount(long days) {
        return setDays(days);
    }

    public AdPolicy evaluate(long days) {
        return setDays(days);
    }

    /**
     * True when the first launch was recorded at least the set days ago. An unrecorded first
     * launch is recorded now, and ads are then not yet due.
     */
    public boolean isDue() {
        long now = System.currentTimeMillis();
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (firstLaunch == 0) {
            prefs.edit().putLong("date_firstlaunch", now).apply();
            return false;
        }
        return now - firstLaunch >= days * DAY_MILLIS;
    }

    public boolean isAllowed() {
        return isDue();
    }

    public boolean shouldShow() {
        return isDue();
    }

    public boolean shouldShowAds() {
        return isDue();
    }
}
