package ads_mobile_sdk;

/** String building helper. */
public final class uv0 {

    private uv0() {
    }

    /** A builder holding the first text followed by the second, ready for more appends. */
    public static StringBuilder e(String first, String second) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        return builder;
    }
}
