package ads_mobile_sdk;

/** String building: the number placed between a prefix and a suffix. */
public final class r3_2 {

    private r3_2() {
    }

    /** For example a(4, "%0", "d") gives "%04d". */
    public static String a(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }
}
