package ads_mobile_sdk;

/** String building helper: appends a flag and a suffix to the builder and returns its text. */
public final class vo {

    private vo() {
    }

    public static String a(StringBuilder builder, boolean value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
