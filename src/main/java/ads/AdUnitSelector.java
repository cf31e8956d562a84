package ads;

import java.util.Random;

/** Picks the ad unit of a banner when two units are tried side by side: each is taken half the time. */
public final class AdUnitSelector {
    private static final Random RANDOM = new Random();

    public static String select(String firstAdUnitId, String secondAdUnitId) {
        return RANDOM.nextBoolean() ? firstAdUnitId : secondAdUnitId;
    }
}
