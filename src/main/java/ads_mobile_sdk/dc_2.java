package ads_mobile_sdk;

/** String joining helper. */
public final class dc_2 {

    private dc_2() {
    }

    /** The five texts joined in order. */
    public static String a(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
