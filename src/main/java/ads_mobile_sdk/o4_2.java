package ads_mobile_sdk;

/** String joining helper. */
public final class o4_2 {

    private o4_2() {
    }

    /** The first text followed by the second. */
    public static String a(String first, String second) {
        return first + second;
    }
}
