package common;

import android.content.Context;

import app.billing.AdPolicy;

/** Tells whether a screen may show ads, by the days passed since the first ad-eligible launch. */
public final class AdEligibility {
    public final Context context;

    public AdEligibility(Context context) {
        this.context = context;
    }

    /** Checks whether the given number of days has passed since the first launch. */
    public Result check(long days) {
        return new Result(new AdPolicy(context).setDays(days).isDue());
    }

    /** The outcome of a check. */
    public static final class Result {
        public final boolean eligible;

        public Result(boolean eligible) {
            this.eligible = eligible;
        }

        public boolean isEligible() {
            return eligible;
        }
    }
}
