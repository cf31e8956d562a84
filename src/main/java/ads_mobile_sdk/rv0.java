package ads_mobile_sdk;

/** String building: a builder that starts with first followed by second. */
public final class rv0 {

    public static StringBuilder b(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
