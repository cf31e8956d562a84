package ads_mobile_sdk;

/** Array helpers. */
public final class zx0 {

    private zx0() {
    }

    /** Position of the first element equal to value, or -1 when there is none. */
    public static int a(String value, String[] values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
