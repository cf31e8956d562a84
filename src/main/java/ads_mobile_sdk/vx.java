package ads_mobile_sdk;

/** Ad unit helpers. */
public final class vx {

    private vx() {
    }

    /** The primary ad unit id, or the fallback when the primary is missing or empty. */
    public static String n(String primary, String fallback) {
        if (primary == null || primary.length() == 0) {
            return fallback;
        }
        return primary;
    }
}
