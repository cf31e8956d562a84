package ads_mobile_sdk;

/** String building helper. */
public final class oc_2 {

    private oc_2() {
    }

    /** Appends the number and then the text to the builder and returns the builder's text. */
    public static String c(int number, String text, StringBuilder builder) {
        builder.append(number);
        builder.append(text);
        return builder.toString();
    }
}
